/*
 * Wraps activity_trip_details so the tab strip, pager, progress bar, toolbar and an included
 * options menu are reachable as typed fields. bind reads the root as DetailsTripCoordinator
 * without any lookup. It then finds four children and the included menu in order, wrapping the
 * menu in its own binding type. The first absent view ends bind with a NullPointerException naming
 * its resource.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.belbefen.flota.R;

/**
 * Binds activity_trip_details: tabs over a pager with the details, goods and eCMR pages.
 * DetailsTripCoordinator is the root itself.
 */
public final class ActivityTripDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, exposed publicly under a second name.
   */
  @NonNull
  public final CoordinatorLayout DetailsTripCoordinator;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TabLayout tabLayout2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ToolbarOptionsBinding toolMenu;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityTripDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout DetailsTripCoordinator, @NonNull ProgressBar pbProgress,
      @NonNull TabLayout tabLayout2, @NonNull Toolbar toolbar,
      @NonNull ToolbarOptionsBinding toolMenu, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.DetailsTripCoordinator = DetailsTripCoordinator;
    this.pbProgress = pbProgress;
    this.tabLayout2 = tabLayout2;
    this.toolbar = toolbar;
    this.toolMenu = toolMenu;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTripDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; addView below does it only on request, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_trip_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTripDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from rootView by cast, not by lookup, so no id is set for it. A root that is not a
      // CoordinatorLayout fails here with ClassCastException before any child is searched.
      CoordinatorLayout DetailsTripCoordinator = (CoordinatorLayout) rootView;

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tabLayout2;
      TabLayout tabLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The resource id is tool_menu although the field is toolMenu, so the error message for this
      // view shows the snake-case name.
      id = R.id.tool_menu;
      View toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }
      // Reached only when the included view exists; it is wrapped in its own binding type.
      ToolbarOptionsBinding binding_toolMenu = ToolbarOptionsBinding.bind(toolMenu);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as DetailsTripCoordinator, so
      // both fields refer to the same view.
      return new ActivityTripDetailsBinding((CoordinatorLayout) rootView, DetailsTripCoordinator,
          pbProgress, tabLayout2, toolbar, binding_toolMenu, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
