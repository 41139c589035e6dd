/*
 * Holds typed references to the views of the dialog_detail_selected_order layout: two buttons, a
 * guideline, four text views and four editable fields. Callers get an instance in one of two ways:
 * through either inflate overload, which both end in bind, or by passing an already inflated root
 * to bind directly. bind resolves every view by id before the private constructor runs. So once an
 * instance exists, each public field is non-null and points into the same view tree that getRoot
 * returns.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class DialogDetailSelectedOrderBinding implements ViewBinding {
  /**
   * Top of the view tree; bind casts the root view to ConstraintLayout, so a layout with any other
   * root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final EditText txtComments;

  @NonNull
  public final EditText txtDeliveryNote;

  @NonNull
  public final EditText txtTrailer;

  @NonNull
  public final EditText txtWeight;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private DialogDetailSelectedOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull Guideline guideline13,
      @NonNull TextView textView27, @NonNull TextView textView37, @NonNull TextView textView39,
      @NonNull TextView textView41, @NonNull EditText txtComments,
      @NonNull EditText txtDeliveryNote, @NonNull EditText txtTrailer,
      @NonNull EditText txtWeight) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.guideline13 = guideline13;
    this.textView27 = textView27;
    this.textView37 = textView37;
    this.textView39 = textView39;
    this.textView41 = textView41;
    this.txtComments = txtComments;
    this.txtDeliveryNote = txtDeliveryNote;
    this.txtTrailer = txtTrailer;
    this.txtWeight = txtWeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDetailSelectedOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root's layout_ attributes from the XML are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDetailSelectedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; parent is still passed so the root receives layout
    // params built by that parent. Attaching is done by hand below, so attachToParent true with a
    // null parent throws from parent.addView.
    View root = inflater.inflate(R.layout.dialog_detail_selected_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDetailSelectedOrderBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and set before every lookup, so after a break it
    // still holds the id of the view that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null; if several views are absent,
      // only the first in this sequence is named in the error.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.txtComments;
      EditText txtComments = ViewBindings.findChildViewById(rootView, id);
      if (txtComments == null) {
        break missingId;
      }

      id = R.id.txtDeliveryNote;
      EditText txtDeliveryNote = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryNote == null) {
        break missingId;
      }

      id = R.id.txtTrailer;
      EditText txtTrailer = ViewBindings.findChildViewById(rootView, id);
      if (txtTrailer == null) {
        break missingId;
      }

      id = R.id.txtWeight;
      EditText txtWeight = ViewBindings.findChildViewById(rootView, id);
      if (txtWeight == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new DialogDetailSelectedOrderBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          guideline13, textView27, textView37, textView39, textView41, txtComments,
          txtDeliveryNote, txtTrailer, txtWeight);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/name, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
