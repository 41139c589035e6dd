/*
 * Binds the item_trip layout. bind looks up a Button, an ImageView, a LinearLayout and four
 * TextViews by id beneath a ConstraintLayout root, and the private constructor stores them for
 * callers to read. Lookups run in a fixed order and stop at the first missing view, so a failed
 * bind names only one id.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class ItemTripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRoute;

  @NonNull
  public final ImageView ivCmrs;

  @NonNull
  public final LinearLayout llOtherInfo;

  @NonNull
  public final TextView txtFechaPrevista;

  @NonNull
  public final TextView txtOtId;

  @NonNull
  public final TextView txtPlate;

  @NonNull
  public final TextView txtRuta;

  private ItemTripBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRoute,
      @NonNull ImageView ivCmrs, @NonNull LinearLayout llOtherInfo,
      @NonNull TextView txtFechaPrevista, @NonNull TextView txtOtId, @NonNull TextView txtPlate,
      @NonNull TextView txtRuta) {
    this.rootView = rootView;
    this.btnRoute = btnRoute;
    this.ivCmrs = ivCmrs;
    this.llOtherInfo = llOtherInfo;
    this.txtFechaPrevista = txtFechaPrevista;
    this.txtOtId = txtOtId;
    this.txtPlate = txtPlate;
    this.txtRuta = txtRuta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root without attaching it;
    // attaching is done below only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search, so after a break it names the first missing view; with every
    // view absent, the message names btnRoute, the first one checked.
    missingId: {
      id = R.id.btnRoute;
      // The assignment casts the result to Button, so a view with this id of another type throws
      // ClassCastException instead of the missing-view message.
      Button btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      id = R.id.ivCmrs;
      ImageView ivCmrs = ViewBindings.findChildViewById(rootView, id);
      if (ivCmrs == null) {
        break missingId;
      }

      id = R.id.llOtherInfo;
      LinearLayout llOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOtherInfo == null) {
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

      id = R.id.txtPlate;
      TextView txtPlate = ViewBindings.findChildViewById(rootView, id);
      if (txtPlate == null) {
        break missingId;
      }

      id = R.id.txtRuta;
      TextView txtRuta = ViewBindings.findChildViewById(rootView, id);
      if (txtRuta == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups, so a wrong root type fails with
      // ClassCastException only when every id was found.
      return new ItemTripBinding((ConstraintLayout) rootView, btnRoute, ivCmrs, llOtherInfo,
          txtFechaPrevista, txtOtId, txtPlate, txtRuta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
