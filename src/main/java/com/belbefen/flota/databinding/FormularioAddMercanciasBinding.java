/*
 * Binds the form used to enter a new goods item: labels, four text fields, a destination spinner,
 * a scan button and accept/cancel buttons, all inside a scrolling root. Layout creation goes
 * through inflate, which always finishes in bind. Bind checks fifteen child IDs in a fixed order
 * and builds the instance only when all fifteen are present. A missing view aborts the whole bind
 * with an exception, so no partially filled binding is ever returned.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class FormularioAddMercanciasBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so the whole form can scroll when it is taller than the screen.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAceptarNuevaMercancia;

  @NonNull
  public final Button btnCancelarNuevaMercancia;

  @NonNull
  public final ImageButton btnScanCode2;

  /**
   * clRoot is an inner ConstraintLayout below the scroll root, found by ID like any other child
   * rather than taken from the root.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * A Guideline is a zero-size positioning helper, but it is still a required view here, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final TextView lblClave;

  @NonNull
  public final TextView lblDestination;

  @NonNull
  public final TextView lblPeso;

  @NonNull
  public final TextView lblValor;

  @NonNull
  public final TextView lblValor2;

  /**
   * Exposed for callers to attach an adapter; bind only checks that the spinner exists.
   */
  @NonNull
  public final Spinner spnDestinations;

  /**
   * Each EditText is exposed directly, so callers read and validate the entered text themselves.
   */
  @NonNull
  public final EditText txtCantidad;

  @NonNull
  public final EditText txtClave;

  @NonNull
  public final EditText txtPeso;

  @NonNull
  public final EditText txtValue;

  private FormularioAddMercanciasBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAceptarNuevaMercancia, @NonNull Button btnCancelarNuevaMercancia,
      @NonNull ImageButton btnScanCode2, @NonNull ConstraintLayout clRoot,
      @NonNull Guideline guideline8, @NonNull TextView lblClave, @NonNull TextView lblDestination,
      @NonNull TextView lblPeso, @NonNull TextView lblValor, @NonNull TextView lblValor2,
      @NonNull Spinner spnDestinations, @NonNull EditText txtCantidad, @NonNull EditText txtClave,
      @NonNull EditText txtPeso, @NonNull EditText txtValue) {
    this.rootView = rootView;
    this.btnAceptarNuevaMercancia = btnAceptarNuevaMercancia;
    this.btnCancelarNuevaMercancia = btnCancelarNuevaMercancia;
    this.btnScanCode2 = btnScanCode2;
    this.clRoot = clRoot;
    this.guideline8 = guideline8;
    this.lblClave = lblClave;
    this.lblDestination = lblDestination;
    this.lblPeso = lblPeso;
    this.lblValor = lblValor;
    this.lblValor2 = lblValor2;
    this.spnDestinations = spnDestinations;
    this.txtCantidad = txtCantidad;
    this.txtClave = txtClave;
    this.txtPeso = txtPeso;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormularioAddMercanciasBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience overload that equals inflate(inflater, null, false), giving a detached root
    // with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormularioAddMercanciasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; attaching, if requested, happens on
    // the next line with the same root.
    View root = inflater.inflate(R.layout.formulario_add_mercancias, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormularioAddMercanciasBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The checks run in the same order as the fields. When several views are missing, only the
      // first one in this order is reported.
      id = R.id.btnAceptarNuevaMercancia;
      Button btnAceptarNuevaMercancia = ViewBindings.findChildViewById(rootView, id);
      if (btnAceptarNuevaMercancia == null) {
        break missingId;
      }

      id = R.id.btnCancelarNuevaMercancia;
      Button btnCancelarNuevaMercancia = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelarNuevaMercancia == null) {
        break missingId;
      }

      id = R.id.btnScanCode2;
      ImageButton btnScanCode2 = ViewBindings.findChildViewById(rootView, id);
      if (btnScanCode2 == null) {
        break missingId;
      }

      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.guideline8;
      // The lookup is typed to Guideline, so a view with this ID of another type would fail in the
      // assignment, not with the missing-view message.
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.lblClave;
      TextView lblClave = ViewBindings.findChildViewById(rootView, id);
      if (lblClave == null) {
        break missingId;
      }

      id = R.id.lblDestination;
      TextView lblDestination = ViewBindings.findChildViewById(rootView, id);
      if (lblDestination == null) {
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

      id = R.id.lblValor2;
      TextView lblValor2 = ViewBindings.findChildViewById(rootView, id);
      if (lblValor2 == null) {
        break missingId;
      }

      id = R.id.spnDestinations;
      // The spinner is looked up among descendants just like the text fields, so it may sit at any
      // depth below the scroll root.
      Spinner spnDestinations = ViewBindings.findChildViewById(rootView, id);
      if (spnDestinations == null) {
        break missingId;
      }

      id = R.id.txtCantidad;
      EditText txtCantidad = ViewBindings.findChildViewById(rootView, id);
      if (txtCantidad == null) {
        break missingId;
      }

      id = R.id.txtClave;
      EditText txtClave = ViewBindings.findChildViewById(rootView, id);
      if (txtClave == null) {
        break missingId;
      }

      id = R.id.txtPeso;
      EditText txtPeso = ViewBindings.findChildViewById(rootView, id);
      if (txtPeso == null) {
        break missingId;
      }

      id = R.id.txtValue;
      EditText txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException after all lookups
      // succeed.
      return new FormularioAddMercanciasBinding((ScrollView) rootView, btnAceptarNuevaMercancia,
          btnCancelarNuevaMercancia, btnScanCode2, clRoot, guideline8, lblClave, lblDestination,
          lblPeso, lblValor, lblValor2, spnDestinations, txtCantidad, txtClave, txtPeso, txtValue);
    }
    // id holds the failed ID. If txtPeso were absent, the exception text would end in a name of
    // the form package:id/txtPeso.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
