/*
 * Binds the item_progress_bar layout, whose root is a FrameLayout. bind looks up an ImageView, a
 * TextView, a FrameLayout and a LinearLayout by id, in that order, and the constructor stores them
 * with the root. The resource ids line_progress and ll_progress_bar_vertical map to the fields
 * lineProgress and llProgressBarVertical.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class ItemProgressBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView circle;

  @NonNull
  public final TextView lblPoint;

  @NonNull
  public final FrameLayout lineProgress;

  @NonNull
  public final LinearLayout llProgressBarVertical;

  private ItemProgressBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView circle,
      @NonNull TextView lblPoint, @NonNull FrameLayout lineProgress,
      @NonNull LinearLayout llProgressBarVertical) {
    this.rootView = rootView;
    this.circle = circle;
    this.lblPoint = lblPoint;
    this.lineProgress = lineProgress;
    this.llProgressBarVertical = llProgressBarVertical;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On break, id holds the first id not found; if circle is missing, the message names circle
    // even when all four views are absent.
    missingId: {
      id = R.id.circle;
      ImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.lblPoint;
      TextView lblPoint = ViewBindings.findChildViewById(rootView, id);
      if (lblPoint == null) {
        break missingId;
      }

      id = R.id.line_progress;
      // findChildViewById is generic, so the FrameLayout type comes from the assignment; a view
      // with this id but a different type throws ClassCastException here, not the missing-view
      // message.
      FrameLayout lineProgress = ViewBindings.findChildViewById(rootView, id);
      if (lineProgress == null) {
        break missingId;
      }

      id = R.id.ll_progress_bar_vertical;
      LinearLayout llProgressBarVertical = ViewBindings.findChildViewById(rootView, id);
      if (llProgressBarVertical == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a non-FrameLayout root fails with
      // ClassCastException at this point.
      return new ItemProgressBarBinding((FrameLayout) rootView, circle, lblPoint, lineProgress,
          llProgressBarVertical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
