/*
 * Holds typed references to the views of the activity_presence_control_list layout, whose root is
 * a CoordinatorLayout. inflate builds that layout and passes its root to bind, which looks up each
 * required child by id in order. It throws a NullPointerException naming the first one missing and
 * otherwise calls the private constructor. Four children are included layouts stored as nested
 * bindings rather than plain views: two use HolidayHeaderBinding, one ItemPresenceControlBinding
 * and one ToolbarOptionsBinding.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

public final class ActivityPresenceControlListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnHolidayRequest;

  /**
   * Refers to the same object as rootView: bind fills it from the root itself rather than from a
   * lookup, so coordinator and getRoot() return one view.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageButton ibDriver1;

  @NonNull
  public final ImageButton ibDriver2;

  @NonNull
  public final TextView lblHolidayRequest;

  /**
   * listHeader and numberHeader are separate HolidayHeaderBinding instances, each over a different
   * included view, so each holds its own set of header views.
   */
  @NonNull
  public final HolidayHeaderBinding listHeader;

  @NonNull
  public final LinearLayout llBottons;

  @NonNull
  public final ItemPresenceControlBinding numberData;

  @NonNull
  public final HolidayHeaderBinding numberHeader;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final ToolbarOptionsBinding toolMenu;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtDriver1Name;

  @NonNull
  public final TextView txtDriver2Name;

  @NonNull
  public final TextView txtNoGPS;

  /**
   * Stores references only; bind calls it after every lookup has succeeded and passes the root
   * twice, once as rootView and once as coordinator.
   */
  private ActivityPresenceControlListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnHolidayRequest, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageButton ibDriver1, @NonNull ImageButton ibDriver2,
      @NonNull TextView lblHolidayRequest, @NonNull HolidayHeaderBinding listHeader,
      @NonNull LinearLayout llBottons, @NonNull ItemPresenceControlBinding numberData,
      @NonNull HolidayHeaderBinding numberHeader, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvItems, @NonNull ToolbarOptionsBinding toolMenu,
      @NonNull Toolbar toolbar, @NonNull TextView txtDriver1Name, @NonNull TextView txtDriver2Name,
      @NonNull TextView txtNoGPS) {
    this.rootView = rootView;
    this.btnHolidayRequest = btnHolidayRequest;
    this.coordinator = coordinator;
    this.ibDriver1 = ibDriver1;
    this.ibDriver2 = ibDriver2;
    this.lblHolidayRequest = lblHolidayRequest;
    this.listHeader = listHeader;
    this.llBottons = llBottons;
    this.numberData = numberData;
    this.numberHeader = numberHeader;
    this.pbLoading = pbLoading;
    this.rvItems = rvItems;
    this.toolMenu = toolMenu;
    this.toolbar = toolbar;
    this.txtDriver1Name = txtDriver1Name;
    this.txtDriver2Name = txtDriver2Name;
    this.txtNoGPS = txtNoGPS;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPresenceControlListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPresenceControlListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root; when attachToParent is true
    // the root is added afterwards, and parent must then not be null.
    View root = inflater.inflate(R.layout.activity_presence_control_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first absent id in the sequence below is the one reported, even if later ones are missing
   * too.
   */
  @NonNull
  public static ActivityPresenceControlListBinding bind(@NonNull View rootView) {
    // Each missing child leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.btnHolidayRequest;
      ImageButton btnHolidayRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnHolidayRequest == null) {
        break missingId;
      }

      // There is no lookup here and id is not changed, so a root that is not a CoordinatorLayout
      // fails with ClassCastException instead of the missing-view error.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.ibDriver1;
      ImageButton ibDriver1 = ViewBindings.findChildViewById(rootView, id);
      if (ibDriver1 == null) {
        break missingId;
      }

      id = R.id.ibDriver2;
      ImageButton ibDriver2 = ViewBindings.findChildViewById(rootView, id);
      if (ibDriver2 == null) {
        break missingId;
      }

      id = R.id.lblHolidayRequest;
      TextView lblHolidayRequest = ViewBindings.findChildViewById(rootView, id);
      if (lblHolidayRequest == null) {
        break missingId;
      }

      // The lookup uses list_header while the field is listHeader; the found View is needed only
      // to build the nested HolidayHeaderBinding.
      id = R.id.list_header;
      View listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }
      HolidayHeaderBinding binding_listHeader = HolidayHeaderBinding.bind(listHeader);

      id = R.id.llBottons;
      LinearLayout llBottons = ViewBindings.findChildViewById(rootView, id);
      if (llBottons == null) {
        break missingId;
      }

      id = R.id.number_data;
      View numberData = ViewBindings.findChildViewById(rootView, id);
      if (numberData == null) {
        break missingId;
      }
      ItemPresenceControlBinding binding_numberData = ItemPresenceControlBinding.bind(numberData);

      // A second include of the same header layout under its own id, bound separately from
      // list_header.
      id = R.id.number_header;
      View numberHeader = ViewBindings.findChildViewById(rootView, id);
      if (numberHeader == null) {
        break missingId;
      }
      HolidayHeaderBinding binding_numberHeader = HolidayHeaderBinding.bind(numberHeader);

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tool_menu;
      View toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }
      ToolbarOptionsBinding binding_toolMenu = ToolbarOptionsBinding.bind(toolMenu);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtDriver1Name;
      TextView txtDriver1Name = ViewBindings.findChildViewById(rootView, id);
      if (txtDriver1Name == null) {
        break missingId;
      }

      id = R.id.txtDriver2Name;
      TextView txtDriver2Name = ViewBindings.findChildViewById(rootView, id);
      if (txtDriver2Name == null) {
        break missingId;
      }

      id = R.id.txtNoGPS;
      TextView txtNoGPS = ViewBindings.findChildViewById(rootView, id);
      if (txtNoGPS == null) {
        break missingId;
      }

      return new ActivityPresenceControlListBinding((CoordinatorLayout) rootView, btnHolidayRequest,
          coordinator, ibDriver1, ibDriver2, lblHolidayRequest, binding_listHeader, llBottons,
          binding_numberData, binding_numberHeader, pbLoading, rvItems, binding_toolMenu, toolbar,
          txtDriver1Name, txtDriver2Name, txtNoGPS);
    }
    // Reached only by breaking out of the block; id then holds the first missing view's id, which
    // getResourceName turns into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
