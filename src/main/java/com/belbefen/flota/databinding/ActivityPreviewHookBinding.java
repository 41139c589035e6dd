/*
 * Declares the typed views and the viewModel slot of activity_preview_hook for data binding.
 * Instances come from ActivityPreviewHookBindingImpl, which DataBinderMapperImpl creates when the
 * root is tagged layout/activity_preview_hook_0. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with this layout id and a component. When no component
 * is passed, the default one comes from DataBindingUtil.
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

import com.belbefen.flota.R;
import com.belbefen.flota.dto.api.DtoEngancheDisponible;

/**
 * Data-binding base for activity_preview_hook; content is the included content_preview_hook.
 */
public abstract class ActivityPreviewHookBinding extends ViewDataBinding {
  @NonNull
  public final ContentPreviewHookBinding content;

  @NonNull
  public final ProgressBar pgProgress;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the model last passed to setViewModel. getViewModel reads it, and it is null until a
   * model is set.
   */
  @Bindable
  protected DtoEngancheDisponible mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The Impl passes 1, for
   * the included content binding.
   */
  protected ActivityPreviewHookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentPreviewHookBinding content, ProgressBar pgProgress, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.pgProgress = pgProgress;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable DtoEngancheDisponible viewModel);

  @Nullable
  public DtoEngancheDisponible getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPreviewHookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewHookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through the data-binding path, so the mapper picks the concrete class from
    // the layout id and the root's tag.
    return ViewDataBinding.<ActivityPreviewHookBinding>inflateInternal(inflater, R.layout.activity_preview_hook, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPreviewHookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewHookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPreviewHookBinding>inflateInternal(inflater, R.layout.activity_preview_hook, null, false, component);
  }

  @NonNull
  public static ActivityPreviewHookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewHookBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns ActivityPreviewHookBindingImpl for this layout id.
    // A root tagged otherwise makes the mapper throw IllegalArgumentException, and an untagged
    // root throws RuntimeException.
    return (ActivityPreviewHookBinding)bind(component, view, R.layout.activity_preview_hook);
  }
}
