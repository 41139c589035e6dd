/*
 * Binds a screen layout that combines a toolbar, an options menu section, a content section, a
 * progress bar, a confirm button and status texts under a coordinator root. Two of its fields,
 * content and toolMenu, are nested bindings built by passing the included views to their own bind
 * methods. The coordinator field is the root itself rather than a looked-up child. Bind checks the
 * remaining views in a fixed order and throws on the first one absent, so a returned instance has
 * every field set.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class HolidayRequestActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnOk;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * This is a nested binding for an included section; its views are reached as content.<field>.
   */
  @NonNull
  public final HolidayRequestContentBinding content;

  /**
   * coordinator refers to the same object as rootView, not a separate child view.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView lblHolidayRequest;

  @NonNull
  public final LinearLayout llBottons;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * A nested binding for the included options section, bound from the view found under the
   * tool_menu ID.
   */
  @NonNull
  public final ToolbarOptionsBinding toolMenu;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtNoGPS;

  private HolidayRequestActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnOk, @NonNull ConstraintLayout constraintLayout2,
      @NonNull HolidayRequestContentBinding content, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView lblHolidayRequest, @NonNull LinearLayout llBottons,
      @NonNull ProgressBar pbLoading, @NonNull ToolbarOptionsBinding toolMenu,
      @NonNull Toolbar toolbar, @NonNull TextView txtNoGPS) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.constraintLayout2 = constraintLayout2;
    this.content = content;
    this.coordinator = coordinator;
    this.lblHolidayRequest = lblHolidayRequest;
    this.llBottons = llBottons;
    this.pbLoading = pbLoading;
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
  public static HolidayRequestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolidayRequestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here, and attaching is an optional separate step on
    // the same root.
    View root = inflater.inflate(R.layout.holiday_request_activity, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolidayRequestActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnOk;
      ImageButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.content;
      // The included view is fetched as a plain View and typed only by the nested binding that
      // wraps it.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested bind resolves views within the included subtree, not across the whole screen.
      HolidayRequestContentBinding binding_content = HolidayRequestContentBinding.bind(content);

      // The coordinator is taken by casting the root instead of by an ID lookup, because the
      // lookup searches only the root's descendants. A non-CoordinatorLayout root throws
      // ClassCastException here, before the remaining checks run.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.lblHolidayRequest;
      TextView lblHolidayRequest = ViewBindings.findChildViewById(rootView, id);
      if (lblHolidayRequest == null) {
        break missingId;
      }

      id = R.id.llBottons;
      LinearLayout llBottons = ViewBindings.findChildViewById(rootView, id);
      if (llBottons == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The resource ID is tool_menu while the field is toolMenu. Renaming the ID in the layout
      // requires changing this lookup.
      id = R.id.tool_menu;
      View toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }
      // Wraps the found view the same way as content, giving callers typed access to the options
      // section's views.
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

      // The root is cast a second time for rootView; both casts produce the same object that
      // coordinator holds.
      return new HolidayRequestActivityBinding((CoordinatorLayout) rootView, btnOk,
          constraintLayout2, binding_content, coordinator, lblHolidayRequest, llBottons, pbLoading,
          binding_toolMenu, toolbar, txtNoGPS);
    }
    // id holds the ID of the first view that failed. If the progress bar were missing, the message
    // would end in a name of the form package:id/pbLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
