/*
 * Concrete binding for content_preview_hook. A static table maps sixteen view IDs to slots 1
 * through 16 of the array that mapBindings fills from the root, and slot 0 holds the root
 * ScrollView. The private constructor hands those slots to the parent's fields, then marks the
 * binding dirty and requests a rebind. setViewModel only stores the model, and executeBindings
 * only clears the dirty flags.
 */
package com.belbefen.flota.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belbefen.flota.R;

public class ContentPreviewHookBindingImpl extends ContentPreviewHookBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are R.id values and values are indices into the bindings array. For example,
        // txtNoGPS maps to 1, so bindings[1] is what the constructor passes as txtNoGPS.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtNoGPS, 1);
        sViewsWithIds.put(R.id.textView43, 2);
        sViewsWithIds.put(R.id.textView44, 3);
        sViewsWithIds.put(R.id.txtId, 4);
        sViewsWithIds.put(R.id.textView48, 5);
        sViewsWithIds.put(R.id.textView49, 6);
        sViewsWithIds.put(R.id.txtDestination, 7);
        sViewsWithIds.put(R.id.textView51, 8);
        sViewsWithIds.put(R.id.txtKms, 9);
        sViewsWithIds.put(R.id.txtOrigin, 10);
        sViewsWithIds.put(R.id.textView50, 11);
        sViewsWithIds.put(R.id.txtClient, 12);
        sViewsWithIds.put(R.id.textView47, 13);
        sViewsWithIds.put(R.id.txtPath, 14);
        sViewsWithIds.put(R.id.btnOk, 15);
        sViewsWithIds.put(R.id.btnCancel, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ContentPreviewHookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: the root at index 0 plus the sixteen IDs in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ContentPreviewHookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the local field count, consistent with onFieldChange observing nothing. Arguments
        // follow the parent constructor's order, not index order. For example, btnCancel is
        // bindings[16] and btnOk is bindings[15].
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root's own tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this binding sets. Any non-zero value keeps
                // hasPendingBindings true until executeBindings resets it.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings through ViewDataBinding rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is viewModel
        if (1 == variableId) {
            // A non-null value that is not a DtoEngancheDisponible throws ClassCastException here.
            // null passes through.
            setViewModel((com.belbefen.flota.dto.api.DtoEngancheDisponible) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.belbefen.flota.dto.api.DtoEngancheDisponible ViewModel) {
        // Only stores the reference. No dirty flag is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that no observed field change calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the same lock that invalidateAll and hasPendingBindings use, so they
            // see either the earlier flags or zero.
            mDirtyFlags = 0;
        }
    }
}
