/*
 * Holds typed references to the views of the activity_perfil layout so callers can reach them
 * without repeated lookups. The inflate overloads build the view tree from that layout and pass
 * its root to bind. bind looks up each required child by id in a fixed order, stops at the first
 * one not found and throws a NullPointerException naming that id's resource name. When every child
 * is found, bind wraps the included tool_menu view in its own ToolbarOptionsBinding and passes
 * everything to the private constructor, so each instance it returns has every field set.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * all fields are final, so the references stay tied to the view tree that was bound at creation.
 */
public final class ActivityPerfilBinding implements ViewBinding {
  /**
   * The layout's outermost view, exposed through getRoot; it is never looked up by id, only cast
   * from the view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnDiagnostic;

  @NonNull
  public final ImageButton btnExit;

  @NonNull
  public final ImageButton btnLanguage;

  @NonNull
  public final ConstraintLayout clAdditionalParam;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageButton ibDriver1;

  @NonNull
  public final ImageButton ibDriver2;

  @NonNull
  public final ImageView ivChangePlate;

  @NonNull
  public final TextView lblDelete;

  @NonNull
  public final TextView lblDiagnostic;

  @NonNull
  public final TextView lblExit;

  @NonNull
  public final TextView lblGpsMode;

  @NonNull
  public final TextView lblInterval;

  @NonNull
  public final TextView lblLanguage;

  @NonNull
  public final TextView lblMastersVersion;

  @NonNull
  public final TextView lblVersion;

  @NonNull
  public final LinearLayout llBottons;

  @NonNull
  public final LinearLayout llChangePlate;

  @NonNull
  public final LinearLayout llConductores;

  @NonNull
  public final LinearLayout llDriver1;

  @NonNull
  public final LinearLayout llDriver2;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ScrollView scroll;

  /**
   * Unlike the other fields this is not a View but the binding of the included tool_menu layout,
   * built from the view found under that id; the included layout's own views are reached through
   * it.
   */
  @NonNull
  public final ToolbarOptionsBinding toolMenu;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtCarPlate;

  @NonNull
  public final TextView txtChangePlate;

  @NonNull
  public final TextView txtDriver1Name;

  @NonNull
  public final TextView txtDriver2Name;

  @NonNull
  public final TextView txtGpsMode;

  @NonNull
  public final TextView txtInterval;

  @NonNull
  public final TextView txtMastersVersion;

  @NonNull
  public final TextView txtNoGPS;

  @NonNull
  public final TextView txtRazonSocial;

  @NonNull
  public final TextView txtTipo;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final TextView txtVersion;

