/*
 * Holds the views of the file_activity layout, rooted at a CoordinatorLayout: layout containers, a
 * ProgressBar, a RecyclerView, a SwipeRefreshLayout, a Toolbar, a TextView, and a nested
 * ToolbarOptionsBinding for the view under tool_menu. Both inflate overloads end in bind, which
 * resolves eight child views in a fixed order and builds the nested binding from one of them on
 * the way. A null lookup stops construction with an exception, so every field on an instance is
 * non-null.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class FileActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final SwipeRefreshLayout svItems;

  /**
   * Not a View but a binding over the view found under id tool_menu; that view is reached through
   * this object's getRoot.
   */
  @NonNull
  public final ToolbarOptionsBinding toolMenu;

  @NonNull
  public final Toolbar toolbar1;

  @NonNull
  public final TextView txtNoGPS;

  private FileActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout5, @NonNull LinearLayout llLoading,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvItems,
      @NonNull SwipeRefreshLayout svItems, @NonNull ToolbarOptionsBinding toolMenu,
      @NonNull Toolbar toolbar1, @NonNull TextView txtNoGPS) {
    this.rootView = rootView;
    this.constraintLayout5 = constraintLayout5;
    this.llLoading = llLoading;
    this.pbLoading = pbLoading;
    this.rvItems = rvItems;
    this.svItems = svItems;
    this.toolMenu = toolMenu;
    this.toolbar1 = toolbar1;
    this.txtNoGPS = txtNoGPS;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment is done by hand below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.file_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Eight lookups run in this order; the first null ends the block, and only that view's id is
      // reported.
      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.svItems;
      SwipeRefreshLayout svItems = ViewBindings.findChildViewById(rootView, id);
      if (svItems == null) {
        break missingId;
      }

      id = R.id.tool_menu;
      // Kept as a plain View because it is passed whole to ToolbarOptionsBinding.bind rather than
      // stored directly.
      View toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }
      // Runs before toolbar1 and txtNoGPS are checked, so anything ToolbarOptionsBinding.bind
      // throws propagates before those two are looked up.
      ToolbarOptionsBinding binding_toolMenu = ToolbarOptionsBinding.bind(toolMenu);

      id = R.id.toolbar1;
      Toolbar toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      id = R.id.txtNoGPS;
      TextView txtNoGPS = ViewBindings.findChildViewById(rootView, id);
      if (txtNoGPS == null) {
        break missingId;
      }

      // Casts the root to CoordinatorLayout only after all lookups succeed; any other root type
      // throws ClassCastException here.
      return new FileActivityBinding((CoordinatorLayout) rootView, constraintLayout5, llLoading,
          pbLoading, rvItems, svItems, binding_toolMenu, toolbar1, txtNoGPS);
    }
    // id holds the identifier of the view whose lookup returned null, turned into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
