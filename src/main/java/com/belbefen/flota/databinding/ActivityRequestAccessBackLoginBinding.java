/*
 * Wraps an inflated activity_request_access_back_login tree. bind looks up the two login buttons,
 * the progress bar, a label and the user and password fields, in that order, under a
 * ConstraintLayout root. The first id that cannot be found ends bind with a NullPointerException
 * naming it. No instance exists unless all six lookups succeed. The inflate overloads only build
 * the tree and hand its root to bind.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Binds activity_request_access_back_login, the login shown after an access request.
 */
public final class ActivityRequestAccessBackLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnLoginGoogle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final EditText txtPassword;

  @NonNull
  public final EditText txtUser;

  /**
   * Private, so every instance comes from bind after each view has passed its null check.
   */
  private ActivityRequestAccessBackLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLogin, @NonNull Button btnLoginGoogle, @NonNull ProgressBar progressBar,
      @NonNull TextView textView14, @NonNull EditText txtPassword, @NonNull EditText txtUser) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnLoginGoogle = btnLoginGoogle;
    this.progressBar = progressBar;
    this.textView14 = textView14;
    this.txtPassword = txtPassword;
    this.txtUser = txtUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestAccessBackLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestAccessBackLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root. attachToParent true
    // then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_request_access_back_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestAccessBackLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the id of the first missing view. Later ids
    // are not checked.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLoginGoogle;
      Button btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginGoogle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Even a plain label is required here: without textView14 the whole bind fails, and the
      // password and user fields are never looked up.
      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      // Although txtUser is the last field in the constructor, it is looked up last as well, so
      // any earlier missing view is reported instead of it.
      id = R.id.txtUser;
      EditText txtUser = ViewBindings.findChildViewById(rootView, id);
      if (txtUser == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. The two Button
      // arguments share a type, so their order matters.
      return new ActivityRequestAccessBackLoginBinding((ConstraintLayout) rootView, btnLogin,
          btnLoginGoogle, progressBar, textView14, txtPassword, txtUser);
    }
    // A missing btnLoginGoogle, for example, gives a message ending in id/btnLoginGoogle, the
    // package:type/entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
