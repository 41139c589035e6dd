/*
 * Binds the activity_sign layout to typed view references. Each inflate overload builds the view
 * tree and hands its root to bind, which finds the app bar, toolbar, three buttons, their
 * container, progress bar and web view, and keeps them in final fields. The object does not change
 * after construction, and getRoot returns the layout's root ConstraintLayout. If any of these
 * children is absent, bind fails with an exception that names the missing id, so no half-filled
 * binding is ever returned.
 */
package com.midanex.edocplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.midanex.edocplugin.R;

public final class ActivitySignBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; the child views are public fields so callers can use
   * them directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnCarrier;

  @NonNull
  public final Button btnDestination;

  @NonNull
  public final Button btnOrigin;

  @NonNull
  public final LinearLayoutCompat llButtons;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  private ActivitySignBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull Button btnCarrier, @NonNull Button btnDestination, @NonNull Button btnOrigin,
      @NonNull LinearLayoutCompat llButtons, @NonNull ProgressBar pbLoading,
      @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnCarrier = btnCarrier;
    this.btnDestination = btnDestination;
    this.btnOrigin = btnOrigin;
    this.llButtons = llButtons;
    this.pbLoading = pbLoading;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new layout root rather than parent, and parent
    // only supplies layout params. Attaching by hand afterwards means bind always receives the
    // layout root.
    View root = inflater.inflate(R.layout.activity_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of an activity_sign tree, because the cast in the return needs a
   * ConstraintLayout and would otherwise throw ClassCastException.
   */
  @NonNull
  public static ActivitySignBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // still holding the id whose lookup failed.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnCarrier;
      Button btnCarrier = ViewBindings.findChildViewById(rootView, id);
      if (btnCarrier == null) {
        break missingId;
      }

      id = R.id.btnDestination;
      Button btnDestination = ViewBindings.findChildViewById(rootView, id);
      if (btnDestination == null) {
        break missingId;
      }

      id = R.id.btnOrigin;
      Button btnOrigin = ViewBindings.findChildViewById(rootView, id);
      if (btnOrigin == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayoutCompat llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new ActivitySignBinding((ConstraintLayout) rootView, appBarLayout, btnCarrier,
          btnDestination, btnOrigin, llButtons, pbLoading, toolbar, webView);
    }
    // For example, if btnOrigin is absent, the first three lookups succeed, id is R.id.btnOrigin,
    // and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
