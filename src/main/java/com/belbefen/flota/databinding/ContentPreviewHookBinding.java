/*
 * Declares the data-binding type for the content_preview_hook layout. It has sixteen public view
 * fields, two buttons and fourteen text views, plus a bindable viewModel of type
 * DtoEngancheDisponible. The class is abstract and leaves setViewModel to a subclass. The static
 * inflate and bind methods go through ViewDataBinding, which picks the concrete instance from the
 * layout ID and the binding component. Overloads that take no component use DataBindingUtil's
 * default component.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belbefen.flota.R;
import com.belbefen.flota.dto.api.DtoEngancheDisponible;

public abstract class ContentPreviewHookBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView47;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView txtClient;

  @NonNull
  public final TextView txtDestination;

  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtKms;

  @NonNull
  public final TextView txtNoGPS;

  @NonNull
  public final TextView txtOrigin;

  @NonNull
  public final TextView txtPath;

  /**
   * Holds whatever setViewModel last stored. getViewModel returns it unchanged, and it may be
   * null.
   */
  @Bindable
  protected DtoEngancheDisponible mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and gives how many observable fields the
   * binding tracks. The view arguments are assigned to fields of the same name in the order
   * listed.
   */
  protected ContentPreviewHookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnOk, TextView textView43, TextView textView44, TextView textView47,
      TextView textView48, TextView textView49, TextView textView50, TextView textView51,
      TextView txtClient, TextView txtDestination, TextView txtId, TextView txtKms,
      TextView txtNoGPS, TextView txtOrigin, TextView txtPath) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.textView43 = textView43;
    this.textView44 = textView44;
    this.textView47 = textView47;
    this.textView48 = textView48;
    this.textView49 = textView49;
    this.textView50 = textView50;
    this.textView51 = textView51;
    this.txtClient = txtClient;
    this.txtDestination = txtDestination;
    this.txtId = txtId;
    this.txtKms = txtKms;
    this.txtNoGPS = txtNoGPS;
    this.txtOrigin = txtOrigin;
    this.txtPath = txtPath;
  }

  /**
   * Left abstract so the concrete binding decides what storing a model does beyond keeping the
   * reference.
   */
  public abstract void setViewModel(@Nullable DtoEngancheDisponible viewModel);

  @Nullable
  public DtoEngancheDisponible getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContentPreviewHookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same result as calling the four-argument overload with DataBindingUtil.getDefaultComponent()
    // explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentPreviewHookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates content_preview_hook, attaches it to root only when attachToRoot is
    // true, and returns the binding for that layout ID typed as this class.
    return ViewDataBinding.<ContentPreviewHookBinding>inflateInternal(inflater, R.layout.content_preview_hook, root, attachToRoot, component);
  }

  @NonNull
  public static ContentPreviewHookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentPreviewHookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentPreviewHookBinding>inflateInternal(inflater, R.layout.content_preview_hook, null, false, component);
  }

  public static ContentPreviewHookBinding bind(@NonNull View view) {
    // Uses the default component, so it matches calling the two-argument bind with
    // DataBindingUtil.getDefaultComponent().
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentPreviewHookBinding bind(@NonNull View view, @Nullable Object component) {
    // This three-argument bind resolves to ViewDataBinding's static bind(Object, View, int), not
    // to the overloads declared here, so it does not recurse. Its ViewDataBinding result needs the
    // cast.
    return (ContentPreviewHookBinding)bind(component, view, R.layout.content_preview_hook);
  }
}
