/*
 * Wraps the simple_dropdown_item_1line layout, whose root is itself the single TextView. bind
 * casts the given view and exposes it both as the root and as text1.
 */
package com.midanex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midanex.commonlib.R;

public final class SimpleDropdownItem1lineBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text1;

    private SimpleDropdownItem1lineBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleDropdownItem1lineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleDropdownItem1lineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; a null parent with attachToParent true fails with a
        // NullPointerException when the view is added below.
        View root = inflater.inflate(R.layout.simple_dropdown_item_1line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleDropdownItem1lineBinding bind(@NonNull View rootView) {
        // Rejects a null view explicitly, since the annotation alone does not stop callers passing
        // one.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup takes place: text1 and getRoot return the same object, and a root that
        // is not a TextView throws ClassCastException.
        TextView text1 = (TextView) rootView;

        return new SimpleDropdownItem1lineBinding((TextView) rootView, text1);
    }
}
