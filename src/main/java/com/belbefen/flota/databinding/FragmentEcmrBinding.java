/*
 * Binds a frame layout that holds a single RecyclerView. The inflate methods create the layout and
 * call bind, and bind confirms that the list exists before wrapping it with the root. Callers then
 * set up the adapter and layout manager on rvEcmr.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class FragmentEcmrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child view; bind guarantees it is non-null, so callers need not check before
   * attaching an adapter.
   */
  @NonNull
  public final RecyclerView rvEcmr;

  private FragmentEcmrBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvEcmr) {
    this.rootView = rootView;
    this.rvEcmr = rvEcmr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcmrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; adding to it is a separate, optional
    // step.
    View root = inflater.inflate(R.layout.fragment_ecmr, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcmrBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.rvEcmr;
      RecyclerView rvEcmr = ViewBindings.findChildViewById(rootView, id);
      if (rvEcmr == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException.
      return new FragmentEcmrBinding((FrameLayout) rootView, rvEcmr);
    }
    // Turns the missing list's numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
