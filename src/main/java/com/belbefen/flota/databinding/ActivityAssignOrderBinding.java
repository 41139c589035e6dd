/*
 * Wraps an inflated activity_assign_order tree in typed fields. inflate builds the tree and passes
 * its root to bind. bind looks up each required child by id, binds the included content layout
 * through its own binding class, and fails with the resource name of the first id it cannot find.
 * The object only holds references to views that already exist and never creates or changes them.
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
 * Binds activity_assign_order; content is the included content_assign_order.
 */
public final class ActivityAssignOrderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentAssignOrderBinding content;

  @NonNull
  public final ProgressBar pgProgress;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAssignOrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentAssignOrderBinding content, @NonNull ProgressBar pgProgress,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.pgProgress = pgProgress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssignOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssignOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than the
    // parent, while the parent still supplies layout params. Attaching is then done by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_assign_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssignOrderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id first, so a break out of this block leaves the id of the
    // first missing view. Lookups run in a fixed order, so only that first missing view is
    // reported.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentAssignOrderBinding binding_content = ContentAssignOrderBinding.bind(content);

      id = R.id.pgProgress;
      ProgressBar pgProgress = ViewBindings.findChildViewById(rootView, id);
      if (pgProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
      return new ActivityAssignOrderBinding((CoordinatorLayout) rootView, binding_content,
          pgProgress, toolbar);
    }
    // Reached only by a break. getResourceName turns the int id into the package:type/entry form,
    // so a missing pgProgress gives a message ending in id/pgProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
