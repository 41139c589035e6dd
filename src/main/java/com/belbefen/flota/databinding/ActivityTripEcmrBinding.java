/*
 * Declares the data-binding holder for the activity_trip_ecmr layout. It keeps the included
 * content binding, the app bar, the progress bar and the toolbar as final fields, plus a bindable
 * TripEcmrViewModel slot. Every static factory leads to ViewDataBinding.inflateInternal or the
 * base bind with this layout's ID, and the concrete subclass supplies setViewModel. The
 * non-deprecated overloads only add DataBindingUtil's default component.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.belbefen.flota.R;
import com.belbefen.flota.view.trip.ecmr.TripEcmrViewModel;

public abstract class ActivityTripEcmrBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final ContentTripEcmrBinding content;

  @NonNull
  public final ProgressBar pgProgress;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the value last passed to setViewModel. getViewModel returns it, and it stays null until
   * one is set.
   */
  @Bindable
  protected TripEcmrViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed local fields the subclass tracks. The
   * subclass passes 1, for the included content binding.
   */
  protected ActivityTripEcmrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout2, ContentTripEcmrBinding content, ProgressBar pgProgress,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout2 = appBarLayout2;
    this.content = content;
    this.pgProgress = pgProgress;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the concrete subclass, which stores the argument in mViewModel.
   */
  public abstract void setViewModel(@Nullable TripEcmrViewModel viewModel);

  @Nullable
  public TripEcmrViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTripEcmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTripEcmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource passed here decides which concrete binding class the library creates and
    // returns.
    return ViewDataBinding.<ActivityTripEcmrBinding>inflateInternal(inflater, R.layout.activity_trip_ecmr, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTripEcmrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTripEcmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTripEcmrBinding>inflateInternal(inflater, R.layout.activity_trip_ecmr, null, false, component);
  }

  @NonNull
  public static ActivityTripEcmrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTripEcmrBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding.
    return (ActivityTripEcmrBinding)bind(component, view, R.layout.activity_trip_ecmr);
  }
}
