/*
 * Binds a header row layout made of four text views into typed fields, so callers can set each
 * column's text directly. Inflate always finishes in bind, which requires all four views and
 * otherwise throws, naming the first one missing.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class HolidayHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four labels are known only by their numbered IDs; callers must know which column each
   * number refers to from the layout itself.
   */
  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  private HolidayHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView15,
      @NonNull TextView textView22, @NonNull TextView textView23, @NonNull TextView textView24) {
    this.rootView = rootView;
    this.textView15 = textView15;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolidayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, leaving the header without parent-derived layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolidayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching, if asked for, is done next on the same
    // root.
    View root = inflater.inflate(R.layout.holiday_header, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolidayHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Views are checked in ID order 15, 22, 23, 24. With both textView22 and textView24 missing,
      // only textView22 is reported.
      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      // If the header's root is not a ConstraintLayout, this cast throws ClassCastException.
      return new HolidayHeaderBinding((ConstraintLayout) rootView, textView15, textView22,
          textView23, textView24);
    }
    // id still holds the failed lookup's ID, which getResourceName turns into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
