/*
 * Holds typed references to the views of the date_time_dialog layout: a LinearLayout root, two
 * buttons, a DatePicker, a TimePicker and two inner LinearLayouts. inflate builds the layout and
 * passes its root to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only when all of them are found. The first missing id stops the lookup with a
 * NullPointerException.
 */
package com.midanex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midanex.commonlib.R;

public final class DateTimeDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to LinearLayout, so the layout's top element
     * must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final DatePicker datePicker;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final LinearLayout llProcess;

    @NonNull
    public final TimePicker timePicker;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private DateTimeDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnOk, @NonNull DatePicker datePicker,
            @NonNull LinearLayout linearLayout1, @NonNull LinearLayout llProcess,
            @NonNull TimePicker timePicker) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.datePicker = datePicker;
        this.linearLayout1 = linearLayout1;
        this.llProcess = llProcess;
        this.timePicker = timePicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DateTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters are not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DateTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view afterwards, so bind receives the inflated
        // root rather than the parent.
        View root = inflater.inflate(R.layout.date_time_dialog, parent, false);
        if (attachToParent) {
            // Passing true with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DateTimeDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the id currently being looked up, so the code after the block knows
        // which view was missing.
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

            id = R.id.datePicker;
            DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.linearLayout1;
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = R.id.llProcess;
            LinearLayout llProcess = ViewBindings.findChildViewById(rootView, id);
            if (llProcess == null) {
                break missingId;
            }

            id = R.id.timePicker;
            TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
            if (timePicker == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a LinearLayout.
            return new DateTimeDialogBinding((LinearLayout) rootView, btnCancel, btnOk, datePicker,
                    linearLayout1, llProcess, timePicker);
        }
        // The message carries the full resource name of the missing view, e.g.
        // com.midanex.commonlib:id/btnOk.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
