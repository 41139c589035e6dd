/*
 * Gives typed access to the views of the item_good layout, whose root is a ConstraintLayout
 * holding an ImageButton, a nested ConstraintLayout, a RecyclerView and several TextViews. inflate
 * creates the tree and passes its root to bind. bind resolves each child by id, but takes
 * constraintLayout from the root itself rather than from a lookup. The result is either a binding
 * whose fields are all set, or a NullPointerException naming the first id not found.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class ItemGoodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAddGood;

  /**
   * This field is the same object as the root that getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout llOtherInfo;

  @NonNull
  public final RecyclerView rvBulks;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView txtNumberBulk;

  @NonNull
  public final TextView txtOrder;

  @NonNull
  public final TextView txtSupplier;

  /**
   * The constructor receives the root twice, once as rootView and once as constraintLayout, so
   * both references point at one view.
   */
  private ItemGoodBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnAddGood,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout llOtherInfo,
      @NonNull RecyclerView rvBulks, @NonNull TextView textView22, @NonNull TextView textView7,
      @NonNull TextView txtNumberBulk, @NonNull TextView txtOrder, @NonNull TextView txtSupplier) {
    this.rootView = rootView;
    this.btnAddGood = btnAddGood;
    this.constraintLayout = constraintLayout;
    this.llOtherInfo = llOtherInfo;
    this.rvBulks = rvBulks;
    this.textView22 = textView22;
    this.textView7 = textView7;
    this.txtNumberBulk = txtNumberBulk;
    this.txtOrder = txtOrder;
    this.txtSupplier = txtSupplier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   * Inflation never attaches by itself, so bind gets the layout root.
   */
  @NonNull
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Lookups run in declaration order, and the first null leaves the block with id set to that
    // view's id, so only the earliest missing view is reported.
    missingId: {
      id = R.id.btnAddGood;
      ImageButton btnAddGood = ViewBindings.findChildViewById(rootView, id);
      if (btnAddGood == null) {
        break missingId;
      }

      // constraintLayout needs no null check because it is the root itself. findChildViewById
      // searches only below rootView, so a lookup could not return the root. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.llOtherInfo;
      ConstraintLayout llOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOtherInfo == null) {
        break missingId;
      }

      id = R.id.rvBulks;
      // rvBulks is only located here. Its adapter and layout manager are left for callers to set.
      RecyclerView rvBulks = ViewBindings.findChildViewById(rootView, id);
      if (rvBulks == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.txtNumberBulk;
      TextView txtNumberBulk = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberBulk == null) {
        break missingId;
      }

      id = R.id.txtOrder;
      TextView txtOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtOrder == null) {
        break missingId;
      }

      id = R.id.txtSupplier;
      TextView txtSupplier = ViewBindings.findChildViewById(rootView, id);
      if (txtSupplier == null) {
        break missingId;
      }

      // Passing the already-cast constraintLayout as the first argument avoids a second cast of
      // rootView.
      return new ItemGoodBinding(constraintLayout, btnAddGood, constraintLayout, llOtherInfo,
          rvBulks, textView22, textView7, txtNumberBulk, txtOrder, txtSupplier);
    }
    // The exception message uses the resource name of the failed id, for example the form
    // package:id/txtOrder if txtOrder was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
