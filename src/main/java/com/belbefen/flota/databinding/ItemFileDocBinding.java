/*
 * Gives typed access to the views of the item_file_doc layout, an ImageView and three TextViews
 * under a ConstraintLayout root. inflate builds the tree and hands the root to bind. bind resolves
 * the four children by id in order and returns a binding holding all of them, or throws a
 * NullPointerException naming the first id not found.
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

public final class ItemFileDocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTipo;

  /**
   * The constructor is private; bind passes it only non-null views, so every public field is
   * non-null.
   */
  private ItemFileDocBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFileType,
      @NonNull TextView txtDescripcion, @NonNull TextView txtMessage, @NonNull TextView txtTipo) {
    this.rootView = rootView;
    this.ivFileType = ivFileType;
    this.txtDescripcion = txtDescripcion;
    this.txtMessage = txtMessage;
    this.txtTipo = txtTipo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called without a check.
   * Inflation itself never attaches, so bind always sees the layout's own root.
   */
  @NonNull
  public static ItemFileDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_file_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileDocBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Checks run as ivFileType, txtDescripcion, txtMessage, txtTipo. If txtDescripcion and txtTipo
    // are both missing, the error names txtDescripcion, because the search stops at the first
    // failure.
    missingId: {
      id = R.id.ivFileType;
      ImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTipo;
      TextView txtTipo = ViewBindings.findChildViewById(rootView, id);
      if (txtTipo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemFileDocBinding((ConstraintLayout) rootView, ivFileType, txtDescripcion,
          txtMessage, txtTipo);
    }
    // getResourceName gives a name of the form package:id/entry, which is easier to trace than the
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
