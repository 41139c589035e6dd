/*
 * Binds the content_visado layout, rooted at a ConstraintLayout, to typed fields for two image
 * buttons, a LinearLayout, a RecyclerView and three text views. Both inflate overloads lead to
 * bind, which looks up the seven children by ID in declaration order. It builds the instance only
 * when all seven are present; otherwise it names the first missing ID in a NullPointerException.
 * The references are fixed at bind time, so views swapped into the tree later are not picked up.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class ContentVisadoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ConstraintLayout, so a root of another
   * type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ibDriver1 and ibDriver2 are separate required lookups; a layout lacking either one makes bind
   * fail.
   */
  @NonNull
  public final ImageButton ibDriver1;

  @NonNull
  public final ImageButton ibDriver2;

  /**
   * The field name llBottons matches R.id.llBottons exactly, and the lookup in bind uses that same
   * constant.
   */
  @NonNull
  public final LinearLayout llBottons;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView txtDriver1Name;

  @NonNull
  public final TextView txtDriver2Name;

  @NonNull
  public final TextView txtNoGPS;

  /**
   * Stores the references unchecked; bind calls it only after every lookup returned non-null, in
   * the same argument order as the fields.
   */
  private ContentVisadoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ibDriver1,
      @NonNull ImageButton ibDriver2, @NonNull LinearLayout llBottons,
      @NonNull RecyclerView rvItems, @NonNull TextView txtDriver1Name,
      @NonNull TextView txtDriver2Name, @NonNull TextView txtNoGPS) {
    this.rootView = rootView;
    this.ibDriver1 = ibDriver1;
    this.ibDriver2 = ibDriver2;
    this.llBottons = llBottons;
    this.rvItems = rvItems;
    this.txtDriver1Name = txtDriver1Name;
    this.txtDriver2Name = txtDriver2Name;
    this.txtNoGPS = txtNoGPS;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentVisadoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to attach the root and supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentVisadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so the returned view is the ConstraintLayout root;
    // parent supplies layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.content_visado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if only txtNoGPS is missing, the first six lookups succeed, id holds
   * R.id.txtNoGPS at the break, and the exception names that resource.
   */
  @NonNull
  public static ContentVisadoBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ibDriver1;
      ImageButton ibDriver1 = ViewBindings.findChildViewById(rootView, id);
      if (ibDriver1 == null) {
        break missingId;
      }

      id = R.id.ibDriver2;
      ImageButton ibDriver2 = ViewBindings.findChildViewById(rootView, id);
      if (ibDriver2 == null) {
        break missingId;
      }

      id = R.id.llBottons;
      LinearLayout llBottons = ViewBindings.findChildViewById(rootView, id);
      if (llBottons == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.txtDriver1Name;
      TextView txtDriver1Name = ViewBindings.findChildViewById(rootView, id);
      if (txtDriver1Name == null) {
        break missingId;
      }

      id = R.id.txtDriver2Name;
      TextView txtDriver2Name = ViewBindings.findChildViewById(rootView, id);
      if (txtDriver2Name == null) {
        break missingId;
      }

      id = R.id.txtNoGPS;
      TextView txtNoGPS = ViewBindings.findChildViewById(rootView, id);
      if (txtNoGPS == null) {
        break missingId;
      }

      return new ContentVisadoBinding((ConstraintLayout) rootView, ibDriver1, ibDriver2, llBottons,
          rvItems, txtDriver1Name, txtDriver2Name, txtNoGPS);
    }
    // Reached only by a break from the block above, with id still naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
