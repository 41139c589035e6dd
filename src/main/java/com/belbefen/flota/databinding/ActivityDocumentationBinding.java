/*
 * Wraps an inflated activity_documentation tree. bind looks up the comment field, the included
 * OK/Cancel buttons, the image, the type spinner and the toolbar, in that order. It wraps the
 * buttons include in ButtonsOkCancelBinding. The first id not found ends the lookups with a
 * NullPointerException naming it. The inflate overloads only create the tree and hand its root to
 * bind.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Binds activity_documentation: photo preview, document type and comments of a document to send.
 */
public final class ActivityDocumentationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtObsDocumentacion;

  @NonNull
  public final ButtonsOkCancelBinding includeButtons;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final Spinner spnDocumentType;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up view for
   * null.
   */
  private ActivityDocumentationBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtObsDocumentacion, @NonNull ButtonsOkCancelBinding includeButtons,
      @NonNull ImageView ivImage, @NonNull Spinner spnDocumentType, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.edtObsDocumentacion = edtObsDocumentacion;
    this.includeButtons = includeButtons;
    this.ivImage = ivImage;
    this.spnDocumentType = spnDocumentType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own LinearLayout root while the parent
    // still shapes its layout params. attachToParent true then adds it by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_documentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentationBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so breaking out leaves exactly the id that
    // was missing.
    missingId: {
      id = R.id.edtObsDocumentacion;
      EditText edtObsDocumentacion = ViewBindings.findChildViewById(rootView, id);
      if (edtObsDocumentacion == null) {
        break missingId;
      }

      // The include's id is include_buttons, while the field is includeButtons. Its root view is
      // wrapped by ButtonsOkCancelBinding.bind instead of being kept as a View.
      id = R.id.include_buttons;
      View includeButtons = ViewBindings.findChildViewById(rootView, id);
      if (includeButtons == null) {
        break missingId;
      }
      ButtonsOkCancelBinding binding_includeButtons = ButtonsOkCancelBinding.bind(includeButtons);

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.spnDocumentType;
      Spinner spnDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (spnDocumentType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a LinearLayout.
      return new ActivityDocumentationBinding((LinearLayout) rootView, edtObsDocumentacion,
          binding_includeButtons, ivImage, spnDocumentType, toolbar);
    }
    // For a missing ivImage, the name comes back in the package:type/entry form ending in
    // id/ivImage, and the message appends it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
