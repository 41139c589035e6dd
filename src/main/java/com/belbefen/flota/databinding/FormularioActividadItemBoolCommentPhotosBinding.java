/*
 * Binds the views of one form row (a label, a switch, a multi-line text field, a button and a
 * photo RecyclerView) into typed final fields. Callers can inflate the layout through either
 * inflate method, or pass an already inflated root to bind. Both paths end in bind, which looks up
 * every child by ID and throws if any is absent. A returned instance therefore always holds all
 * five views plus the root.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class FormularioActividadItemBoolCommentPhotosBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPhotoTractora;

  @NonNull
  public final EditText editTextTextMultiLine;

  @NonNull
  public final RecyclerView rvPhotosTractora;

  @NonNull
  public final TextView txtClave;

  /**
   * Typed as SwitchCompat, so callers read its checked state rather than text.
   */
  @NonNull
  public final SwitchCompat txtValue;

  private FormularioActividadItemBoolCommentPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPhotoTractora, @NonNull EditText editTextTextMultiLine,
      @NonNull RecyclerView rvPhotosTractora, @NonNull TextView txtClave,
      @NonNull SwitchCompat txtValue) {
    this.rootView = rootView;
    this.btnPhotoTractora = btnPhotoTractora;
    this.editTextTextMultiLine = editTextTextMultiLine;
    this.rvPhotosTractora = rvPhotosTractora;
    this.txtClave = txtClave;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container, which suits building
   * the row on its own before handing it elsewhere.
   */
  @NonNull
  public static FormularioActividadItemBoolCommentPhotosBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormularioActividadItemBoolCommentPhotosBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is refused, so the inflater can still derive layout
    // params from the parent. Attaching is done separately below, which ensures that the same root
    // object is both added and bound.
    View root = inflater.inflate(R.layout.formulario_actividad_item_bool_comment_photos, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormularioActividadItemBoolCommentPhotosBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnPhotoTractora;
      // The lookup searches the root's descendants and returns null when no view carries the ID.
      Button btnPhotoTractora = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoTractora == null) {
        break missingId;
      }

      id = R.id.editTextTextMultiLine;
      EditText editTextTextMultiLine = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextMultiLine == null) {
        break missingId;
      }

      id = R.id.rvPhotosTractora;
      RecyclerView rvPhotosTractora = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotosTractora == null) {
        break missingId;
      }

      id = R.id.txtClave;
      TextView txtClave = ViewBindings.findChildViewById(rootView, id);
      if (txtClave == null) {
        break missingId;
      }

      id = R.id.txtValue;
      SwitchCompat txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new FormularioActividadItemBoolCommentPhotosBinding((ConstraintLayout) rootView,
          btnPhotoTractora, editTextTextMultiLine, rvPhotosTractora, txtClave, txtValue);
    }
    // id still holds the last ID tried. If the switch is absent, the message ends with a name of
    // the form package:id/txtValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
