/*
 * Holds typed references to the views of the dialog_one_line layout: a ConstraintLayout root,
 * accept and cancel buttons, a title label, an EditText and one plain View. inflate creates the
 * layout unattached and passes it to bind. bind finds each child by id in order and fails with a
 * NullPointerException at the first one that is absent.
 */
package com.midanex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midanex.commonlib.R;

public final class DialogOneLineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnAccept;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final TextView lblTitle;

    /**
     * Typed as a plain View, so any widget with this id in the layout satisfies the binding.
     */
    @NonNull
    public final View textView;

    @NonNull
    public final EditText txtTitle;

    /**
     * Private; bind is the only caller, after each child lookup has succeeded.
     */
    private DialogOneLineBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAccept,
            @NonNull Button btnCancel, @NonNull TextView lblTitle, @NonNull View textView,
            @NonNull EditText txtTitle) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnCancel = btnCancel;
        this.lblTitle = lblTitle;
        this.textView = textView;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOneLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOneLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the root handed to bind is the layout's own top view.
        View root = inflater.inflate(R.layout.dialog_one_line, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOneLineBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The lookups run in field order, and the first null leaves the block with id still set to
        // that view's id.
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

            id = R.id.lblTitle;
            TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
            if (lblTitle == null) {
                break missingId;
            }

            id = R.id.textView;
            View textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            EditText txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new DialogOneLineBinding((ConstraintLayout) rootView, btnAccept, btnCancel,
                    lblTitle, textView, txtTitle);
        }
        // The exception text names the missing view's resource, e.g.
        // com.midanex.commonlib:id/txtTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
