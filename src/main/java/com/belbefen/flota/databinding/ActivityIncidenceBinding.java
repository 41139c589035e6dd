/*
 * Binds the views of R.layout.activity_incidence to typed fields. The inflate overloads build the
 * view tree and hand its root to bind, which looks up each required child by id in a fixed order
 * and passes them all to the private constructor. The view with id tool_menu is an included
 * layout, so it is wrapped in its own ToolbarOptionsBinding rather than stored as a plain view.
 * bind either returns a binding with every field set or throws, so callers never receive a
 * half-filled instance.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class ActivityIncidenceBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so a view of any
   * other type fails with a ClassCastException before the binding is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnPhoto;

  /**
   * This is the same object as the root view, not a separate child: bind fills it by casting
   * rootView rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final ScrollView scrollView4;

  @NonNull
  public final Spinner spinDeliveryNote;

  @NonNull
  public final Spinner spinStage;

  @NonNull
  public final Spinner spinSubtypeIncidence;

  @NonNull
  public final Spinner spinTrip;

  @NonNull
  public final Spinner spinTypeIncidence;

  /**
   * A nested binding for the included toolbar layout. The views inside that layout are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final ToolbarOptionsBinding toolMenu;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText txtComments;

  @NonNull
  public final TextView txtDeliveryNote;

  @NonNull
  public final TextView txtNoGPS;

  @NonNull
  public final TextView txtStage;

  @NonNull
  public final TextView txtSubtypeIncidence;

  @NonNull
  public final TextView txtTrip;

  @NonNull
  public final TextView txtType;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * as the annotations state.
   */
  private ActivityIncidenceBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull Button btnPhoto, @NonNull ConstraintLayout constraintLayout4,
      @NonNull Guideline guideline6, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvPhotos, @NonNull ScrollView scrollView4,
      @NonNull Spinner spinDeliveryNote, @NonNull Spinner spinStage,
      @NonNull Spinner spinSubtypeIncidence, @NonNull Spinner spinTrip,
      @NonNull Spinner spinTypeIncidence, @NonNull ToolbarOptionsBinding toolMenu,
      @NonNull Toolbar toolbar, @NonNull EditText txtComments, @NonNull TextView txtDeliveryNote,
      @NonNull TextView txtNoGPS, @NonNull TextView txtStage,
      @NonNull TextView txtSubtypeIncidence, @NonNull TextView txtTrip,
      @NonNull TextView txtType) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnPhoto = btnPhoto;
    this.constraintLayout4 = constraintLayout4;
    this.guideline6 = guideline6;
    this.pbLoading = pbLoading;
    this.rvPhotos = rvPhotos;
    this.scrollView4 = scrollView4;
    this.spinDeliveryNote = spinDeliveryNote;
    this.spinStage = spinStage;
    this.spinSubtypeIncidence = spinSubtypeIncidence;
    this.spinTrip = spinTrip;
    this.spinTypeIncidence = spinTypeIncidence;
    this.toolMenu = toolMenu;
    this.toolbar = toolbar;
    this.txtComments = txtComments;
    this.txtDeliveryNote = txtDeliveryNote;
    this.txtNoGPS = txtNoGPS;
    this.txtStage = txtStage;
    this.txtSubtypeIncidence = txtSubtypeIncidence;
    this.txtTrip = txtTrip;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no parent layout params. The
   * caller must place getRoot itself.
   */
  @NonNull
  public static ActivityIncidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root instead of
    // the parent, which is what bind needs. The parent, when given, still supplies layout params,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_incidence, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout, whether it came from the inflate overloads
   * or was inflated elsewhere.
   */
  @NonNull
  public static ActivityIncidenceBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so on a break id still names the view that was
      // not found.
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnPhoto;
      Button btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      // The root serves as constraintLayout4, so no lookup is done and id is left unchanged here.
      ConstraintLayout constraintLayout4 = (ConstraintLayout) rootView;

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvPhotos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.scrollView4;
      ScrollView scrollView4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView4 == null) {
        break missingId;
      }

      id = R.id.spinDeliveryNote;
      Spinner spinDeliveryNote = ViewBindings.findChildViewById(rootView, id);
      if (spinDeliveryNote == null) {
        break missingId;
      }

      id = R.id.spinStage;
      Spinner spinStage = ViewBindings.findChildViewById(rootView, id);
      if (spinStage == null) {
        break missingId;
      }

      id = R.id.spinSubtypeIncidence;
      Spinner spinSubtypeIncidence = ViewBindings.findChildViewById(rootView, id);
      if (spinSubtypeIncidence == null) {
        break missingId;
      }

      id = R.id.spinTrip;
      Spinner spinTrip = ViewBindings.findChildViewById(rootView, id);
      if (spinTrip == null) {
        break missingId;
      }

      id = R.id.spinTypeIncidence;
      Spinner spinTypeIncidence = ViewBindings.findChildViewById(rootView, id);
      if (spinTypeIncidence == null) {
        break missingId;
      }

      id = R.id.tool_menu;
      View toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }
      // The root of the included layout is found under R.id.tool_menu and then handed to
      // ToolbarOptionsBinding.bind, which resolves the toolbar menu's own children.
      ToolbarOptionsBinding binding_toolMenu = ToolbarOptionsBinding.bind(toolMenu);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtComments;
      EditText txtComments = ViewBindings.findChildViewById(rootView, id);
      if (txtComments == null) {
        break missingId;
      }

      id = R.id.txtDeliveryNote;
      TextView txtDeliveryNote = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryNote == null) {
        break missingId;
      }

      id = R.id.txtNoGPS;
      TextView txtNoGPS = ViewBindings.findChildViewById(rootView, id);
      if (txtNoGPS == null) {
        break missingId;
      }

      id = R.id.txtStage;
      TextView txtStage = ViewBindings.findChildViewById(rootView, id);
      if (txtStage == null) {
        break missingId;
      }

      id = R.id.txtSubtypeIncidence;
      TextView txtSubtypeIncidence = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtypeIncidence == null) {
        break missingId;
      }

      id = R.id.txtTrip;
      TextView txtTrip = ViewBindings.findChildViewById(rootView, id);
      if (txtTrip == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as constraintLayout4, so both
      // fields refer to the same ConstraintLayout.
      return new ActivityIncidenceBinding((ConstraintLayout) rootView, btnOk, btnPhoto,
          constraintLayout4, guideline6, pbLoading, rvPhotos, scrollView4, spinDeliveryNote,
          spinStage, spinSubtypeIncidence, spinTrip, spinTypeIncidence, binding_toolMenu, toolbar,
          txtComments, txtDeliveryNote, txtNoGPS, txtStage, txtSubtypeIncidence, txtTrip, txtType);
    }
    // getResourceName turns the integer id into its package:type/name form. For example, if
    // spinTrip is missing, the message ends in com.belbefen.flota:id/spinTrip. A missing view
    // therefore surfaces during bind rather than as a null field later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
