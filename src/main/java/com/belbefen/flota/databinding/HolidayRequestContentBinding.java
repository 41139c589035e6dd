/*
 * Gives typed, non-null access to the views of the holiday_request_content layout, whose root is a
 * ScrollView holding a CalendarView, several label TextViews and a mix of EditText and TextView
 * fields. inflate builds the layout from a LayoutInflater and passes its root to bind. bind looks
 * up each required child by id and either builds the binding or throws, naming the first id it
 * could not find. After construction the references never change, and getRoot hands back the
 * scroll view so a caller can place it on screen.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Each instance wraps one inflated copy of the layout, and each public field points at one child
 * view found under the root.
 */
public final class HolidayRequestContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The field has the same name as its type. Java resolves type names and field names in separate
   * contexts, so both stay usable in this class.
   */
  @NonNull
  public final CalendarView CalendarView;

  @NonNull
  public final TextView lblComments;

  @NonNull
  public final TextView lblDriver;

  @NonNull
  public final TextView lblEndDate;

  @NonNull
  public final TextView lblInitDate;

  @NonNull
  public final TextView lblManager;

  @NonNull
  public final EditText txtComments;

  @NonNull
  public final TextView txtDriver;

  @NonNull
  public final EditText txtEndDate;

  @NonNull
  public final TextView txtManager;

  @NonNull
  public final EditText txtStartDate;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private HolidayRequestContentBinding(@NonNull ScrollView rootView,
      @NonNull CalendarView CalendarView, @NonNull TextView lblComments,
      @NonNull TextView lblDriver, @NonNull TextView lblEndDate, @NonNull TextView lblInitDate,
      @NonNull TextView lblManager, @NonNull EditText txtComments, @NonNull TextView txtDriver,
      @NonNull EditText txtEndDate, @NonNull TextView txtManager, @NonNull EditText txtStartDate) {
    this.rootView = rootView;
    this.CalendarView = CalendarView;
    this.lblComments = lblComments;
    this.lblDriver = lblDriver;
    this.lblEndDate = lblEndDate;
    this.lblInitDate = lblInitDate;
    this.lblManager = lblManager;
    this.txtComments = txtComments;
    this.txtDriver = txtDriver;
    this.txtEndDate = txtEndDate;
    this.txtManager = txtManager;
    this.txtStartDate = txtStartDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static HolidayRequestContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolidayRequestContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // from parent without adding it. Attaching happens separately, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.holiday_request_content, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolidayRequestContentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if CalendarView and
    // lblComments are found but lblDriver is not, id holds R.id.lblDriver when the block is left,
    // and the later lookups never run.
    missingId: {
      id = R.id.CalendarView;
      CalendarView CalendarView = ViewBindings.findChildViewById(rootView, id);
      if (CalendarView == null) {
        break missingId;
      }

      id = R.id.lblComments;
      TextView lblComments = ViewBindings.findChildViewById(rootView, id);
      if (lblComments == null) {
        break missingId;
      }

      id = R.id.lblDriver;
      TextView lblDriver = ViewBindings.findChildViewById(rootView, id);
      if (lblDriver == null) {
        break missingId;
      }

      id = R.id.lblEndDate;
      TextView lblEndDate = ViewBindings.findChildViewById(rootView, id);
      if (lblEndDate == null) {
        break missingId;
      }

      id = R.id.lblInitDate;
      TextView lblInitDate = ViewBindings.findChildViewById(rootView, id);
      if (lblInitDate == null) {
        break missingId;
      }

      id = R.id.lblManager;
      TextView lblManager = ViewBindings.findChildViewById(rootView, id);
      if (lblManager == null) {
        break missingId;
      }

      id = R.id.txtComments;
      EditText txtComments = ViewBindings.findChildViewById(rootView, id);
      if (txtComments == null) {
        break missingId;
      }

      id = R.id.txtDriver;
      TextView txtDriver = ViewBindings.findChildViewById(rootView, id);
      if (txtDriver == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      EditText txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtManager;
      TextView txtManager = ViewBindings.findChildViewById(rootView, id);
      if (txtManager == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      EditText txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      // Reaching here means all eleven lookups succeeded. The cast assumes the layout's root is a
      // ScrollView, and any other root type throws ClassCastException.
      return new HolidayRequestContentBinding((ScrollView) rootView, CalendarView, lblComments,
          lblDriver, lblEndDate, lblInitDate, lblManager, txtComments, txtDriver, txtEndDate,
          txtManager, txtStartDate);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
