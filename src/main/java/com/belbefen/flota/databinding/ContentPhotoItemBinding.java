/*
 * Holds typed references to the ConstraintLayout root and three child views of the
 * content_photo_item layout. The inflate overloads build the view tree and pass it to bind. bind
 * finds each child by ID and either returns a complete object or throws a NullPointerException
 * naming the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class ContentPhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDeletePhoto;

  @NonNull
  public final ImageView btnTakePhoto;

  @NonNull
  public final TextView tvPhotoName;

  private ContentPhotoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnDeletePhoto, @NonNull ImageView btnTakePhoto,
      @NonNull TextView tvPhotoName) {
    this.rootView = rootView;
    this.btnDeletePhoto = btnDeletePhoto;
    this.btnTakePhoto = btnTakePhoto;
    this.tvPhotoName = tvPhotoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root. It is added to parent
    // separately, and only when requested, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.content_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPhotoItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it holds the ID that was not found. The
    // lookups run btnDeletePhoto, btnTakePhoto, tvPhotoName, so if the first two are both absent
    // only btnDeletePhoto is reported.
    missingId: {
      id = R.id.btnDeletePhoto;
      ImageView btnDeletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePhoto == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto;
      ImageView btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.tvPhotoName;
      TextView tvPhotoName = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoName == null) {
        break missingId;
      }

      // All three lookups succeeded to get here. The root must be a ConstraintLayout or this cast
      // fails.
      return new ContentPhotoItemBinding((ConstraintLayout) rootView, btnDeletePhoto, btnTakePhoto,
          tvPhotoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
