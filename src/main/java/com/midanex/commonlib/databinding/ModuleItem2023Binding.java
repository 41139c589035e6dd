/*
 * Holds typed references to the views of the module_item_2023 layout: two ImageViews, three
 * TextViews, and the ConstraintLayout root, which is also exposed as llRoot. bind finds each child
 * by id in a fixed order. It reuses the root itself for llRoot. It throws a NullPointerException
 * naming the first child that is absent.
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

public final class ModuleItem2023Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView ivModuleItem;

    /**
     * The same object as rootView; bind takes it from the root and does not look it up.
     */
    @NonNull
    public final ConstraintLayout llRoot;

    @NonNull
    public final TextView txtDesc;

    @NonNull
    public final TextView txtNumber;

    @NonNull
    public final TextView txtText1;

    /**
     * Private, reached only from bind once every view has been found.
     */
    private ModuleItem2023Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull ImageView ivModuleItem, @NonNull ConstraintLayout llRoot,
            @NonNull TextView txtDesc, @NonNull TextView txtNumber, @NonNull TextView txtText1) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.ivModuleItem = ivModuleItem;
        this.llRoot = llRoot;
        this.txtDesc = txtDesc;
        this.txtNumber = txtNumber;
        this.txtText1 = txtText1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleItem2023Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleItem2023Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so bind always receives the layout root.
        View root = inflater.inflate(R.layout.module_item_2023, parent, false);
        if (attachToParent) {
            // A null parent together with attachToParent true fails here with a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleItem2023Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup leaves the block with id naming the missing view, and the lookup
        // order decides which view is reported first.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.ivModuleItem;
            ImageView ivModuleItem = ViewBindings.findChildViewById(rootView, id);
            if (ivModuleItem == null) {
                break missingId;
            }

            // The root itself serves as llRoot with no lookup, so this step cannot leave the
            // block; it throws ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout llRoot = (ConstraintLayout) rootView;

            id = R.id.txtDesc;
            TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
            if (txtDesc == null) {
                break missingId;
            }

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

            // Builds the binding only after all five lookups have succeeded.
            return new ModuleItem2023Binding((ConstraintLayout) rootView, imageView, ivModuleItem,
                    llRoot, txtDesc, txtNumber, txtText1);
        }
        // Turns the failing id into its resource name for the message, e.g.
        // com.midanex.commonlib:id/txtDesc.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
