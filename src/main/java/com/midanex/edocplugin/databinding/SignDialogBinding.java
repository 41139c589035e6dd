/*
 * Binds the sign_dialog layout to typed references for its two buttons, the frame, the image, the
 * DrawingView and the notes field. The inflate overloads build the tree and pass its root to bind,
 * which looks up every child before constructing the object. A layout missing any child fails with
 * an exception naming that id, and getRoot returns the root ConstraintLayout.
 */
package com.midanex.edocplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midanex.commonlib.ui.DrawingView;
import com.midanex.edocplugin.R;

public final class SignDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final FrameLayout frSignatureBitmap;

  @NonNull
  public final ImageView imageView;

  /**
   * If the view found under this id is not a DrawingView, the generic lookup's result throws
   * ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final DrawingView signatureBitmap;

  @NonNull
  public final EditText txtNotes;

  /**
   * Called only from bind once all six children are found, so every field is non-null.
   */
  private SignDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull FrameLayout frSignatureBitmap, @NonNull ImageView imageView,
      @NonNull DrawingView signatureBitmap, @NonNull EditText txtNotes) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.frSignatureBitmap = frSignatureBitmap;
    this.imageView = imageView;
    this.signatureBitmap = signatureBitmap;
    this.txtNotes = txtNotes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflated layout root is returned and parent only provides
    // layout params; attaching it separately keeps that root as bind's argument.
    View root = inflater.inflate(R.layout.sign_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast in the return needs rootView to be a ConstraintLayout, so it must be the root of a
   * sign_dialog tree.
   */
  @NonNull
  public static SignDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Breaking out of this block bypasses the return, leaving id set to the lookup that failed.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.frSignatureBitmap;
      FrameLayout frSignatureBitmap = ViewBindings.findChildViewById(rootView, id);
      if (frSignatureBitmap == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.signatureBitmap;
      DrawingView signatureBitmap = ViewBindings.findChildViewById(rootView, id);
      if (signatureBitmap == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      EditText txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new SignDialogBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          frSignatureBitmap, imageView, signatureBitmap, txtNotes);
    }
    // For example, if txtNotes is missing, the five earlier lookups succeed, id is R.id.txtNotes,
    // and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
