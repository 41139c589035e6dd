/*
 * Binds the map_driver layout. bind finds a FragmentContainerView, a nested tool_menu view and a
 * TextView beneath a ConstraintLayout root. The tool_menu view is wrapped by
 * ToolbarOptionsBinding.bind, so toolMenu holds a binding object, not a view.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class MapDriverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView map;

  /**
   * Reach the toolbar views through this nested binding's own fields.
   */
  @NonNull
  public final ToolbarOptionsBinding toolMenu;

  @NonNull
  public final TextView txtNoGPS;

  private MapDriverBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView map,
      @NonNull ToolbarOptionsBinding toolMenu, @NonNull TextView txtNoGPS) {
    this.rootView = rootView;
    this.map = map;
    this.toolMenu = toolMenu;
    this.txtNoGPS = txtNoGPS;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapDriverBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.tool_menu;
      // Searched as a plain View because only the nested bind needs its concrete type; any
      // exception thrown inside ToolbarOptionsBinding.bind passes straight out of this method and
      // skips the missing-id message below.
      View toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }
      ToolbarOptionsBinding binding_toolMenu = ToolbarOptionsBinding.bind(toolMenu);

      // Searched only after the nested binding succeeded, so a toolbar failure is reported before
      // a missing txtNoGPS.
      id = R.id.txtNoGPS;
      TextView txtNoGPS = ViewBindings.findChildViewById(rootView, id);
      if (txtNoGPS == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type surfaces as ClassCastException only when all
      // three views were found.
      return new MapDriverBinding((ConstraintLayout) rootView, map, binding_toolMenu, txtNoGPS);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
