/*
 * Wraps content_assign_order, a LinearLayout with a step label, a label for the current selection
 * and a RecyclerView. Both inflate overloads delegate to bind, which resolves the three views in
 * order. If one is absent, bind throws a NullPointerException with the resource name of the first
 * missing one, so returned fields are never null.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Binds content_assign_order: the current step, the choices made so far and the list to pick from.
 */
public final class ContentAssignOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView txtSelected;

  @NonNull
  public final TextView txtStepInfo;

  private ContentAssignOrderBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvItems,
      @NonNull TextView txtSelected, @NonNull TextView txtStepInfo) {
    this.rootView = rootView;
    this.rvItems = rvItems;
    this.txtSelected = txtSelected;
    this.txtStepInfo = txtStepInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAssignOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root comes back detached, with no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAssignOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so adding to the parent is controlled solely by attachToParent
    // below. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.content_assign_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAssignOrderBinding bind(@NonNull View rootView) {
    int id;
    // Order is rvItems, txtSelected, txtStepInfo; the first one absent is the one reported.
    missingId: {
      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.txtSelected;
      TextView txtSelected = ViewBindings.findChildViewById(rootView, id);
      if (txtSelected == null) {
        break missingId;
      }

      id = R.id.txtStepInfo;
      TextView txtStepInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtStepInfo == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, matching getRoot.
      return new ContentAssignOrderBinding((LinearLayout) rootView, rvItems, txtSelected,
          txtStepInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
