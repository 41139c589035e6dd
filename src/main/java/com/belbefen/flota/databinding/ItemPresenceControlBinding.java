/*
 * Binds the item_presence_control layout. inflate builds the tree and passes its root to bind,
 * which finds four TextViews by id in the fixed order ActionsTv, DatesTv, DaysTv, StatusTv and
 * only then casts the root to ConstraintLayout for the constructor. All fields are set once in the
 * private constructor and never reassigned.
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

public final class ItemPresenceControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ActionsTv;

  @NonNull
  public final TextView DatesTv;

  @NonNull
  public final TextView DaysTv;

  @NonNull
  public final TextView StatusTv;

  private ItemPresenceControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ActionsTv, @NonNull TextView DatesTv, @NonNull TextView DaysTv,
      @NonNull TextView StatusTv) {
    this.rootView = rootView;
    this.ActionsTv = ActionsTv;
    this.DatesTv = DatesTv;
    this.DaysTv = DaysTv;
    this.StatusTv = StatusTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresenceControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresenceControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true needs a non-null parent, or
    // addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.item_presence_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresenceControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so the exception names the first absent view in the
    // order above; with DaysTv and StatusTv both absent, the message names DaysTv.
    missingId: {
      id = R.id.ActionsTv;
      TextView ActionsTv = ViewBindings.findChildViewById(rootView, id);
      if (ActionsTv == null) {
        break missingId;
      }

      id = R.id.DatesTv;
      TextView DatesTv = ViewBindings.findChildViewById(rootView, id);
      if (DatesTv == null) {
        break missingId;
      }

      id = R.id.DaysTv;
      TextView DaysTv = ViewBindings.findChildViewById(rootView, id);
      if (DaysTv == null) {
        break missingId;
      }

      id = R.id.StatusTv;
      TextView StatusTv = ViewBindings.findChildViewById(rootView, id);
      if (StatusTv == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root of the wrong type that still holds all four
      // ids fails with ClassCastException rather than the missing-view message.
      return new ItemPresenceControlBinding((ConstraintLayout) rootView, ActionsTv, DatesTv, DaysTv,
          StatusTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
