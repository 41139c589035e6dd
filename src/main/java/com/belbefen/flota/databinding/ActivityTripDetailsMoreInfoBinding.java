/*
 * Binds the views of the activity_trip_details_more_info layout to typed final fields, so callers
 * can reach them without looking each one up again. The inflate overloads build the view tree and
 * pass it to bind. bind looks up each required child by ID and either returns a fully filled
 * instance or throws. The root ConstraintLayout serves both as getRoot and as the constraintLayout
 * field, so both point to the same object.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class ActivityTripDetailsMoreInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView llOtherInfo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtNoGPS;

  @NonNull
  public final TextView txtTitleDetails;

  private ActivityTripDetailsMoreInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView llOtherInfo,
      @NonNull Toolbar toolbar, @NonNull TextView txtNoGPS, @NonNull TextView txtTitleDetails) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.llOtherInfo = llOtherInfo;
    this.toolbar = toolbar;
    this.txtNoGPS = txtNoGPS;
    this.txtTitleDetails = txtTitleDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTripDetailsMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTripDetailsMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent, yet still return the layout's own root. Attaching is done separately below, so bind
    // always receives the layout root and never the parent.
    View root = inflater.inflate(R.layout.activity_trip_details_more_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTripDetailsMoreInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches. When a search fails and breaks out of this labelled
    // block, id still holds the missing ID, so the code after the block can name it.
    missingId: {
      // The root is cast, not searched for. A layout whose root is not a ConstraintLayout
      // therefore fails with ClassCastException rather than the missing-view message.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.llOtherInfo;
      TextView llOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOtherInfo == null) {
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

      id = R.id.txtTitleDetails;
      TextView txtTitleDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDetails == null) {
        break missingId;
      }

      return new ActivityTripDetailsMoreInfoBinding((ConstraintLayout) rootView, constraintLayout,
          llOtherInfo, toolbar, txtNoGPS, txtTitleDetails);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
