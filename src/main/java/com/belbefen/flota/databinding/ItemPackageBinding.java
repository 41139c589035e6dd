/*
 * Binds the item_package layout, whose root is itself the only TextView, so no child lookup is
 * needed. bind checks the root for null, casts it and stores it both as the root and as
 * txtAlbaran.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belbefen.flota.R;

public final class ItemPackageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtAlbaran;

  private ItemPackageBinding(@NonNull TextView rootView, @NonNull TextView txtAlbaran) {
    this.rootView = rootView;
    this.txtAlbaran = txtAlbaran;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageBinding bind(@NonNull View rootView) {
    // No id lookup follows that would catch a null root, so it is checked here and the message is
    // just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException; on success txtAlbaran and
    // getRoot return the same object.
    TextView txtAlbaran = (TextView) rootView;

    return new ItemPackageBinding((TextView) rootView, txtAlbaran);
  }
}
