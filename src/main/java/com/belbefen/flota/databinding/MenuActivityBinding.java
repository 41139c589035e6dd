/*
 * Binds the menu_activity layout to typed fields. bind looks up a RecyclerView, a Guideline, a
 * ProgressBar, two TextViews and a nested tool_menu view, which it wraps through
 * ToolbarOptionsBinding.bind. The root is cast to ConstraintLayout partway through the lookups and
 * stored both as rootView and as llRoot. A missing id stops construction with a
 * NullPointerException that names the first missing view.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class MenuActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gridModule;

  @NonNull
  public final Guideline guideline5;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final ProgressBar pgProgress;

  @NonNull
  public final ToolbarOptionsBinding toolMenu;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtNoGPS;

  private MenuActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gridModule, @NonNull Guideline guideline5,
      @NonNull ConstraintLayout llRoot, @NonNull ProgressBar pgProgress,
      @NonNull ToolbarOptionsBinding toolMenu, @NonNull TextView txtError,
      @NonNull TextView txtNoGPS) {
    this.rootView = rootView;
    this.gridModule = gridModule;
    this.guideline5 = guideline5;
    this.llRoot = llRoot;
    this.pgProgress = pgProgress;
    this.toolMenu = toolMenu;
    this.txtError = txtError;
    this.txtNoGPS = txtNoGPS;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.menu_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order gridModule, guideline5, pgProgress, tool_menu, txtError, txtNoGPS,
    // and id holds the one that failed; with txtError and txtNoGPS both absent, txtError is
    // reported.
    missingId: {
      id = R.id.gridModule;
      RecyclerView gridModule = ViewBindings.findChildViewById(rootView, id);
      if (gridModule == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      // This cast runs after gridModule and guideline5 are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here, before the later lookups run.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = R.id.pgProgress;
      ProgressBar pgProgress = ViewBindings.findChildViewById(rootView, id);
      if (pgProgress == null) {
        break missingId;
      }

      id = R.id.tool_menu;
      View toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }
      // Exceptions from the nested bind are not caught here and leave this method before txtError
      // and txtNoGPS are searched.
      ToolbarOptionsBinding binding_toolMenu = ToolbarOptionsBinding.bind(toolMenu);

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtNoGPS;
      TextView txtNoGPS = ViewBindings.findChildViewById(rootView, id);
      if (txtNoGPS == null) {
        break missingId;
      }

      // The root was already cast successfully when llRoot was set, so this cast cannot fail.
      return new MenuActivityBinding((ConstraintLayout) rootView, gridModule, guideline5, llRoot,
          pgProgress, binding_toolMenu, txtError, txtNoGPS);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
