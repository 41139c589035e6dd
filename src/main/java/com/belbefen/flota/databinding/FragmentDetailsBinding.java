/*
 * Binds a frame layout whose only required child is an included section, exposed as its own nested
 * binding object. Inflating or binding a root finds the included view by ID and wraps it with that
 * section's bind method, so callers reach the inner views through contentTrip.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class FragmentDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field holds a nested binding, not a View, so inner widgets are reached as
   * contentTrip.<field>.
   */
  @NonNull
  public final ContentTripDetailsDetailsBinding contentTrip;

  private FragmentDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ContentTripDetailsDetailsBinding contentTrip) {
    this.rootView = rootView;
    this.contentTrip = contentTrip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is handled separately so bind always
    // receives the standalone root.
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.contentTrip;
      // The included view is fetched as a plain View because its concrete type is determined by
      // the included layout, not by this one.
      View contentTrip = ViewBindings.findChildViewById(rootView, id);
      if (contentTrip == null) {
        break missingId;
      }
      // The included root is handed to the nested binding's own bind, so the inner views are
      // resolved relative to that subtree.
      ContentTripDetailsDetailsBinding binding_contentTrip = ContentTripDetailsDetailsBinding.bind(contentTrip);

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new FragmentDetailsBinding((FrameLayout) rootView, binding_contentTrip);
    }
    // Reached only when the included view is absent. The message then names the contentTrip ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
