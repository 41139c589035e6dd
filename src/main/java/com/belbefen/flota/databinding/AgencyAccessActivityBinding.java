/*
 * Wraps agency_access_activity: two buttons, a progress bar and three text fields on a
 * ConstraintLayout root. inflate creates the tree, leaving it detached or attaching it on request,
 * then calls bind. bind resolves the six views in a fixed order; the first missing one ends the
 * call with a NullPointerException naming it, so every field of a returned binding is set.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Binds agency_access_activity: IDE, trip code and provider of the agency access.
 */
public final class AgencyAccessActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnCancel;

  /**
   * Named pgProgress, not pbProgress, and looked up by R.id.pgProgress.
   */
  @NonNull
  public final ProgressBar pgProgress;

  @NonNull
  public final EditText txtCodViaje;

  @NonNull
  public final EditText txtIDE;

  @NonNull
  public final EditText txtProveedor;

  private AgencyAccessActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAccept,
      @NonNull Button btnCancel, @NonNull ProgressBar pgProgress, @NonNull EditText txtCodViaje,
      @NonNull EditText txtIDE, @NonNull EditText txtProveedor) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.pgProgress = pgProgress;
    this.txtCodViaje = txtCodViaje;
    this.txtIDE = txtIDE;
    this.txtProveedor = txtProveedor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgencyAccessActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgencyAccessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if any, only shapes layout parameters. Attaching happens after inflation and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.agency_access_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgencyAccessActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on break it names the view just found missing. For
    // example, a layout lacking txtIDE reports txtIDE even though the four views before it
    // resolved.
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.pgProgress;
      ProgressBar pgProgress = ViewBindings.findChildViewById(rootView, id);
      if (pgProgress == null) {
        break missingId;
      }

      id = R.id.txtCodViaje;
      EditText txtCodViaje = ViewBindings.findChildViewById(rootView, id);
      if (txtCodViaje == null) {
        break missingId;
      }

      id = R.id.txtIDE;
      EditText txtIDE = ViewBindings.findChildViewById(rootView, id);
      if (txtIDE == null) {
        break missingId;
      }

      id = R.id.txtProveedor;
      EditText txtProveedor = ViewBindings.findChildViewById(rootView, id);
      if (txtProveedor == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails on this cast.
      return new AgencyAccessActivityBinding((ConstraintLayout) rootView, btnAccept, btnCancel,
          pgProgress, txtCodViaje, txtIDE, txtProveedor);
    }
    // Builds the error text from the resource name of the failed id rather than from the bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
