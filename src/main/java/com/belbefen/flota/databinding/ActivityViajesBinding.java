/*
 * Gives typed access to the views of the activity_viajes layout: a floating button, the trip grid,
 * a bottom navigation bar, a swipe-to-refresh container, a progress bar, the toolbar and its
 * included options bar. Callers either use one of the inflate overloads or pass an existing tree
 * to bind. Both routes end in bind, which checks the required IDs one after another and builds the
 * instance only when every one is found. The root CoordinatorLayout is exposed through getRoot and
 * also as coordinator.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belbefen.flota.R;

public final class ActivityViajesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton btnHook;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView gridTrip;

  @NonNull
  public final BottomNavigationView navigation2;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final SwipeRefreshLayout svItems;

  @NonNull
  public final ToolbarOptionsBinding toolMenu;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtNoGPS;

  /**
   * Private, so every instance passes through bind's null checks.
   */
  private ActivityViajesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton btnHook, @NonNull ConstraintLayout container,
      @NonNull CoordinatorLayout coordinator, @NonNull RecyclerView gridTrip,
      @NonNull BottomNavigationView navigation2, @NonNull ProgressBar pbLoading,
      @NonNull SwipeRefreshLayout svItems, @NonNull ToolbarOptionsBinding toolMenu,
      @NonNull Toolbar toolbar, @NonNull TextView txtNoGPS) {
    this.rootView = rootView;
    this.btnHook = btnHook;
    this.container = container;
    this.coordinator = coordinator;
    this.gridTrip = gridTrip;
    this.navigation2 = navigation2;
    this.pbLoading = pbLoading;
    this.svItems = svItems;
    this.toolMenu = toolMenu;
    this.toolbar = toolbar;
    this.txtNoGPS = txtNoGPS;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViajesBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root: no parent is used and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViajesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so the returned view
    // is always the layout root.
    View root = inflater.inflate(R.layout.activity_viajes, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViajesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss. If both btnHook and gridTrip are
    // absent, the error names only btnHook.
    missingId: {
      id = R.id.btnHook;
      FloatingActionButton btnHook = ViewBindings.findChildViewById(rootView, id);
      if (btnHook == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Cast rather than looked up, since the coordinator is the layout root. A root of another
      // type throws ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.gridTrip;
      RecyclerView gridTrip = ViewBindings.findChildViewById(rootView, id);
      if (gridTrip == null) {
        break missingId;
      }

      id = R.id.navigation2;
      BottomNavigationView navigation2 = ViewBindings.findChildViewById(rootView, id);
      if (navigation2 == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.svItems;
      // The lookup's result type follows the variable. A view of another type under svItems throws
      // ClassCastException here, not the missing-view error.
      SwipeRefreshLayout svItems = ViewBindings.findChildViewById(rootView, id);
      if (svItems == null) {
        break missingId;
      }

      id = R.id.tool_menu;
      View toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }
      // tool_menu is an include, so it is wrapped in a ToolbarOptionsBinding whose bind checks its
      // own children.
      ToolbarOptionsBinding binding_toolMenu = ToolbarOptionsBinding.bind(toolMenu);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtNoGPS;
      TextView txtNoGPS = ViewBindings.findChildViewById(rootView, id);
      if (txtNoGPS == null) {
        break missingId;
      }

      return new ActivityViajesBinding((CoordinatorLayout) rootView, btnHook, container, coordinator,
          gridTrip, navigation2, pbLoading, svItems, binding_toolMenu, toolbar, txtNoGPS);
    }
    // Reached only through a break, with id naming the first view not found. getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
