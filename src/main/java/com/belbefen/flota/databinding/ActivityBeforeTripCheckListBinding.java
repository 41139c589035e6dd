/*
 * Wraps an inflated activity_before_trip_check_list tree. bind walks four ids in a fixed order:
 * content, pbLoading, toolbar, tool_menu. It wraps the two included layouts, content and
 * tool_menu, in their own binding classes before building the object. A missing id stops the walk
 * and becomes a NullPointerException naming that id. The inflate overloads only produce the root
 * that bind then reads.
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

import com.belbefen.flota.R;

/**
 * Binds activity_before_trip_check_list; content is the included content_before_trip_check_list.
 */
public final class ActivityBeforeTripCheckListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentBeforeTripCheckListBinding content;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ToolbarOptionsBinding toolMenu;

  private ActivityBeforeTripCheckListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentBeforeTripCheckListBinding content, @NonNull ProgressBar pbLoading,
      @NonNull Toolbar toolbar, @NonNull ToolbarOptionsBinding toolMenu) {
    this.rootView = rootView;
    this.content = content;
    this.pbLoading = pbLoading;
    this.toolbar = toolbar;
    this.toolMenu = toolMenu;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeforeTripCheckListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeforeTripCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is the layout's own root view. It is added by
    // hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_before_trip_check_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeforeTripCheckListBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before every lookup, so a break leaves the id that failed. Views after it are
    // never looked up.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentBeforeTripCheckListBinding binding_content = ContentBeforeTripCheckListBinding.bind(content);

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // tool_menu is the id on the included toolbar options layout. Its root is found as a plain
      // View and handed to ToolbarOptionsBinding.bind, so toolMenu holds that binding rather than
      // the view.
      id = R.id.tool_menu;
      View toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }
      ToolbarOptionsBinding binding_toolMenu = ToolbarOptionsBinding.bind(toolMenu);

      // The cast throws ClassCastException if the root is not a CoordinatorLayout. The arguments
      // must keep the constructor's order.
      return new ActivityBeforeTripCheckListBinding((CoordinatorLayout) rootView, binding_content,
          pbLoading, toolbar, binding_toolMenu);
    }
    // Only a break lands here. If the toolbar is absent, for example, id still holds R.id.toolbar
    // and the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
