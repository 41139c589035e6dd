/*
 * Concrete binding for activity_trip_ecmr. It maps the view tree onto the fields declared by
 * ActivityTripEcmrBinding and forwards lifecycle, invalidation and execution to the nested content
 * binding. The constructor resolves views through mapBindings using the static include and ID
 * tables, then marks everything dirty and requests a rebind. mDirtyFlags is the shared state:
 * change callbacks set bits in it, invalidateAll resets it, hasPendingBindings reads it, and
 * executeBindings clears it before rebinding the included layout.
 */
package com.belbefen.flota.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belbefen.flota.R;

public class ActivityTripEcmrBindingImpl extends ActivityTripEcmrBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has five slots. Slot 0 is the root CoordinatorLayout, slot 1 the
        // included content_trip_ecmr layout, and slots 2 to 4 the views listed in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Registers the include inside view 0, so mapBindings binds it as a ContentTripEcmrBinding
        // and stores it at index 1.
        sIncludes.setIncludes(0, 
            new String[] {"content_trip_ecmr"},
            new int[] {1},
            new int[] {R.layout.content_trip_ecmr});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout2, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.pgProgress, 4);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityTripEcmrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 must cover every index used below, 0 through 4, or the casts would read past
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTripEcmrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.belbefen.flota.databinding.ContentTripEcmrBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        // Registers content as a nested binding, so the base class routes its changes to
        // onFieldChange with local field 0.
        setContainedBinding(this.content);
        setRootTag(root);
        // Starting fully invalidated makes the first pass run executeBindings for this layout and
        // the include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x4 bit, which is distinct from the 0x1 bit set by content
                // changes. Any non-zero value makes hasPendingBindings report true.
                mDirtyFlags = 0x4L;
        }
        // Also invalidates the included binding, so both rebind together.
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock because invalidateAll, onChangeContent and executeBindings write
            // the flags inside synchronized blocks.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no local bit set, pending work in the included layout still counts as pending.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 2 is accepted; any other ID returns false. The cast throws
        // ClassCastException if the object is not a TripEcmrViewModel.
        if (2 == variableId) {
            setViewModel((com.belbefen.flota.view.trip.ecmr.TripEcmrViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.belbefen.flota.view.trip.ecmr.TripEcmrViewModel ViewModel) {
        // Stores the model without setting a dirty bit or calling requestRebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included layout observes with the same lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the content binding registered in the constructor. Other IDs report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.belbefen.flota.databinding.ContentTripEcmrBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(ContentTripEcmrBinding Content, int fieldId) {
        switch (fieldId) {
            // Only field ID 0 is handled. It sets the 0x1 bit and returns true, which tells the
            // base class to schedule a rebind.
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
            // Flags are cleared under the lock before binding runs. A change that arrives during
            // executeBindingsOn is then kept for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work.
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
