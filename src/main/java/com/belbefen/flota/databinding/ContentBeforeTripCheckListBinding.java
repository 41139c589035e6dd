/*
 * Wraps content_before_trip_check_list, a ScrollView whose accept and cancel buttons, two section
 * titles and two container LinearLayouts are exposed as typed fields. inflate builds the tree and
 * defers to bind. bind resolves the six views in a fixed order and throws a NullPointerException
 * naming the first absent one. This class adds nothing to the containers; it only returns them as
 * found.
 */
package com.belbefen.flota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbefen.flota.R;

/**
 * Binds content_before_trip_check_list. The form items of the tractor and trailer checklists are
 * added to formRootTractora and formRootRemolque at run time.
 */
public final class ContentBeforeTripCheckListBinding implements ViewBinding {
  /**
   * A ScrollView holds one direct child, so every lookup below finds views inside that child.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnCancel;

  /**
   * Held as a LinearLayout, so views can be added to it directly.
   */
  @NonNull
  public final LinearLayout formRootRemolque;

  @NonNull
  public final LinearLayout formRootTractora;

  @NonNull
  public final TextView frmTitleRemolque;

  @NonNull
  public final TextView frmTitleTractora;

  private ContentBeforeTripCheckListBinding(@NonNull ScrollView rootView, @NonNull Button btnAccept,
      @NonNull Button btnCancel, @NonNull LinearLayout formRootRemolque,
      @NonNull LinearLayout formRootTractora, @NonNull TextView frmTitleRemolque,
      @NonNull TextView frmTitleTractora) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.formRootRemolque = formRootRemolque;
    this.formRootTractora = formRootTractora;
    this.frmTitleRemolque = frmTitleRemolque;
    this.frmTitleTractora = frmTitleTractora;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBeforeTripCheckListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBeforeTripCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The optional parent only supplies layout parameters, and addView
    // runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.content_before_trip_check_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBeforeTripCheckListBinding bind(@NonNull View rootView) {
    int id;
    // Buttons are checked before the containers and titles; the first miss in that order is what
    // the error names.
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.formRootRemolque;
      LinearLayout formRootRemolque = ViewBindings.findChildViewById(rootView, id);
      if (formRootRemolque == null) {
        break missingId;
      }

      id = R.id.formRootTractora;
      LinearLayout formRootTractora = ViewBindings.findChildViewById(rootView, id);
      if (formRootTractora == null) {
        break missingId;
      }

      id = R.id.frmTitleRemolque;
      TextView frmTitleRemolque = ViewBindings.findChildViewById(rootView, id);
      if (frmTitleRemolque == null) {
        break missingId;
      }

      id = R.id.frmTitleTractora;
      TextView frmTitleTractora = ViewBindings.findChildViewById(rootView, id);
      if (frmTitleTractora == null) {
        break missingId;
      }

      // The cast to ScrollView fails with ClassCastException if the root of the layout is
      // something else.
      return new ContentBeforeTripCheckListBinding((ScrollView) rootView, btnAccept, btnCancel,
          formRootRemolque, formRootTractora, frmTitleRemolque, frmTitleTractora);
    }
    // Resolves the failed id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
