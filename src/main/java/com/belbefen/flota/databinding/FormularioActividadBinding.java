/*
 * Wraps the formulario_actividad layout: a ScrollView root around a LinearLayout named formRoot.
 * bind requires only formRoot. It runs after an inflate overload has built the tree, or directly
 * on a root that the caller supplies.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class FormularioActividadBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by searching below rootView, so it is a descendant of the ScrollView and never the root
   * itself.
   */
  @NonNull
  public final LinearLayout formRoot;

  private FormularioActividadBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout formRoot) {
    this.rootView = rootView;
    this.formRoot = formRoot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormularioActividadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormularioActividadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent manually, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.formulario_actividad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormularioActividadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.formRoot;
      LinearLayout formRoot = ViewBindings.findChildViewById(rootView, id);
      if (formRoot == null) {
        break missingId;
      }

      // The root is cast to ScrollView; a layout with another root type throws ClassCastException
      // here.
      return new FormularioActividadBinding((ScrollView) rootView, formRoot);
    }
    // Only reached when formRoot was not found, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