  private ActivityPerfilBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnDiagnostic,
      @NonNull ImageButton btnExit, @NonNull ImageButton btnLanguage,
      @NonNull ConstraintLayout clAdditionalParam, @NonNull LinearLayout header,
      @NonNull ImageButton ibDriver1, @NonNull ImageButton ibDriver2,
      @NonNull ImageView ivChangePlate, @NonNull TextView lblDelete, @NonNull TextView lblDiagnostic,
      @NonNull TextView lblExit, @NonNull TextView lblGpsMode, @NonNull TextView lblInterval,
      @NonNull TextView lblLanguage, @NonNull TextView lblMastersVersion,
      @NonNull TextView lblVersion, @NonNull LinearLayout llBottons,
      @NonNull LinearLayout llChangePlate, @NonNull LinearLayout llConductores,
      @NonNull LinearLayout llDriver1, @NonNull LinearLayout llDriver2,
      @NonNull ProgressBar pbProgress, @NonNull ScrollView scroll,
      @NonNull ToolbarOptionsBinding toolMenu, @NonNull Toolbar toolbar,
      @NonNull TextView txtCarPlate, @NonNull TextView txtChangePlate,
      @NonNull TextView txtDriver1Name, @NonNull TextView txtDriver2Name,
      @NonNull TextView txtGpsMode, @NonNull TextView txtInterval,
      @NonNull TextView txtMastersVersion, @NonNull TextView txtNoGPS,
      @NonNull TextView txtRazonSocial, @NonNull TextView txtTipo, @NonNull TextView txtUserName,
      @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.btnDelete = btnDelete;
    this.btnDiagnostic = btnDiagnostic;
    this.btnExit = btnExit;
    this.btnLanguage = btnLanguage;
    this.clAdditionalParam = clAdditionalParam;
    this.header = header;
    this.ibDriver1 = ibDriver1;
    this.ibDriver2 = ibDriver2;
    this.ivChangePlate = ivChangePlate;
    this.lblDelete = lblDelete;
    this.lblDiagnostic = lblDiagnostic;
    this.lblExit = lblExit;
    this.lblGpsMode = lblGpsMode;
    this.lblInterval = lblInterval;
    this.lblLanguage = lblLanguage;
    this.lblMastersVersion = lblMastersVersion;
    this.lblVersion = lblVersion;
    this.llBottons = llBottons;
    this.llChangePlate = llChangePlate;
    this.llConductores = llConductores;
    this.llDriver1 = llDriver1;
    this.llDriver2 = llDriver2;
    this.pbProgress = pbProgress;
    this.scroll = scroll;
    this.toolMenu = toolMenu;
    this.toolbar = toolbar;
    this.txtCarPlate = txtCarPlate;
    this.txtChangePlate = txtChangePlate;
    this.txtDriver1Name = txtDriver1Name;
    this.txtDriver2Name = txtDriver2Name;
    this.txtGpsMode = txtGpsMode;
    this.txtInterval = txtInterval;
    this.txtMastersVersion = txtMastersVersion;
    this.txtNoGPS = txtNoGPS;
    this.txtRazonSocial = txtRazonSocial;
    this.txtTipo = txtTipo;
    this.txtUserName = txtUserName;
    this.txtVersion = txtVersion;
  }

  /**
   * Returns the view given to bind, with ConstraintLayout as a narrower return type than the View
   * that ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the view is inflated detached: no layout parameters from a parent are applied
   * to the root, and the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityPerfilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false, so the inflater returns the layout's own root rather
   * than the parent, then adds it by hand when attachToParent is set; parent must then be non-null
   * or addView throws. A parent passed with attachToParent false still lets the inflater build
   * layout parameters for the root from it.
   */
  @NonNull
  public static ActivityPerfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_perfil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached, so a missing child throws with the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which searches the root's descendants, not
   * the root itself. Views are checked in field order and only the first missing one is reported:
   * with btnDelete and txtVersion both absent, the message names btnDelete alone.
   */
  @NonNull
  public static ActivityPerfilBinding bind(@NonNull View rootView) {
    // Each missing child leaves the block with its id set for the error message.
    int id;
    // Breaking out of this labeled block is the only way to reach the throw below; the path where
    // every view is found returns from inside it.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDiagnostic;
      ImageButton btnDiagnostic = ViewBindings.findChildViewById(rootView, id);
      if (btnDiagnostic == null) {
        break missingId;
      }

      id = R.id.btnExit;
      ImageButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      ImageButton btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.clAdditionalParam;
      ConstraintLayout clAdditionalParam = ViewBindings.findChildViewById(rootView, id);
      if (clAdditionalParam == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ibDriver1;
      ImageButton ibDriver1 = ViewBindings.findChildViewById(rootView, id);
      if (ibDriver1 == null) {
        break missingId;
      }

      id = R.id.ibDriver2;
      ImageButton ibDriver2 = ViewBindings.findChildViewById(rootView, id);
      if (ibDriver2 == null) {
        break missingId;
      }

      id = R.id.ivChangePlate;
      ImageView ivChangePlate = ViewBindings.findChildViewById(rootView, id);
      if (ivChangePlate == null) {
        break missingId;
      }

      id = R.id.lblDelete;
      TextView lblDelete = ViewBindings.findChildViewById(rootView, id);
      if (lblDelete == null) {
        break missingId;
      }

      id = R.id.lblDiagnostic;
      TextView lblDiagnostic = ViewBindings.findChildViewById(rootView, id);
      if (lblDiagnostic == null) {
        break missingId;
      }

      id = R.id.lblExit;
      TextView lblExit = ViewBindings.findChildViewById(rootView, id);
      if (lblExit == null) {
        break missingId;
      }

      id = R.id.lblGpsMode;
      TextView lblGpsMode = ViewBindings.findChildViewById(rootView, id);
      if (lblGpsMode == null) {
        break missingId;
      }

      id = R.id.lblInterval;
      TextView lblInterval = ViewBindings.findChildViewById(rootView, id);
      if (lblInterval == null) {
        break missingId;
      }

      id = R.id.lblLanguage;
      TextView lblLanguage = ViewBindings.findChildViewById(rootView, id);
      if (lblLanguage == null) {
        break missingId;
      }

      id = R.id.lblMastersVersion;
      TextView lblMastersVersion = ViewBindings.findChildViewById(rootView, id);
      if (lblMastersVersion == null) {
        break missingId;
      }

      id = R.id.lblVersion;
      TextView lblVersion = ViewBindings.findChildViewById(rootView, id);
      if (lblVersion == null) {
        break missingId;
      }

      id = R.id.llBottons;
      LinearLayout llBottons = ViewBindings.findChildViewById(rootView, id);
      if (llBottons == null) {
        break missingId;
      }

      id = R.id.llChangePlate;
      LinearLayout llChangePlate = ViewBindings.findChildViewById(rootView, id);
      if (llChangePlate == null) {
        break missingId;
      }

      id = R.id.llConductores;
      LinearLayout llConductores = ViewBindings.findChildViewById(rootView, id);
      if (llConductores == null) {
        break missingId;
      }

      id = R.id.llDriver1;
      LinearLayout llDriver1 = ViewBindings.findChildViewById(rootView, id);
      if (llDriver1 == null) {
        break missingId;
      }

      id = R.id.llDriver2;
      LinearLayout llDriver2 = ViewBindings.findChildViewById(rootView, id);
      if (llDriver2 == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The id here is tool_menu, with an underscore, while the field is toolMenu; the result is
      // typed only as View because it is handed on to the nested binding.
      id = R.id.tool_menu;
      View toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }
      // Built right after the null check, so if ToolbarOptionsBinding.bind throws, toolbar and the
      // views after it are never looked up.
      ToolbarOptionsBinding binding_toolMenu = ToolbarOptionsBinding.bind(toolMenu);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtCarPlate;
      TextView txtCarPlate = ViewBindings.findChildViewById(rootView, id);
      if (txtCarPlate == null) {
        break missingId;
      }

      id = R.id.txtChangePlate;
      TextView txtChangePlate = ViewBindings.findChildViewById(rootView, id);
      if (txtChangePlate == null) {
        break missingId;
      }

      id = R.id.txtDriver1Name;
      TextView txtDriver1Name = ViewBindings.findChildViewById(rootView, id);
      if (txtDriver1Name == null) {
        break missingId;
      }

      id = R.id.txtDriver2Name;
      TextView txtDriver2Name = ViewBindings.findChildViewById(rootView, id);
      if (txtDriver2Name == null) {
        break missingId;
      }

      id = R.id.txtGpsMode;
      TextView txtGpsMode = ViewBindings.findChildViewById(rootView, id);
      if (txtGpsMode == null) {
        break missingId;
      }

      id = R.id.txtInterval;
      TextView txtInterval = ViewBindings.findChildViewById(rootView, id);
      if (txtInterval == null) {
        break missingId;
      }

      id = R.id.txtMastersVersion;
      TextView txtMastersVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtMastersVersion == null) {
        break missingId;
      }

      id = R.id.txtNoGPS;
      TextView txtNoGPS = ViewBindings.findChildViewById(rootView, id);
      if (txtNoGPS == null) {
        break missingId;
      }

      id = R.id.txtRazonSocial;
      TextView txtRazonSocial = ViewBindings.findChildViewById(rootView, id);
      if (txtRazonSocial == null) {
        break missingId;
      }

      id = R.id.txtTipo;
      TextView txtTipo = ViewBindings.findChildViewById(rootView, id);
      if (txtTipo == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup has succeeded, so a root that is not
      // a ConstraintLayout fails with ClassCastException rather than the missing-view error.
      return new ActivityPerfilBinding((ConstraintLayout) rootView, arrow, btnDelete, btnDiagnostic,
          btnExit, btnLanguage, clAdditionalParam, header, ibDriver1, ibDriver2, ivChangePlate,
          lblDelete, lblDiagnostic, lblExit, lblGpsMode, lblInterval, lblLanguage,
          lblMastersVersion, lblVersion, llBottons, llChangePlate, llConductores, llDriver1,
          llDriver2, pbProgress, scroll, binding_toolMenu, toolbar, txtCarPlate, txtChangePlate,
          txtDriver1Name, txtDriver2Name, txtGpsMode, txtInterval, txtMastersVersion, txtNoGPS,
          txtRazonSocial, txtTipo, txtUserName, txtVersion);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // btnExit gives a message ending in id/btnExit rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
