/*
 * Ties the item_origin layout to typed fields. inflate builds the view tree and hands its root to
 * bind, which finds seven TextViews by id beneath the root and passes them, with the root, to the
 * private constructor. The root is cast to ConstraintLayout and also stored as clItemOrigin, so
 * both fields refer to one object. Callers either inflate a new tree or bind one that already
 * exists, and in both cases a missing id stops construction with a NullPointerException that names
 * that id.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class ItemOriginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child with
   * this id.
   */
  @NonNull
  public final ConstraintLayout clItemOrigin;

  @NonNull
  public final TextView lblCantidad;

  @NonNull
  public final TextView lblPeso;

  @NonNull
  public final TextView lblValor;

  @NonNull
  public final TextView txtCantidad;

  @NonNull
  public final TextView txtClaveAcceso;

  @NonNull
  public final TextView txtPeso;

  @NonNull
  public final TextView txtValor;

  private ItemOriginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemOrigin, @NonNull TextView lblCantidad,
      @NonNull TextView lblPeso, @NonNull TextView lblValor, @NonNull TextView txtCantidad,
      @NonNull TextView txtClaveAcceso, @NonNull TextView txtPeso, @NonNull TextView txtValor) {
    this.rootView = rootView;
    this.clItemOrigin = clItemOrigin;
    this.lblCantidad = lblCantidad;
    this.lblPeso = lblPeso;
    this.lblValor = lblValor;
    this.txtCantidad = txtCantidad;
    this.txtClaveAcceso = txtClaveAcceso;
    this.txtPeso = txtPeso;
    this.txtValor = txtValor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOriginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOriginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens separately below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_origin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOriginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so on break id holds the first view not found; if
    // lblPeso and txtValor are both absent, only lblPeso is reported.
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any
      // lookup.
      ConstraintLayout clItemOrigin = (ConstraintLayout) rootView;

      id = R.id.lblCantidad;
      TextView lblCantidad = ViewBindings.findChildViewById(rootView, id);
      if (lblCantidad == null) {
        break missingId;
      }

      id = R.id.lblPeso;
      TextView lblPeso = ViewBindings.findChildViewById(rootView, id);
      if (lblPeso == null) {
        break missingId;
      }

      id = R.id.lblValor;
      TextView lblValor = ViewBindings.findChildViewById(rootView, id);
      if (lblValor == null) {
        break missingId;
      }

      id = R.id.txtCantidad;
      TextView txtCantidad = ViewBindings.findChildViewById(rootView, id);
      if (txtCantidad == null) {
        break missingId;
      }

      id = R.id.txtClaveAcceso;
      TextView txtClaveAcceso = ViewBindings.findChildViewById(rootView, id);
      if (txtClaveAcceso == null) {
        break missingId;
      }

      id = R.id.txtPeso;
      TextView txtPeso = ViewBindings.findChildViewById(rootView, id);
      if (txtPeso == null) {
        break missingId;
      }

      id = R.id.txtValor;
      TextView txtValor = ViewBindings.findChildViewById(rootView, id);
      if (txtValor == null) {
        break missingId;
      }

      return new ItemOriginBinding((ConstraintLayout) rootView, clItemOrigin, lblCantidad, lblPeso,
          lblValor, txtCantidad, txtClaveAcceso, txtPeso, txtValor);
    }
    // getResourceName returns the name in package:type/entry form, so the message ends like
    // ":id/lblPeso"; an id with no resource makes this call throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
