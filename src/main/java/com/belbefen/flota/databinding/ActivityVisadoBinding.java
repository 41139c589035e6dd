/*
 * Maps the activity_visado layout onto typed fields: the root CoordinatorLayout, a nested content
 * binding, a LinearLayout, two progress bars and a toolbar. Inflation goes through bind, which
 * checks each required ID in turn and either returns a filled instance or throws naming the
 * missing view. The root appears twice, as getRoot and as clReadContainer.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class ActivityVisadoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout clReadContainer;

  @NonNull
  public final ContentVisadoBinding content;

  @NonNull
  public final LinearLayout llLoadingFile;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbLoadingFile;

  @NonNull
  public final Toolbar toolbar;

  private ActivityVisadoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout clReadContainer, @NonNull ContentVisadoBinding content,
      @NonNull LinearLayout llLoadingFile, @NonNull ProgressBar pbLoading,
      @NonNull ProgressBar pbLoadingFile, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clReadContainer = clReadContainer;
    this.content = content;
    this.llLoadingFile = llLoadingFile;
    this.pbLoading = pbLoading;
    this.pbLoadingFile = pbLoadingFile;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisadoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives correct layout params while returning the layout
    // root for bind.
    View root = inflater.inflate(R.layout.activity_visado, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisadoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clReadContainer is the root, cast directly, so no lookup can fail for it. A root that is
      // not a CoordinatorLayout throws ClassCastException.
      CoordinatorLayout clReadContainer = (CoordinatorLayout) rootView;

      id = R.id.content;
      // Kept as a plain View because it is the root of an included layout, which
      // ContentVisadoBinding.bind wraps next.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Checks the included layout's own views. A miss there throws from ContentVisadoBinding.bind
      // before the remaining lookups below run.
      ContentVisadoBinding binding_content = ContentVisadoBinding.bind(content);

      id = R.id.llLoadingFile;
      LinearLayout llLoadingFile = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingFile == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pbLoadingFile;
      // pbLoading and pbLoadingFile are separate IDs, and both must be present.
      ProgressBar pbLoadingFile = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingFile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityVisadoBinding((CoordinatorLayout) rootView, clReadContainer,
          binding_content, llLoadingFile, pbLoading, pbLoadingFile, toolbar);
    }
    // id still holds the lookup that failed and is translated into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
