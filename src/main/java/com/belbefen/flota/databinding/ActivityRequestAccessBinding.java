/*
 * Wraps an inflated activity_request_access tree. bind looks up eight required ids in order:
 * cancel and OK buttons, the progress bar, the spnLanguaje spinner, then mail, phone, supplier and
 * truck fields. It builds the object only when all of them are found. The first missing id becomes
 * a NullPointerException carrying its resource name. The inflate overloads produce the root and
 * delegate to bind.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Binds activity_request_access, the access request form.
 */
public final class ActivityRequestAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ProgressBar pgProgress;

  @NonNull
  public final Spinner spnLanguaje;

  @NonNull
  public final EditText txtMail;

  @NonNull
  public final EditText txtPhone;

  @NonNull
  public final EditText txtSupplier;

  @NonNull
  public final EditText txtTruck;

  /**
   * Private: bind is the only caller, and it passes only views it has checked for null. The four
   * EditText parameters share a type, so their order must match the call in bind.
   */
  private ActivityRequestAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull ProgressBar pgProgress,
      @NonNull Spinner spnLanguaje, @NonNull EditText txtMail, @NonNull EditText txtPhone,
      @NonNull EditText txtSupplier, @NonNull EditText txtTruck) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.pgProgress = pgProgress;
    this.spnLanguaje = spnLanguaje;
    this.txtMail = txtMail;
    this.txtPhone = txtPhone;
    this.txtSupplier = txtSupplier;
    this.txtTruck = txtTruck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back while the parent sets layout params.
    // attachToParent true adds the root by hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_request_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestAccessBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id first, so a break leaves the missing one. If txtPhone is
    // absent, the buttons, progress bar, spinner and txtMail were found, and txtSupplier and
    // txtTruck are never looked up.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.pgProgress;
      ProgressBar pgProgress = ViewBindings.findChildViewById(rootView, id);
      if (pgProgress == null) {
        break missingId;
      }

      // findChildViewById casts to the declared type, so a view with this id that is not a Spinner
      // throws ClassCastException rather than being reported as missing.
      id = R.id.spnLanguaje;
      Spinner spnLanguaje = ViewBindings.findChildViewById(rootView, id);
      if (spnLanguaje == null) {
        break missingId;
      }

      id = R.id.txtMail;
      EditText txtMail = ViewBindings.findChildViewById(rootView, id);
      if (txtMail == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      EditText txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtSupplier;
      EditText txtSupplier = ViewBindings.findChildViewById(rootView, id);
      if (txtSupplier == null) {
        break missingId;
      }

      id = R.id.txtTruck;
      EditText txtTruck = ViewBindings.findChildViewById(rootView, id);
      if (txtTruck == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. Swapping
      // same-typed arguments such as txtMail and txtPhone would still compile but bind the wrong
      // fields.
      return new ActivityRequestAccessBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          pgProgress, spnLanguaje, txtMail, txtPhone, txtSupplier, txtTruck);
    }
    // getResourceName turns the int id into the package:type/entry name, so a missing txtTruck
    // yields a message ending in id/txtTruck.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
