/*
 * Wraps content_list_documentation on a ConstraintLayout root: a loading panel with its progress
 * bar, and a RecyclerView with a SwipeRefreshLayout. Callers either inflate a new tree or bind an
 * existing one. bind finds the four views in order and throws a NullPointerException naming the
 * first absent one, so a returned binding has every field set.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Binds content_list_documentation: the document list and the download progress.
 */
public final class ContentListDocumentationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Distinct from pbLoading: the panel and the progress bar have their own ids, and both must
   * exist.
   */
  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final SwipeRefreshLayout svItems;

  private ContentListDocumentationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llLoading, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvItems, @NonNull SwipeRefreshLayout svItems) {
    this.rootView = rootView;
    this.llLoading = llLoading;
    this.pbLoading = pbLoading;
    this.rvItems = rvItems;
    this.svItems = svItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentListDocumentationBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentListDocumentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.content_list_documentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentListDocumentationBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id before searching, so a break reports the one that failed.
    missingId: {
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
      // svItems and rvItems are looked up independently by id; this class does not check how they
      // are nested.
      SwipeRefreshLayout svItems = ViewBindings.findChildViewById(rootView, id);
      if (svItems == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; other root types fail on this cast.
      return new ContentListDocumentationBinding((ConstraintLayout) rootView, llLoading, pbLoading,
          rvItems, svItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
