/*
 * Binds formulario_actividad_item_bool: a LinearLayout root with the TextView txtClave and the
 * SwitchCompat txtValue. It differs from FormularioActividadItemBinding only in that widget type
 * and in the layout it inflates. inflate builds the tree, and bind checks txtClave then txtValue,
 * returning an instance only when both exist and otherwise throwing with the missing id's resource
 * name.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class FormularioActividadItemBoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtClave;

  /**
   * Despite the txt prefix this is a SwitchCompat, a CompoundButton, so its on or off state is
   * read through isChecked.
   */
  @NonNull
  public final SwitchCompat txtValue;

  private FormularioActividadItemBoolBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtClave, @NonNull SwitchCompat txtValue) {
    this.rootView = rootView;
    this.txtClave = txtClave;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormularioActividadItemBoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormularioActividadItemBoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.formulario_actividad_item_bool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormularioActividadItemBoolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtClave;
      TextView txtClave = ViewBindings.findChildViewById(rootView, id);
      if (txtClave == null) {
        break missingId;
      }

      id = R.id.txtValue;
      // findChildViewById is generic, so the cast to SwitchCompat happens at this assignment; a
      // different widget type under this id throws ClassCastException instead of yielding null.
      SwitchCompat txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new FormularioActividadItemBoolBinding((LinearLayout) rootView, txtClave, txtValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
