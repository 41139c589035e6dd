/*
 * Wraps an inflated content_photo_gallery layout in an object that holds typed references to its
 * ConstraintLayout root and six views inside it, one of which is a nested toolbar binding. Both
 * inflate overloads build the view tree and hand it to bind. bind looks up each child by ID in a
 * fixed order and builds the object only when all of them are found. Every reference is final, so
 * one instance always describes one view tree, which callers reach through getRoot.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class ContentPhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPicture;

  @NonNull
  public final ImageView btnTakePhoto;

  @NonNull
  public final Guideline guideline7;

  /**
   * Stored as a ToolbarOptionsBinding rather than a plain View, so the included toolbar's own
   * children are reached through that binding's fields.
   */
  @NonNull
  public final ToolbarOptionsBinding toolMenu;

  @NonNull
  public final TextView tvGallery;

  @NonNull
  public final TextView tvPhoto;

  private ContentPhotoGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPicture, @NonNull ImageView btnTakePhoto,
      @NonNull Guideline guideline7, @NonNull ToolbarOptionsBinding toolMenu,
      @NonNull TextView tvGallery, @NonNull TextView tvPhoto) {
    this.rootView = rootView;
    this.btnPicture = btnPicture;
    this.btnTakePhoto = btnTakePhoto;
    this.guideline7 = guideline7;
    this.toolMenu = toolMenu;
    this.tvGallery = tvGallery;
    this.tvPhoto = tvPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the new view detached, so the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root and not the
    // parent. The parent only supplies layout params. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.content_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPhotoGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break out of this block therefore leaves
    // id naming the first view that was not found, and later views are never searched.
    missingId: {
      id = R.id.btnPicture;
      ImageView btnPicture = ViewBindings.findChildViewById(rootView, id);
      if (btnPicture == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto;
      ImageView btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.tool_menu;
      View toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }
      // The included subtree is resolved into its own binding, which applies that binding's own
      // required-view checks to it.
      ToolbarOptionsBinding binding_toolMenu = ToolbarOptionsBinding.bind(toolMenu);

      id = R.id.tvGallery;
      TextView tvGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvGallery == null) {
        break missingId;
      }

      id = R.id.tvPhoto;
      TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast expects the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ContentPhotoGalleryBinding((ConstraintLayout) rootView, btnPicture, btnTakePhoto,
          guideline7, binding_toolMenu, tvGallery, tvPhoto);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
