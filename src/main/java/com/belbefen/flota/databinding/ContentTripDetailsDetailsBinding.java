/*
 * Binds the views of the content_trip_details_details layout, whose root is a ScrollView, to typed
 * final fields so callers can reach them without their own lookups. Both inflate overloads end in
 * bind. bind resolves every child by ID in one fixed order and then hands them all to the private
 * constructor, so an instance exists only when every view was found. Nothing is cached or shared
 * between instances, and the fields never change after construction.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Holds one reference per looked-up view of the layout; instances come only from inflate or bind
 * because the constructor is private.
 */
public final class ContentTripDetailsDetailsBinding implements ViewBinding {
  /**
   * The root, kept private and exposed through getRoot as ViewBinding requires; its ScrollView
   * type is fixed by the cast in bind, not checked there.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Container found by R.id.constraintLayout; like every public field here it is non-null, because
   * bind refuses to build the binding when any lookup fails.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Second container, looked up by R.id.llOtherInfo; bind only checks that it exists, and its
   * children are reached through the separate fields below.
   */
  @NonNull
  public final ConstraintLayout llOtherInfo;

  /**
   * Each of the seventeen textViewN fields matches the R.id constant of the same name used in
   * bind, so the layout must keep every one of those IDs or binding fails.
   */
  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * The txt fields are likewise tied one-to-one to R.id constants of the same name; they are plain
   * TextView references, so any text shown in them is set by callers, not by this class.
   */
  @NonNull
  public final TextView txtAlias;

  @NonNull
  public final TextView txtCodigoPostal;

  @NonNull
  public final TextView txtCodigoVentana;

  @NonNull
  public final TextView txtDireccion;

  @NonNull
  public final TextView txtFechaFin;

  @NonNull
  public final TextView txtFechaFinVentana;

  @NonNull
  public final TextView txtFechaInicio;

  @NonNull
  public final TextView txtFechaInicioVentana;

  @NonNull
  public final TextView txtFechaPosicionamiento;

  @NonNull
  public final TextView txtFechaPrevista;

  @NonNull
  public final TextView txtLatitud;

  @NonNull
  public final TextView txtLongitud;

  @NonNull
  public final TextView txtNombrePunto;

  @NonNull
  public final TextView txtNumero;

  @NonNull
  public final TextView txtObservaciones;

  @NonNull
  public final TextView txtPais;

  @NonNull
  public final TextView txtProvincia;

  @NonNull
  public final TextView txtTitleDetails;

