/*
 * Binds formulario_actividad_item: a LinearLayout root holding the TextView txtClave and the
 * EditText txtValue. inflate builds the tree and passes it to bind, which checks txtClave, then
 * txtValue. The binding is constructed only when both are found; otherwise bind throws with the
 * resource name of the first missing id.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class FormularioActividadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtClave;

  /**
   * FormularioActividadItemBoolBinding uses the same field name and id, but there txtValue is a
   * SwitchCompat, so code handling both bindings cannot treat the field as one type.
   */
  @NonNull
  public final EditText txtValue;

  private FormularioActividadItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtClave, @NonNull EditText txtValue) {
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
  public static FormularioActividadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormularioActividadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent afterwards, which fails on a null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.formulario_actividad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormularioActividadItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtClave;
      TextView txtClave = ViewBindings.findChildViewById(rootView, id);
      if (txtClave == null) {
        break missingId;
      }

      id = R.id.txtValue;
      EditText txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // Casts the root to LinearLayout after both lookups succeed; any other root type throws
      // ClassCastException.
      return new FormularioActividadItemBinding((LinearLayout) rootView, txtClave, txtValue);
    }
    // id still holds the identifier of the lookup that returned null when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
