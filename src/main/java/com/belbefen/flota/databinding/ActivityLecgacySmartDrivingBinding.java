/*
 * Declares the typed view fields and a view-model slot for R.layout.activity_lecgacy_smart_driving
 * under the data binding library, leaving the concrete wiring to a subclass. Every inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout
 * id. The non-deprecated overloads fill in DataBindingUtil.getDefaultComponent first. Callers
 * obtain an instance from these factories and then hand a SmartDrivingViewModel to setViewModel;
 * getViewModel reads back whatever mViewModel holds.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.flota.R;
import com.belbefen.flota.view.sd.SmartDrivingViewModel;

/**
 * Abstract because setViewModel has no body here. The factories below return a concrete subclass,
 * cast to this type.
 */
public abstract class ActivityLecgacySmartDrivingBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnExit;

  /**
   * Despite its name, this field is a LinearLayout, unlike frameLayout3 and frameLayout4.
   */
  @NonNull
  public final LinearLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayout3;

  @NonNull
  public final FrameLayout frameLayout4;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView ivAheadDelayedAdviceEnum;

  @NonNull
  public final ImageView ivArrowAdviceSpeed;

  /**
   * A ProgressBar, even though its prefix matches the image views.
   */
  @NonNull
  public final ProgressBar ivLoading;

  @NonNull
  public final TextView lblReal;

  @NonNull
  public final TextView lblRecomended;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvParadas;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView txtIdeOt;

  @NonNull
  public final TextView txtMsgUser;

  @NonNull
  public final TextView txtSatellites;

  @NonNull
  public final TextView txtSpeedReal;

  @NonNull
  public final TextView txtSpeedRecomended;

  @NonNull
  public final TextView txtStatusText;

  @NonNull
  public final TextView txtTramo1;

  @NonNull
  public final TextView txtTramo2;

  @Bindable
  protected SmartDrivingViewModel mViewModel;

  /**
   * Called by the subclass. _localFieldCount goes straight to ViewDataBinding, and each view
   * argument is stored as-is with no null check, unlike the view-binding classes that throw on a
   * missing view.
   */
  protected ActivityLecgacySmartDrivingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnExit, LinearLayout frameLayout,
      FrameLayout frameLayout3, FrameLayout frameLayout4, Guideline guideline10,
      Guideline guideline11, Guideline guideline12, Guideline guideline9, ImageView imageView2,
      ImageView imageView4, ImageView ivAheadDelayedAdviceEnum, ImageView ivArrowAdviceSpeed,
      ProgressBar ivLoading, TextView lblReal, TextView lblRecomended, LinearLayout llBottom,
      RecyclerView rvParadas, TextView textView3, TextView txtIdeOt, TextView txtMsgUser,
      TextView txtSatellites, TextView txtSpeedReal, TextView txtSpeedRecomended,
      TextView txtStatusText, TextView txtTramo1, TextView txtTramo2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExit = btnExit;
    this.frameLayout = frameLayout;
    this.frameLayout3 = frameLayout3;
    this.frameLayout4 = frameLayout4;
    this.guideline10 = guideline10;
    this.guideline11 = guideline11;
    this.guideline12 = guideline12;
    this.guideline9 = guideline9;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.ivAheadDelayedAdviceEnum = ivAheadDelayedAdviceEnum;
    this.ivArrowAdviceSpeed = ivArrowAdviceSpeed;
    this.ivLoading = ivLoading;
    this.lblReal = lblReal;
    this.lblRecomended = lblRecomended;
    this.llBottom = llBottom;
    this.rvParadas = rvParadas;
    this.textView3 = textView3;
    this.txtIdeOt = txtIdeOt;
    this.txtMsgUser = txtMsgUser;
    this.txtSatellites = txtSatellites;
    this.txtSpeedReal = txtSpeedReal;
    this.txtSpeedRecomended = txtSpeedRecomended;
    this.txtStatusText = txtStatusText;
    this.txtTramo1 = txtTramo1;
    this.txtTramo2 = txtTramo2;
  }

  /**
   * Has no body here; the concrete subclass decides how the model reaches mViewModel and the
   * views. Null is accepted.
   */
  public abstract void setViewModel(@Nullable SmartDrivingViewModel viewModel);

  @Nullable
  public SmartDrivingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLecgacySmartDrivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload, supplying the default component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLecgacySmartDrivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML is inflated, and the type argument makes the result come back
    // as this class.
    return ViewDataBinding.<ActivityLecgacySmartDrivingBinding>inflateInternal(inflater, R.layout.activity_lecgacy_smart_driving, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLecgacySmartDrivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLecgacySmartDrivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the three-argument form with no parent and attachToRoot false, so the caller
    // attaches getRoot itself.
    return ViewDataBinding.<ActivityLecgacySmartDrivingBinding>inflateInternal(inflater, R.layout.activity_lecgacy_smart_driving, null, false, component);
  }

  @NonNull
  public static ActivityLecgacySmartDrivingBinding bind(@NonNull View view) {
    // For a view already inflated from this layout. It uses the default component, as the inflate
    // overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLecgacySmartDrivingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout id so the library maps the view to this layout's binding. The result is
    // typed as ViewDataBinding and is cast down here.
    return (ActivityLecgacySmartDrivingBinding)bind(component, view, R.layout.activity_lecgacy_smart_driving);
  }
}
