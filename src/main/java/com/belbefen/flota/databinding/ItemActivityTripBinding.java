/*
 * Gives typed access to the views of the item_activity_trip layout, whose root is a
 * ConstraintLayout holding two ImageViews, label and value TextViews, and nested LinearLayout and
 * ConstraintLayout groups. inflate creates the view tree and passes its root to bind. bind
 * resolves nineteen children by id in a fixed order and either returns a fully populated binding
 * or throws a NullPointerException naming the first id it could not find. The binding holds no
 * other state, so one binding is needed per inflated copy of the layout, such as each list row
 * that uses it.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Each public field references one descendant of the root. All fields are final and set once, so a
 * caller can keep them for as long as the inflated view lives.
 */
public final class ItemActivityTripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCmrs;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView lblFechaPrevista;

  @NonNull
  public final TextView lblPuntoEntrega;

  @NonNull
  public final TextView lblRoute;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llArrived;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final ConstraintLayout llOtId;

  @NonNull
  public final ConstraintLayout llOtherInfo;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final TextView tvArrived;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView txtDeliveryPoint;

  @NonNull
  public final TextView txtFechaPrevista;

  @NonNull
  public final TextView txtOtId;

  @NonNull
  public final TextView txtOtTipo;

  @NonNull
  public final TextView txtRuta;

  /**
   * The constructor is private, so only bind creates instances, and only after every lookup has
   * returned a view.
   */
  private ItemActivityTripBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCmrs,
      @NonNull ImageView ivMore, @NonNull TextView lblFechaPrevista,
      @NonNull TextView lblPuntoEntrega, @NonNull TextView lblRoute,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout llArrived,
      @NonNull LinearLayout llEnd, @NonNull ConstraintLayout llOtId,
      @NonNull ConstraintLayout llOtherInfo, @NonNull LinearLayout llStart,
      @NonNull TextView tvArrived, @NonNull TextView tvEnd, @NonNull TextView tvStart,
      @NonNull TextView txtDeliveryPoint, @NonNull TextView txtFechaPrevista,
      @NonNull TextView txtOtId, @NonNull TextView txtOtTipo, @NonNull TextView txtRuta) {
    this.rootView = rootView;
    this.ivCmrs = ivCmrs;
    this.ivMore = ivMore;
    this.lblFechaPrevista = lblFechaPrevista;
    this.lblPuntoEntrega = lblPuntoEntrega;
    this.lblRoute = lblRoute;
    this.linearLayout3 = linearLayout3;
    this.llArrived = llArrived;
    this.llEnd = llEnd;
    this.llOtId = llOtId;
    this.llOtherInfo = llOtherInfo;
    this.llStart = llStart;
    this.tvArrived = tvArrived;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
    this.txtDeliveryPoint = txtDeliveryPoint;
    this.txtFechaPrevista = txtFechaPrevista;
    this.txtOtId = txtOtId;
    this.txtOtTipo = txtOtTipo;
    this.txtRuta = txtRuta;
  }

  /**
   * Returns the same ConstraintLayout that bind cast from its argument, so it is the layout's top
   * view, not a container added around it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is built without parent layout params and is
   * left unattached.
   */
  @NonNull
  public static ItemActivityTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater returns the layout root itself. If it
    // returned parent, bind would search from the wrong view and the cast to ConstraintLayout
    // could fail.
    View root = inflater.inflate(R.layout.item_activity_trip, parent, false);
    // Requires a non-null parent when true, since addView is called on parent with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityTripBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Each step stores the id before searching, so a break always leaves id pointing at the view
    // that failed. If only txtRuta, the last child, is missing, all eighteen earlier lookups still
    // run before the exception.
    missingId: {
      id = R.id.ivCmrs;
      ImageView ivCmrs = ViewBindings.findChildViewById(rootView, id);
      if (ivCmrs == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.lblFechaPrevista;
      TextView lblFechaPrevista = ViewBindings.findChildViewById(rootView, id);
      if (lblFechaPrevista == null) {
        break missingId;
      }

      id = R.id.lblPuntoEntrega;
      TextView lblPuntoEntrega = ViewBindings.findChildViewById(rootView, id);
      if (lblPuntoEntrega == null) {
        break missingId;
      }

      id = R.id.lblRoute;
      TextView lblRoute = ViewBindings.findChildViewById(rootView, id);
      if (lblRoute == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.llArrived;
      LinearLayout llArrived = ViewBindings.findChildViewById(rootView, id);
      if (llArrived == null) {
        break missingId;
      }

      id = R.id.llEnd;
      LinearLayout llEnd = ViewBindings.findChildViewById(rootView, id);
      if (llEnd == null) {
        break missingId;
      }

      // This field is typed ConstraintLayout, so the layout must declare llOtId as that class.
      // Otherwise the assignment from findChildViewById fails with a ClassCastException rather
      // than reaching the missing-view path.
      id = R.id.llOtId;
      ConstraintLayout llOtId = ViewBindings.findChildViewById(rootView, id);
      if (llOtId == null) {
        break missingId;
      }

      id = R.id.llOtherInfo;
      ConstraintLayout llOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOtherInfo == null) {
        break missingId;
      }

      id = R.id.llStart;
      LinearLayout llStart = ViewBindings.findChildViewById(rootView, id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.tvArrived;
      TextView tvArrived = ViewBindings.findChildViewById(rootView, id);
      if (tvArrived == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.txtDeliveryPoint;
      TextView txtDeliveryPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryPoint == null) {
        break missingId;
      }

      id = R.id.txtFechaPrevista;
      TextView txtFechaPrevista = ViewBindings.findChildViewById(rootView, id);
      if (txtFechaPrevista == null) {
        break missingId;
      }

      id = R.id.txtOtId;
      TextView txtOtId = ViewBindings.findChildViewById(rootView, id);
      if (txtOtId == null) {
        break missingId;
      }

      id = R.id.txtOtTipo;
      TextView txtOtTipo = ViewBindings.findChildViewById(rootView, id);
      if (txtOtTipo == null) {
        break missingId;
      }

      id = R.id.txtRuta;
      TextView txtRuta = ViewBindings.findChildViewById(rootView, id);
      if (txtRuta == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout. A different root
      // type throws ClassCastException here, after all the lookups have already succeeded.
      return new ItemActivityTripBinding((ConstraintLayout) rootView, ivCmrs, ivMore,
          lblFechaPrevista, lblPuntoEntrega, lblRoute, linearLayout3, llArrived, llEnd, llOtId,
          llOtherInfo, llStart, tvArrived, tvEnd, tvStart, txtDeliveryPoint, txtFechaPrevista,
          txtOtId, txtOtTipo, txtRuta);
    }
    // Builds the message from the resource name, for example the form package:id/ivMore when
    // ivMore was the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
