/*
 * Binds the views of R.layout.activity_main, giving typed access to two text inputs, several
 * buttons, images, labels and a progress bar. Inflation follows the same path as the other view
 * bindings: inflate without attaching, add to the parent on request, then call bind. bind resolves
 * each child by id in declaration order and either returns a fully populated instance or throws,
 * naming the first missing id. The root is a ScrollView that also serves as the scrollView2 field,
 * so both refer to one object.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the view it receives, so that view must be a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAgency;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnLoginGoogle;

  @NonNull
  public final Button btnLoginMicrosoft;

  @NonNull
  public final Button btnRquestAccess;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same instance as rootView; no separate ScrollView child is looked up.
   */
  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final EditText txtPassword;

  @NonNull
  public final TextView txtStage;

  @NonNull
  public final EditText txtUser;

  @NonNull
  public final TextView txtotheraccess;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found.
   */
  private ActivityMainBinding(@NonNull ScrollView rootView, @NonNull Button btnAgency,
      @NonNull Button btnLogin, @NonNull Button btnLoginGoogle, @NonNull Button btnLoginMicrosoft,
      @NonNull Button btnRquestAccess, @NonNull Guideline guideline3, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollView2, @NonNull TextView textView14, @NonNull TextView textView16,
      @NonNull EditText txtPassword, @NonNull TextView txtStage, @NonNull EditText txtUser,
      @NonNull TextView txtotheraccess) {
    this.rootView = rootView;
    this.btnAgency = btnAgency;
    this.btnLogin = btnLogin;
    this.btnLoginGoogle = btnLoginGoogle;
    this.btnLoginMicrosoft = btnLoginMicrosoft;
    this.btnRquestAccess = btnRquestAccess;
    this.guideline3 = guideline3;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.progressBar = progressBar;
    this.scrollView2 = scrollView2;
    this.textView14 = textView14;
    this.textView16 = textView16;
    this.txtPassword = txtPassword;
    this.txtStage = txtStage;
    this.txtUser = txtUser;
    this.txtotheraccess = txtotheraccess;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent and nothing attached, so the caller places getRoot where it is needed.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout root instead of the parent, which bind
    // needs. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Passing attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout. A view from another layout throws either at
   * the first id it lacks or at the ScrollView cast.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // id is updated before every lookup so the failure path below can report which view was
      // missing.
      id = R.id.btnAgency;
      Button btnAgency = ViewBindings.findChildViewById(rootView, id);
      if (btnAgency == null) {
        break missingId;
      }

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

      id = R.id.btnLoginMicrosoft;
      Button btnLoginMicrosoft = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginMicrosoft == null) {
        break missingId;
      }

      id = R.id.btnRquestAccess;
      Button btnRquestAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnRquestAccess == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No id update happens here. If the view is not a ScrollView, the cast throws
      // ClassCastException rather than the missing-view error.
      ScrollView scrollView2 = (ScrollView) rootView;

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtStage;
      TextView txtStage = ViewBindings.findChildViewById(rootView, id);
      if (txtStage == null) {
        break missingId;
      }

      id = R.id.txtUser;
      EditText txtUser = ViewBindings.findChildViewById(rootView, id);
      if (txtUser == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds, every local is non-null and the binding can be
      // built.
      id = R.id.txtotheraccess;
      TextView txtotheraccess = ViewBindings.findChildViewById(rootView, id);
      if (txtotheraccess == null) {
        break missingId;
      }

      // rootView fills both the private root and scrollView2.
      return new ActivityMainBinding((ScrollView) rootView, btnAgency, btnLogin, btnLoginGoogle,
          btnLoginMicrosoft, btnRquestAccess, guideline3, imageView2, imageView3, progressBar,
          scrollView2, textView14, textView16, txtPassword, txtStage, txtUser, txtotheraccess);
    }
    // For example, a layout without txtUser leaves id as R.id.txtUser, and the message ends in
    // com.belbefen.flota:id/txtUser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
