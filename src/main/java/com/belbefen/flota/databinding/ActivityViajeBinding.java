/*
 * Holds typed references to the views of the activity_viaje layout: the root CoordinatorLayout, a
 * toolbar, the item RecyclerView, loading indicators and two text views. Both inflate overloads
 * build the tree and pass it to bind. bind resolves each required child by ID in a fixed order,
 * wraps the included tool_menu view in its own ToolbarOptionsBinding, and returns a complete
 * instance or throws naming the first missing ID. The coordinator field and getRoot return the
 * same root object.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class ActivityViajeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout progressBarTrip;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final ToolbarOptionsBinding toolMenu;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtModoViaje;

  @NonNull
  public final TextView txtNoGPS;

  /**
   * Private, so instances come only from bind, which resolves every view first and never passes
   * null.
   */
  private ActivityViajeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull CoordinatorLayout coordinator,
      @NonNull Guideline guideline2, @NonNull ProgressBar pbLoading,
      @NonNull LinearLayout progressBarTrip, @NonNull RecyclerView rvItems,
      @NonNull ToolbarOptionsBinding toolMenu, @NonNull Toolbar toolbar,
      @NonNull TextView txtModoViaje, @NonNull TextView txtNoGPS) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.coordinator = coordinator;
    this.guideline2 = guideline2;
    this.pbLoading = pbLoading;
    this.progressBarTrip = progressBarTrip;
    this.rvItems = rvItems;
    this.toolMenu = toolMenu;
    this.toolbar = toolbar;
    this.txtModoViaje = txtModoViaje;
    this.txtNoGPS = txtNoGPS;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViajeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViajeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; false keeps the returned view as the layout
    // root for bind.
    View root = inflater.inflate(R.layout.activity_viaje, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViajeBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor call to the error path, with id
    // still set to the view that was not found.
    missingId: {
      id = R.id.constraintLayout3;
      // findChildViewById searches the descendants of rootView for the ID and returns null when it
      // is absent.
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      // The coordinator needs no lookup because it is the root. A root of another type throws
      // ClassCastException instead of the missing-view error.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The field progressBarTrip maps to the ID progress_bar_trip.
      id = R.id.progress_bar_trip;
      LinearLayout progressBarTrip = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTrip == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tool_menu;
      View toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }
      // The included layout is bound as a unit. Its own bind checks the views inside tool_menu and
      // throws if one of them is missing.
      ToolbarOptionsBinding binding_toolMenu = ToolbarOptionsBinding.bind(toolMenu);

      id = R.id.toolbar;
      // A view found under this ID but of another type fails with ClassCastException at this
      // assignment, not with the missing-view message.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtModoViaje;
      TextView txtModoViaje = ViewBindings.findChildViewById(rootView, id);
      if (txtModoViaje == null) {
        break missingId;
      }

      id = R.id.txtNoGPS;
      TextView txtNoGPS = ViewBindings.findChildViewById(rootView, id);
      if (txtNoGPS == null) {
        break missingId;
      }

      return new ActivityViajeBinding((CoordinatorLayout) rootView, constraintLayout3, coordinator,
          guideline2, pbLoading, progressBarTrip, rvItems, binding_toolMenu, toolbar, txtModoViaje,
          txtNoGPS);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if rvItems is absent, earlier lookups succeed, id stays at rvItems, and the
    // message ends with that resource's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
