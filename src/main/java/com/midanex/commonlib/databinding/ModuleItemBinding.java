/*
 * Holds typed references to the views of the module_item layout: one ImageView, two TextViews, and
 * the ConstraintLayout root, which is also exposed as llRoot. inflate creates the layout
 * unattached and calls bind. bind finds the children by id in a fixed order, reuses the root for
 * llRoot, and throws a NullPointerException at the first absent child.
 */
package com.midanex.commonlib.databinding;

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

import com.midanex.commonlib.R;

public final class ModuleItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivModuleItem;

    /**
     * Refers to the same object as rootView, because bind assigns the root to it directly.
     */
    @NonNull
    public final ConstraintLayout llRoot;

    @NonNull
    public final TextView txtNumber;

    @NonNull
    public final TextView txtText1;

    /**
     * Private; only bind creates instances.
     */
    private ModuleItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivModuleItem,
            @NonNull ConstraintLayout llRoot, @NonNull TextView txtNumber,
            @NonNull TextView txtText1) {
        this.rootView = rootView;
        this.ivModuleItem = ivModuleItem;
        this.llRoot = llRoot;
        this.txtNumber = txtNumber;
        this.txtText1 = txtText1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the parent is added to afterwards only on request.
        View root = inflater.inflate(R.layout.module_item, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id tracks the current lookup so the failure path can name the missing view.
        missingId: {
            id = R.id.ivModuleItem;
            ImageView ivModuleItem = ViewBindings.findChildViewById(rootView, id);
            if (ivModuleItem == null) {
                break missingId;
            }

            // Taken from the root rather than looked up; a root that is not a ConstraintLayout
            // throws ClassCastException.
            ConstraintLayout llRoot = (ConstraintLayout) rootView;

            id = R.id.txtNumber;
            TextView txtNumber = ViewBindings.findChildViewById(rootView, id);
            if (txtNumber == null) {
                break missingId;
            }

            id = R.id.txtText1;
            TextView txtText1 = ViewBindings.findChildViewById(rootView, id);
            if (txtText1 == null) {
                break missingId;
            }

            return new ModuleItemBinding((ConstraintLayout) rootView, ivModuleItem, llRoot,
                    txtNumber, txtText1);
        }
        // Example message text: Missing required view with ID: com.midanex.commonlib:id/txtNumber.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
