/*
 * Binds the finish_trip_dialog layout: a LinearLayout root holding the TextView lblDateLongPause
 * and the EditText txtDateLongPause. A caller either inflates it through an inflate overload or
 * wraps an existing root with bind. Both routes end in the same two lookups, which return an
 * instance only when both views are present and otherwise throw, naming the first one missing.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class FinishTripDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblDateLongPause;

  @NonNull
  public final EditText txtDateLongPause;

  private FinishTripDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblDateLongPause, @NonNull EditText txtDateLongPause) {
    this.rootView = rootView;
    this.lblDateLongPause = lblDateLongPause;
    this.txtDateLongPause = txtDateLongPause;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishTripDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinishTripDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets matching layout params; attaching happens below and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.finish_trip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishTripDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // lblDateLongPause is checked first, so it is the one reported if both views are absent.
      id = R.id.lblDateLongPause;
      TextView lblDateLongPause = ViewBindings.findChildViewById(rootView, id);
      if (lblDateLongPause == null) {
        break missingId;
      }

      id = R.id.txtDateLongPause;
      EditText txtDateLongPause = ViewBindings.findChildViewById(rootView, id);
      if (txtDateLongPause == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new FinishTripDialogBinding((LinearLayout) rootView, lblDateLongPause,
          txtDateLongPause);
    }
    // getResourceName converts the failing id into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
