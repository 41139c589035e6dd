/*
 * Wraps the activity_sync_viewer layout in typed fields for its button, progress bar, list,
 * toolbar and two text views. Both inflate overloads funnel into bind, which looks up six required
 * children in a fixed order. If one is absent, bind fails with a NullPointerException naming the
 * first missing child; otherwise it returns a binding whose fields are all non-null.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Binds activity_sync_viewer: last sync time, pending count and the queued rows.
 */
public final class ActivitySyncViewerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtDate;

  private ActivitySyncViewerBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnSend,
      @NonNull ProgressBar pbProgress, @NonNull RecyclerView rvItems, @NonNull Toolbar toolbar,
      @NonNull TextView txtCount, @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.pbProgress = pbProgress;
    this.rvItems = rvItems;
    this.toolbar = toolbar;
    this.txtCount = txtCount;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyncViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, giving a detached root with no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyncViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the root is added to parent only when attachToParent asks for
    // it. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_sync_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyncViewerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break carries the exact resource that failed to the
    // message below; lookups stop at the first miss.
    missingId: {
      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rvItems;
      // Only found here; this class sets no adapter or layout manager on it.
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // Casts the root to CoordinatorLayout, matching the return type of getRoot; a different root
      // type throws ClassCastException.
      return new ActivitySyncViewerBinding((CoordinatorLayout) rootView, btnSend, pbProgress,
          rvItems, toolbar, txtCount, txtDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
