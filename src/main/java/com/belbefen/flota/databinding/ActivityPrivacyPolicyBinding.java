/*
 * Wraps activity_privacy_policy, whose only required child is the included content layout. bind
 * finds the view with id content, binds it through ContentPrivacyPolicyBinding, and keeps that
 * binding alongside the CoordinatorLayout root.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Binds activity_privacy_policy; content is the included content_privacy_policy.
 */
public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentPrivacyPolicyBinding content;

  private ActivityPrivacyPolicyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentPrivacyPolicyBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back. attachToParent true adds it by hand
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the only id this block can report is R.id.content.
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentPrivacyPolicyBinding binding_content = ContentPrivacyPolicyBinding.bind(content);

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityPrivacyPolicyBinding((CoordinatorLayout) rootView, binding_content);
    }
    // The message names the missing id by resource name, ending in id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
