/*
 * Wraps the activity_send_file layout so callers reach its views through typed final fields
 * instead of repeated lookups. Either inflate overload creates the view tree and passes it to
 * bind. bind finds seven required children in a fixed order, wraps the two included layouts in
 * their own binding types, and builds the instance through the private constructor. A missing view
 * stops bind with a NullPointerException naming that view's resource, so a returned binding never
 * holds a null field.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Binds activity_send_file. photoMenuGallery (take or pick a photo) and photoMenuItem (the chosen
 * photo) are included layouts shown one at a time.
 */
public final class ActivitySendFileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ContentPhotoGalleryBinding photoMenuGallery;

  @NonNull
  public final ContentPhotoItemBinding photoMenuItem;

  @NonNull
  public final Spinner spinDocumentType;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText txtComments;

  private ActivitySendFileBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnSend,
      @NonNull ProgressBar pbProgress, @NonNull ContentPhotoGalleryBinding photoMenuGallery,
      @NonNull ContentPhotoItemBinding photoMenuItem, @NonNull Spinner spinDocumentType,
      @NonNull Toolbar toolbar, @NonNull EditText txtComments) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.pbProgress = pbProgress;
    this.photoMenuGallery = photoMenuGallery;
    this.photoMenuItem = photoMenuItem;
    this.spinDocumentType = spinDocumentType;
    this.toolbar = toolbar;
    this.txtComments = txtComments;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout parameters, and
    // attaching is done by the explicit addView below. With attachToParent true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.activity_send_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendFileBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to the shared error path while id still
    // holds the resource that was not found. The first missing view in this order is the one
    // reported: if btnSend exists but pbProgress does not, the message names pbProgress.
    missingId: {
      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.photoMenuGallery;
      View photoMenuGallery = ViewBindings.findChildViewById(rootView, id);
      if (photoMenuGallery == null) {
        break missingId;
      }
      // Reached only when the included view exists; it is wrapped in its own binding type before
      // the next lookup.
      ContentPhotoGalleryBinding binding_photoMenuGallery = ContentPhotoGalleryBinding.bind(photoMenuGallery);

      id = R.id.photoMenuItem;
      View photoMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (photoMenuItem == null) {
        break missingId;
      }
      ContentPhotoItemBinding binding_photoMenuItem = ContentPhotoItemBinding.bind(photoMenuItem);

      id = R.id.spinDocumentType;
      Spinner spinDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (spinDocumentType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtComments;
      EditText txtComments = ViewBindings.findChildViewById(rootView, id);
      if (txtComments == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root fails here with
      // a ClassCastException rather than with the missing-view error.
      return new ActivitySendFileBinding((CoordinatorLayout) rootView, btnSend, pbProgress,
          binding_photoMenuGallery, binding_photoMenuItem, spinDocumentType, toolbar, txtComments);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
