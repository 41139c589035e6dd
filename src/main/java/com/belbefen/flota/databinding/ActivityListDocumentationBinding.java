/*
 * Binds R.layout.activity_list_documentation, whose root is a CoordinatorLayout holding an app
 * bar, a progress bar, a toolbar and an included content layout. The inflate overloads inflate
 * without attaching, optionally add the root to a parent, then call bind. bind finds each required
 * child by id and throws if one is absent. The included content is wrapped in its own
 * ContentListDocumentationBinding, so its inner views are reached through the content field.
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

import com.google.android.material.appbar.AppBarLayout;
import com.belbefen.flota.R;

public final class ActivityListDocumentationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  /**
   * A nested binding built from the view with id content, not that view itself.
   */
  @NonNull
  public final ContentListDocumentationBinding content;

  @NonNull
  public final ProgressBar pgProgress;

  @NonNull
  public final Toolbar toolbar;

  private ActivityListDocumentationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull ContentListDocumentationBinding content,
      @NonNull ProgressBar pgProgress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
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
  public static ActivityListDocumentationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListDocumentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. The attachToParent flag adds
    // it afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_list_documentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListDocumentationBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      // The order of lookups only affects the error message: the first id that fails is the one
      // reported.
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentListDocumentationBinding binding_content = ContentListDocumentationBinding.bind(content);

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

      // The cast requires the bound view to be a CoordinatorLayout, which matches getRoot's return
      // type.
      return new ActivityListDocumentationBinding((CoordinatorLayout) rootView, appBarLayout2,
          binding_content, pgProgress, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
