/*
 * Wraps an inflated activity_refueling tree. bind looks up fifteen required ids in alphabetical
 * order: fourteen views plus the tool_menu include, which it wraps in ToolbarOptionsBinding. The
 * first id that is not found stops the lookups and becomes a NullPointerException naming that id.
 * Only when every lookup succeeds does the private constructor run, so all fields are set together
 * or no object exists. The inflate overloads create the tree and pass its root to bind; they read
 * nothing from the views themselves.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Binds activity_refueling, the refuel form.
 */
public final class ActivityRefuelingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etComments;

  @NonNull
  public final EditText etGasStationComments;

  @NonNull
  public final EditText etKilometers;

  @NonNull
  public final EditText etLitres;

  @NonNull
  public final EditText etTicketNumber;

  @NonNull
  public final EditText etTotalQuantity;

  @NonNull
  public final ProgressBar pgProgress;

  @NonNull
  public final Spinner spnCard;

  @NonNull
  public final Spinner spnGasStation;

  @NonNull
  public final Spinner spnProduct;

  @NonNull
  public final SwitchCompat swFilled;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ToolbarOptionsBinding toolMenu;

  @NonNull
  public final TextView tvGasStationComments;

  /**
   * Private: instances come only from bind, which has checked every looked-up view for null first.
   * The parameter order must match the call at the end of bind.
   */
  private ActivityRefuelingBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnSend,
      @NonNull EditText etComments, @NonNull EditText etGasStationComments,
      @NonNull EditText etKilometers, @NonNull EditText etLitres, @NonNull EditText etTicketNumber,
      @NonNull EditText etTotalQuantity, @NonNull ProgressBar pgProgress, @NonNull Spinner spnCard,
      @NonNull Spinner spnGasStation, @NonNull Spinner spnProduct, @NonNull SwitchCompat swFilled,
      @NonNull Toolbar toolbar, @NonNull ToolbarOptionsBinding toolMenu,
      @NonNull TextView tvGasStationComments) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etComments = etComments;
    this.etGasStationComments = etGasStationComments;
    this.etKilometers = etKilometers;
    this.etLitres = etLitres;
    this.etTicketNumber = etTicketNumber;
    this.etTotalQuantity = etTotalQuantity;
    this.pgProgress = pgProgress;
    this.spnCard = spnCard;
    this.spnGasStation = spnGasStation;
    this.spnProduct = spnProduct;
    this.swFilled = swFilled;
    this.toolbar = toolbar;
    this.toolMenu = toolMenu;
    this.tvGasStationComments = tvGasStationComments;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefuelingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefuelingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own CoordinatorLayout root while the
    // parent still supplies layout params. Attaching is done by hand, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_refueling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefuelingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves the failing id. If etLitres is absent, for
    // example, btnSend through etKilometers have been found, the message names etLitres, and the
    // ten ids after it are never looked up.
    missingId: {
      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etComments;
      EditText etComments = ViewBindings.findChildViewById(rootView, id);
      if (etComments == null) {
        break missingId;
      }

      id = R.id.etGasStationComments;
      EditText etGasStationComments = ViewBindings.findChildViewById(rootView, id);
      if (etGasStationComments == null) {
        break missingId;
      }

      id = R.id.etKilometers;
      EditText etKilometers = ViewBindings.findChildViewById(rootView, id);
      if (etKilometers == null) {
        break missingId;
      }

      id = R.id.etLitres;
      EditText etLitres = ViewBindings.findChildViewById(rootView, id);
      if (etLitres == null) {
        break missingId;
      }

      id = R.id.etTicketNumber;
      EditText etTicketNumber = ViewBindings.findChildViewById(rootView, id);
      if (etTicketNumber == null) {
        break missingId;
      }

      id = R.id.etTotalQuantity;
      EditText etTotalQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etTotalQuantity == null) {
        break missingId;
      }

      id = R.id.pgProgress;
      ProgressBar pgProgress = ViewBindings.findChildViewById(rootView, id);
      if (pgProgress == null) {
        break missingId;
      }

      id = R.id.spnCard;
      Spinner spnCard = ViewBindings.findChildViewById(rootView, id);
      if (spnCard == null) {
        break missingId;
      }

      id = R.id.spnGasStation;
      Spinner spnGasStation = ViewBindings.findChildViewById(rootView, id);
      if (spnGasStation == null) {
        break missingId;
      }

      id = R.id.spnProduct;
      Spinner spnProduct = ViewBindings.findChildViewById(rootView, id);
      if (spnProduct == null) {
        break missingId;
      }

      // findChildViewById is generic, so the declared type decides the cast. A view with this id
      // of another class throws ClassCastException here instead of returning null.
      id = R.id.swFilled;
      SwitchCompat swFilled = ViewBindings.findChildViewById(rootView, id);
      if (swFilled == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // tool_menu is the include's id. Its root is found as a plain View and wrapped by
      // ToolbarOptionsBinding.bind, so toolMenu holds that binding, not the view.
      id = R.id.tool_menu;
      View toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }
      ToolbarOptionsBinding binding_toolMenu = ToolbarOptionsBinding.bind(toolMenu);

      id = R.id.tvGasStationComments;
      TextView tvGasStationComments = ViewBindings.findChildViewById(rootView, id);
      if (tvGasStationComments == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout. The arguments
      // must follow the constructor's parameter order, since several neighbours share a type and a
      // swap would still compile.
      return new ActivityRefuelingBinding((CoordinatorLayout) rootView, btnSend, etComments,
          etGasStationComments, etKilometers, etLitres, etTicketNumber, etTotalQuantity, pgProgress,
          spnCard, spnGasStation, spnProduct, swFilled, toolbar, binding_toolMenu,
          tvGasStationComments);
    }
    // Reached only by a break. getResourceName gives the package:type/entry form, so a missing
    // swFilled yields a message ending in id/swFilled.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
