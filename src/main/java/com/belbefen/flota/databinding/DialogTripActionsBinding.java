/*
 * Wraps the dialog_trip_actions layout, whose root is a LinearLayout, and exposes the root and one
 * RecyclerView as typed references. Both inflate overloads funnel into bind. bind looks the
 * RecyclerView up by id and either returns a fully populated instance or throws, so
 * recyclerViewTripActions is never null on a constructed binding.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class DialogTripActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewTripActions;

  private DialogTripActionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewTripActions) {
    this.rootView = rootView;
    this.recyclerViewTripActions = recyclerViewTripActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTripActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTripActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the view is added to parent afterwards,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_trip_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTripActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, the block breaks at most once and the error can only name
      // recyclerViewTripActions.
      id = R.id.recyclerViewTripActions;
      RecyclerView recyclerViewTripActions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTripActions == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other type throws ClassCastException here
      // instead of the missing-view exception.
      return new DialogTripActionsBinding((LinearLayout) rootView, recyclerViewTripActions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
