/*
 * Holds typed references to the ConstraintLayout root of the content_privacy_policy layout and
 * seven views inside it, including an app bar, a toolbar and two buttons. inflate builds the tree
 * and passes it to bind. bind searches the children by ID in a fixed order and returns a complete
 * object or throws naming the first absent ID. The root is stored twice, once as rootView and once
 * as clPrivacyPolicy.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.belbefen.flota.R;

public final class ContentPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout3;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnAccessPolicy;

  /**
   * Same object as rootView. bind fills it by casting the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout clPrivacyPolicy;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtNoGPS;

  @NonNull
  public final TextView txtPrivacyPolicy;

  private ContentPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout3, @NonNull Button btnAccept,
      @NonNull Button btnAccessPolicy, @NonNull ConstraintLayout clPrivacyPolicy,
      @NonNull Guideline guideline7, @NonNull Toolbar toolbar, @NonNull TextView txtNoGPS,
      @NonNull TextView txtPrivacyPolicy) {
    this.rootView = rootView;
    this.appBarLayout3 = appBarLayout3;
    this.btnAccept = btnAccept;
    this.btnAccessPolicy = btnAccessPolicy;
    this.clPrivacyPolicy = clPrivacyPolicy;
    this.guideline7 = guideline7;
    this.toolbar = toolbar;
    this.txtNoGPS = txtNoGPS;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root is detached, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned view as the layout's root.
    // If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.content_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so a break leaves id on the first view not
    // found. For example, if btnAccept is absent, the message names btnAccept and the views after
    // it are never searched.
    missingId: {
      id = R.id.appBarLayout3;
      AppBarLayout appBarLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout3 == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnAccessPolicy;
      Button btnAccessPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnAccessPolicy == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root itself fills this field. It must be
      // a ConstraintLayout, or this cast throws ClassCastException before the remaining searches
      // run.
      ConstraintLayout clPrivacyPolicy = (ConstraintLayout) rootView;

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtNoGPS;
      TextView txtNoGPS = ViewBindings.findChildViewById(rootView, id);
      if (txtNoGPS == null) {
        break missingId;
      }

      id = R.id.txtPrivacyPolicy;
      TextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyPolicy == null) {
        break missingId;
      }

      // Reached only when every search returned non-null. The same root object is passed as both
      // rootView and clPrivacyPolicy.
      return new ContentPrivacyPolicyBinding((ConstraintLayout) rootView, appBarLayout3, btnAccept,
          btnAccessPolicy, clPrivacyPolicy, guideline7, toolbar, txtNoGPS, txtPrivacyPolicy);
    }
    // Converts the failing ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
