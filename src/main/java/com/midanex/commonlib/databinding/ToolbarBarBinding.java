/*
 * Wraps the toolbar_bar layout, whose root is itself the Toolbar. bind casts the given view and
 * exposes it both as the root and as the toolbar field.
 */
package com.midanex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.midanex.commonlib.R;

public final class ToolbarBarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final Toolbar toolbar;

    private ToolbarBarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, and added to the parent only when requested; that path requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.toolbar_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBarBinding bind(@NonNull View rootView) {
        // Explicit null check, because the annotation does not stop a null argument at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the toolbar, so both fields refer to one object; a root of any other type
        // throws ClassCastException.
        Toolbar toolbar = (Toolbar) rootView;

        return new ToolbarBarBinding((Toolbar) rootView, toolbar);
    }
}
