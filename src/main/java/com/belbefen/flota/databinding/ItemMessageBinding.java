/*
 * Gives typed access to the views of the item_message layout, an ImageView and three TextViews
 * under a ConstraintLayout root. inflate builds the tree from a LayoutInflater and passes its root
 * to bind. bind finds the four children by id and returns a binding that holds them, or throws a
 * NullPointerException naming the first id it could not find. getRoot then supplies the root view
 * for display.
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

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final TextView txtFecha;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtUser;

  /**
   * The constructor is private, so bind is the only way to create a binding, and only after all
   * four lookups have succeeded.
   */
  private ItemMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivUser,
      @NonNull TextView txtFecha, @NonNull TextView txtMessage, @NonNull TextView txtUser) {
    this.rootView = rootView;
    this.ivUser = ivUser;
    this.txtFecha = txtFecha;
    this.txtMessage = txtMessage;
    this.txtUser = txtUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent layout params are applied and nothing
   * is attached.
   */
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the returned view is the layout root, which is what bind and
    // the cast below expect. When attachToParent is true, parent must not be null, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Order is ivUser, txtFecha, txtMessage, txtUser. A layout missing only txtUser fails after
    // three successful lookups, and the error names txtUser.
    missingId: {
      id = R.id.ivUser;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.txtFecha;
      TextView txtFecha = ViewBindings.findChildViewById(rootView, id);
      if (txtFecha == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtUser;
      TextView txtUser = ViewBindings.findChildViewById(rootView, id);
      if (txtUser == null) {
        break missingId;
      }

      // Reaching here means all four views exist. The root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ItemMessageBinding((ConstraintLayout) rootView, ivUser, txtFecha, txtMessage,
          txtUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
