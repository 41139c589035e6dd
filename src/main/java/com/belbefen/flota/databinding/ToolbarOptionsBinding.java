/*
 * Holds typed references to the toolbar_options views so callers such as UIUtils can wire them
 * without their own lookups. inflate builds R.layout.toolbar_options and hands the root to bind.
 * bind looks up each required child by ID and creates the instance only when all eight children
 * are found. The root itself is cast to LinearLayout, so the layout's top element must be one.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Binds toolbar_options, the row of shortcuts included as tool_menu. UIUtils wires it.
 */
public final class ToolbarOptionsBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot; for UIUtils this is the view found as tool_menu.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llExit;

  @NonNull
  public final LinearLayout llIncidences;

  @NonNull
  public final LinearLayout llMessages;

  @NonNull
  public final LinearLayout llProfile;

  @NonNull
  public final LinearLayout llSmartDriving;

  @NonNull
  public final LinearLayout llTrips;

  /**
   * Unread message badge; UIUtils sets its text and hides it when the count is zero.
   */
  @NonNull
  public final TextView txtMessagesNumber;

  @NonNull
  public final TextView txtTripsNumber;

  private ToolbarOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llExit,
      @NonNull LinearLayout llIncidences, @NonNull LinearLayout llMessages,
      @NonNull LinearLayout llProfile, @NonNull LinearLayout llSmartDriving,
      @NonNull LinearLayout llTrips, @NonNull TextView txtMessagesNumber,
      @NonNull TextView txtTripsNumber) {
    this.rootView = rootView;
    this.llExit = llExit;
    this.llIncidences = llIncidences;
    this.llMessages = llMessages;
    this.llProfile = llProfile;
    this.llSmartDriving = llSmartDriving;
    this.llTrips = llTrips;
    this.txtMessagesNumber = txtMessagesNumber;
    this.txtTripsNumber = txtTripsNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_* attributes have no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the root gets layout params generated from parent; attaching is
    // done below, and then parent must not be null.
    View root = inflater.inflate(R.layout.toolbar_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarOptionsBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it names the view that was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the exception below, and only a complete set
    // of views reaches the return.
    missingId: {
      id = R.id.llExit;
      LinearLayout llExit = ViewBindings.findChildViewById(rootView, id);
      if (llExit == null) {
        break missingId;
      }

      id = R.id.llIncidences;
      LinearLayout llIncidences = ViewBindings.findChildViewById(rootView, id);
      if (llIncidences == null) {
        break missingId;
      }

      id = R.id.llMessages;
      LinearLayout llMessages = ViewBindings.findChildViewById(rootView, id);
      if (llMessages == null) {
        break missingId;
      }

      id = R.id.llProfile;
      LinearLayout llProfile = ViewBindings.findChildViewById(rootView, id);
      if (llProfile == null) {
        break missingId;
      }

      id = R.id.llSmartDriving;
      LinearLayout llSmartDriving = ViewBindings.findChildViewById(rootView, id);
      if (llSmartDriving == null) {
        break missingId;
      }

      id = R.id.llTrips;
      LinearLayout llTrips = ViewBindings.findChildViewById(rootView, id);
      if (llTrips == null) {
        break missingId;
      }

      id = R.id.txtMessagesNumber;
      TextView txtMessagesNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtMessagesNumber == null) {
        break missingId;
      }

      id = R.id.txtTripsNumber;
      TextView txtTripsNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtTripsNumber == null) {
        break missingId;
      }

      // Throws ClassCastException when the given root is not a LinearLayout.
      return new ToolbarOptionsBinding((LinearLayout) rootView, llExit, llIncidences, llMessages,
          llProfile, llSmartDriving, llTrips, txtMessagesNumber, txtTripsNumber);
    }
    // getResourceName gives the full name, e.g. com.belbefen.flota:id/llTrips, so the message
    // names the exact missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
