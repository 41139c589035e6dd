/*
 * Concrete data binding for activity_preview_hook. The constructor maps the inflated tree into a
 * four-slot array and takes the root, toolbar, progress bar and included content binding from it.
 * It then schedules a first binding pass. Its own dirty flags and the content binding's pending
 * work are handled together, so invalidation, pending checks, the lifecycle owner and
 * executeBindings all reach the included content.
 */
package com.belbefen.flota.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belbefen.flota.R;

public class ActivityPreviewHookBindingImpl extends ActivityPreviewHookBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1 the included content_preview_hook, 2 and 3 the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"content_preview_hook"},
            new int[] {1},
            new int[] {R.layout.content_preview_hook});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.pgProgress, 3);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityPreviewHookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns an array of 4 entries indexed by the slots
        // set in the static block. The private constructor then casts each entry by its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPreviewHookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves local field 0 for the included content binding, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.belbefen.flota.databinding.ContentPreviewHookBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Removes the layout tag the mapper matched. setRootTag then records this binding on root.
        this.mboundView0.setTag(null);
        // Links the content binding to this one so its changes reach onFieldChange. This must run
        // after super has stored content.
        setContainedBinding(this.content);
        setRootTag(root);
        // The first pass is only requested here; it runs in executeBindings, which also runs the
        // content's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing any earlier bits. Bit 0x4 is set nowhere
                // else, and it makes hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x4L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included content counts as pending for this binding too.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the variable id of viewModel.
        if (2 == variableId) {
            setViewModel((com.belbefen.flota.dto.api.DtoEngancheDisponible) variable);
        }
        else {
            variableSet = false;
        }
            // Any id other than 2 returns false and leaves the model unchanged. That includes 1,
            // which the mapper also names viewModel.
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.belbefen.flota.dto.api.DtoEngancheDisponible ViewModel) {
        // Only stores the model; the activity fills the content's views itself.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner to content lets the included layout observe with this binding's
        // lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included content binding; any other local field id returns
                // false.
                return onChangeContent((com.belbefen.flota.databinding.ContentPreviewHookBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(ContentPreviewHookBinding Content, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks the content as changed with bit 0x1. Other field ids are ignored
            // and return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the work runs, so a change during the
            // pass sets fresh bits. The only work is running the content binding's pending
            // bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
