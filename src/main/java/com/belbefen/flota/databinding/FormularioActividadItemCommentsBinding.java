/*
 * Wraps a two-view row layout, a text label and an editable text field, in a binding whose fields
 * are guaranteed non-null once construction succeeds. The inflate methods create the layout and
 * delegate to bind, and bind resolves both children by ID before calling the private constructor.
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

public final class FormularioActividadItemCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtClave;

  /**
   * Unlike the switch row, the value here is free text held in an EditText.
   */
  @NonNull
  public final EditText txtValue;

  private FormularioActividadItemCommentsBinding(@NonNull LinearLayout rootView,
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
  public static FormularioActividadItemCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormularioActividadItemCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the optional attach step follows, so one root
    // is both attached and bound.
    View root = inflater.inflate(R.layout.formulario_actividad_item_comments, parent, false);
    // If attachToParent is true with a null parent, addView throws a NullPointerException before
    // any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormularioActividadItemCommentsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.txtClave;
      TextView txtClave = ViewBindings.findChildViewById(rootView, id);
      if (txtClave == null) {
        break missingId;
      }

      // This is reached only when txtClave was found. A layout lacking both views reports
      // txtClave, the first one checked.
      id = R.id.txtValue;
      EditText txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new FormularioActividadItemCommentsBinding((LinearLayout) rootView, txtClave, txtValue);
    }
    // Converts the numeric ID into its resource name so the exception names the view rather than
    // an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
