/*
 * Binds the message_activity layout, whose root is a CoordinatorLayout. bind finds two nested
 * views, include and tool_menu, and wraps each with its own binding class, ContentMessageBinding
 * and ToolbarOptionsBinding, then finds a Toolbar. The constructor stores the two nested bindings,
 * the Toolbar and the root.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class MessageActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the binding of the included content, not a view; its children are reached through this
   * object's fields.
   */
  @NonNull
  public final ContentMessageBinding include;

  @NonNull
  public final ToolbarOptionsBinding toolMenu;

  @NonNull
  public final Toolbar toolbar;

  private MessageActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentMessageBinding include, @NonNull ToolbarOptionsBinding toolMenu,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.include = include;
    this.toolMenu = toolMenu;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separate from inflation, so attachToParent true needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.message_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search, so a break reports the first of include, tool_menu and toolbar
    // that is missing, in that order.
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested bind runs before tool_menu and toolbar are searched, so a failure among the
      // included views surfaces first, as whatever exception ContentMessageBinding.bind throws.
      ContentMessageBinding binding_include = ContentMessageBinding.bind(include);

      id = R.id.tool_menu;
      View toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }
      ToolbarOptionsBinding binding_toolMenu = ToolbarOptionsBinding.bind(toolMenu);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a wrong root type fails with
      // ClassCastException only when every view was found.
      return new MessageActivityBinding((CoordinatorLayout) rootView, binding_include,
          binding_toolMenu, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