  /**
   * Argument order must match the call in bind: the long positional list of same-typed TextViews
   * means a swapped pair would still compile and bind the wrong views.
   */
  private ContentTripDetailsDetailsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout llOtherInfo,
      @NonNull TextView textView15, @NonNull TextView textView23, @NonNull TextView textView24,
      @NonNull TextView textView25, @NonNull TextView textView26, @NonNull TextView textView28,
      @NonNull TextView textView30, @NonNull TextView textView32, @NonNull TextView textView34,
      @NonNull TextView textView36, @NonNull TextView textView38, @NonNull TextView textView40,
      @NonNull TextView textView42, @NonNull TextView textView45, @NonNull TextView textView46,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView txtAlias,
      @NonNull TextView txtCodigoPostal, @NonNull TextView txtCodigoVentana,
      @NonNull TextView txtDireccion, @NonNull TextView txtFechaFin,
      @NonNull TextView txtFechaFinVentana, @NonNull TextView txtFechaInicio,
      @NonNull TextView txtFechaInicioVentana, @NonNull TextView txtFechaPosicionamiento,
      @NonNull TextView txtFechaPrevista, @NonNull TextView txtLatitud,
      @NonNull TextView txtLongitud, @NonNull TextView txtNombrePunto, @NonNull TextView txtNumero,
      @NonNull TextView txtObservaciones, @NonNull TextView txtPais, @NonNull TextView txtProvincia,
      @NonNull TextView txtTitleDetails) {
    // Plain assignments with no null checks; bind reaches this constructor only after every lookup
    // has returned a view.
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.llOtherInfo = llOtherInfo;
    this.textView15 = textView15;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView28 = textView28;
    this.textView30 = textView30;
    this.textView32 = textView32;
    this.textView34 = textView34;
    this.textView36 = textView36;
    this.textView38 = textView38;
    this.textView40 = textView40;
    this.textView42 = textView42;
    this.textView45 = textView45;
    this.textView46 = textView46;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.txtAlias = txtAlias;
    this.txtCodigoPostal = txtCodigoPostal;
    this.txtCodigoVentana = txtCodigoVentana;
    this.txtDireccion = txtDireccion;
    this.txtFechaFin = txtFechaFin;
    this.txtFechaFinVentana = txtFechaFinVentana;
    this.txtFechaInicio = txtFechaInicio;
    this.txtFechaInicioVentana = txtFechaInicioVentana;
    this.txtFechaPosicionamiento = txtFechaPosicionamiento;
    this.txtFechaPrevista = txtFechaPrevista;
    this.txtLatitud = txtLatitud;
    this.txtLongitud = txtLongitud;
    this.txtNombrePunto = txtNombrePunto;
    this.txtNumero = txtNumero;
    this.txtObservaciones = txtObservaciones;
    this.txtPais = txtPais;
    this.txtProvincia = txtProvincia;
    this.txtTitleDetails = txtTitleDetails;
  }

  /**
   * Returns the same view that was passed to bind; the ScrollView return type lets callers use
   * scrolling methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Form for a standalone view: passes a null parent and no attachment, so the root gets no layout
   * params from a parent and the caller must add it somewhere itself.
   */
  @NonNull
  public static ContentTripDetailsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds; parent must be non-null whenever attachToParent is
   * true, since it is dereferenced directly.
   */
  @NonNull
  public static ContentTripDetailsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so inflate returns the layout's own root rather than
    // the parent; the parent is still passed so the root receives layout params suited to it.
    View root = inflater.inflate(R.layout.content_trip_details_details, parent, false);
    // Attaching by hand keeps the returned view the inflated ScrollView; with attachToParent true
    // the root is added as the parent's last child and bind still receives the ScrollView itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a lookup fails the inflated view has already been added
    // to the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout or an equivalent ScrollView tree; otherwise a lookup
   * fails and throws, or the final cast throws ClassCastException.
   */
  @NonNull
  public static ContentTripDetailsDetailsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // The labeled block stands in for a success flag: leaving it through break means a lookup
    // failed, and the only normal exit is the return after the last lookup.
    missingId: {
      // id is set before each lookup so that, on break, it still holds the ID that was not found;
      // for example, if llOtherInfo is absent, id equals R.id.llOtherInfo when control reaches the
      // error path.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.llOtherInfo;
      ConstraintLayout llOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOtherInfo == null) {
        break missingId;
      }

      // Lookups run in the same order as the field declarations, so when several views are missing
      // only the earliest in this sequence is named in the exception.
      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.txtAlias;
      TextView txtAlias = ViewBindings.findChildViewById(rootView, id);
      if (txtAlias == null) {
        break missingId;
      }

      id = R.id.txtCodigoPostal;
      TextView txtCodigoPostal = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoPostal == null) {
        break missingId;
      }

      id = R.id.txtCodigoVentana;
      TextView txtCodigoVentana = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoVentana == null) {
        break missingId;
      }

      id = R.id.txtDireccion;
      TextView txtDireccion = ViewBindings.findChildViewById(rootView, id);
      if (txtDireccion == null) {
        break missingId;
      }

      id = R.id.txtFechaFin;
      TextView txtFechaFin = ViewBindings.findChildViewById(rootView, id);
      if (txtFechaFin == null) {
        break missingId;
      }

      id = R.id.txtFechaFinVentana;
      TextView txtFechaFinVentana = ViewBindings.findChildViewById(rootView, id);
      if (txtFechaFinVentana == null) {
        break missingId;
      }

      id = R.id.txtFechaInicio;
      TextView txtFechaInicio = ViewBindings.findChildViewById(rootView, id);
      if (txtFechaInicio == null) {
        break missingId;
      }

      id = R.id.txtFechaInicioVentana;
      TextView txtFechaInicioVentana = ViewBindings.findChildViewById(rootView, id);
      if (txtFechaInicioVentana == null) {
        break missingId;
      }

      id = R.id.txtFechaPosicionamiento;
      TextView txtFechaPosicionamiento = ViewBindings.findChildViewById(rootView, id);
      if (txtFechaPosicionamiento == null) {
        break missingId;
      }

      id = R.id.txtFechaPrevista;
      TextView txtFechaPrevista = ViewBindings.findChildViewById(rootView, id);
      if (txtFechaPrevista == null) {
        break missingId;
      }

      id = R.id.txtLatitud;
      TextView txtLatitud = ViewBindings.findChildViewById(rootView, id);
      if (txtLatitud == null) {
        break missingId;
      }

      id = R.id.txtLongitud;
      TextView txtLongitud = ViewBindings.findChildViewById(rootView, id);
      if (txtLongitud == null) {
        break missingId;
      }

      id = R.id.txtNombrePunto;
      TextView txtNombrePunto = ViewBindings.findChildViewById(rootView, id);
      if (txtNombrePunto == null) {
        break missingId;
      }

      id = R.id.txtNumero;
      TextView txtNumero = ViewBindings.findChildViewById(rootView, id);
      if (txtNumero == null) {
        break missingId;
      }

      id = R.id.txtObservaciones;
      TextView txtObservaciones = ViewBindings.findChildViewById(rootView, id);
      if (txtObservaciones == null) {
        break missingId;
      }

      id = R.id.txtPais;
      TextView txtPais = ViewBindings.findChildViewById(rootView, id);
      if (txtPais == null) {
        break missingId;
      }

      id = R.id.txtProvincia;
      TextView txtProvincia = ViewBindings.findChildViewById(rootView, id);
      if (txtProvincia == null) {
        break missingId;
      }

      id = R.id.txtTitleDetails;
      TextView txtTitleDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDetails == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null; the cast assumes the root itself is a
      // ScrollView, which this method never checks beforehand.
      return new ContentTripDetailsDetailsBinding((ScrollView) rootView, constraintLayout,
          llOtherInfo, textView15, textView23, textView24, textView25, textView26, textView28,
          textView30, textView32, textView34, textView36, textView38, textView40, textView42,
          textView45, textView46, textView5, textView6, txtAlias, txtCodigoPostal, txtCodigoVentana,
          txtDireccion, txtFechaFin, txtFechaFinVentana, txtFechaInicio, txtFechaInicioVentana,
          txtFechaPosicionamiento, txtFechaPrevista, txtLatitud, txtLongitud, txtNombrePunto,
          txtNumero, txtObservaciones, txtPais, txtProvincia, txtTitleDetails);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name; for example,
    // a missing txtPais yields a name ending in id/txtPais instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown rather than returned as null, so callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
