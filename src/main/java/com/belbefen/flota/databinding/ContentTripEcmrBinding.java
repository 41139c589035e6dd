/*
 * Declares the data-binding class for the content_trip_ecmr layout: it exposes the RecyclerView
 * and TextView found by ID plus a bindable TripEcmrViewModel variable, and leaves setViewModel and
 * the rebinding logic to a concrete subclass. Every inflate and bind overload funnels into
 * ViewDataBinding, and the non-deprecated ones supply DataBindingUtil's default component.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.flota.R;
import com.belbefen.flota.view.trip.ecmr.TripEcmrViewModel;

public abstract class ContentTripEcmrBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView txtNoGPS;

  /**
   * Backing field for the viewModel variable, written by the subclass's setViewModel; getViewModel
   * returns null until one is set.
   */
  @Bindable
  protected TripEcmrViewModel mViewModel;

  protected ContentTripEcmrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvItems, TextView txtNoGPS) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvItems = rvItems;
    this.txtNoGPS = txtNoGPS;
  }

  /**
   * Callers hand the view model to the layout through this method or through setVariable with the
   * matching variable ID.
   */
  public abstract void setViewModel(@Nullable TripEcmrViewModel viewModel);

  @Nullable
  public TripEcmrViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContentTripEcmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentTripEcmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.content_trip_ecmr and returns the binding created for it,
    // typed by the explicit generic argument.
    return ViewDataBinding.<ContentTripEcmrBinding>inflateInternal(inflater, R.layout.content_trip_ecmr, root, attachToRoot, component);
  }

  @NonNull
  public static ContentTripEcmrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentTripEcmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.<ContentTripEcmrBinding>inflateInternal(inflater, R.layout.content_trip_ecmr, null, false, component);
  }

  public static ContentTripEcmrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentTripEcmrBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects the binding class; the cast assumes the view was inflated from
    // content_trip_ecmr.
    return (ContentTripEcmrBinding)bind(component, view, R.layout.content_trip_ecmr);
  }
}
