/*
 * Gives typed access to the dialog_trip_actions_select layout: a ConstraintLayout root containing
 * a Spinner and a TextView. inflate builds the view tree and hands it to bind. bind fetches
 * spDialog first and txtDesc second, and fails on the first one that is absent. Because the
 * constructor is private and called only from bind, every instance has both views resolved.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class DialogTripActionsSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner spDialog;

  @NonNull
  public final TextView txtDesc;

  private DialogTripActionsSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Spinner spDialog, @NonNull TextView txtDesc) {
    this.rootView = rootView;
    this.spDialog = spDialog;
    this.txtDesc = txtDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTripActionsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTripActionsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when asked; attachToParent
    // true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_trip_actions_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTripActionsSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both views are missing, the exception reports spDialog, since it is checked first.
      id = R.id.spDialog;
      Spinner spDialog = ViewBindings.findChildViewById(rootView, id);
      if (spDialog == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed, so a wrong root type
      // surfaces as ClassCastException, not as a missing-view error.
      return new DialogTripActionsSelectBinding((ConstraintLayout) rootView, spDialog, txtDesc);
    }
    // Runs only after a break, with id holding the identifier whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
