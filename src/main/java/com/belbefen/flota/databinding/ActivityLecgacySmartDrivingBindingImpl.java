/*
 * Binds a SmartDrivingViewModel to the smart-driving screen's views by watching fifteen observable
 * fields of the view model: LiveData strings and enums, plus ObservableInt visibility values.
 * setViewModel, invalidateAll and the onFieldChange callbacks only set bits in one shared dirty
 * mask and ask for a rebind. executeBindings later takes and clears that mask under the object
 * lock. It re-reads only the fields whose bits are set, or all of them after a new view model or a
 * full invalidation, and pushes texts, visibilities and drawables into the views. Two enum fields
 * pick their image drawables through a chain of comparisons whose outcomes are kept as extra bits
 * above bit 16 in a local copy of the mask.
 */
package com.belbefen.flota.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belbefen.flota.R;

/**
 * The class keeps one long bitmask of pending work, as the flag mapping at the end lists. Bits 0
 * to 14 are the fifteen observed view-model fields, bit 15 is a newly set view model and bit 16 is
 * a full invalidation. Every write to the shared mask happens inside synchronized(this), so change
 * callbacks and the binding pass always see a consistent set of bits.
 */
@SuppressWarnings("unchecked")
public class ActivityLecgacySmartDrivingBindingImpl extends ActivityLecgacySmartDrivingBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 15 to 28 of the bindings array. These views are found by id and
     * handed to the superclass, but executeBindings never writes to them. Slots 0 to 14 hold the
     * root and the views the binding updates.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.frameLayout, 15);
        sViewsWithIds.put(R.id.txtSatellites, 16);
        sViewsWithIds.put(R.id.frameLayout3, 17);
        sViewsWithIds.put(R.id.textView3, 18);
        sViewsWithIds.put(R.id.lblRecomended, 19);
        sViewsWithIds.put(R.id.lblReal, 20);
        sViewsWithIds.put(R.id.frameLayout4, 21);
        sViewsWithIds.put(R.id.guideline9, 22);
        sViewsWithIds.put(R.id.guideline10, 23);
        sViewsWithIds.put(R.id.rvParadas, 24);
        sViewsWithIds.put(R.id.guideline11, 25);
        sViewsWithIds.put(R.id.guideline12, 26);
        sViewsWithIds.put(R.id.llBottom, 27);
        sViewsWithIds.put(R.id.btnExit, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView4 and mboundView5 are not passed to the superclass constructor, so this class
     * holds them itself. mboundView4 shows adviceTestInfoStep and mboundView5 shows
     * latitudeLongitudeText, and testMode shows or hides both.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    /**
     * Starts with every bit set; the constructor's closing invalidateAll replaces this with just
     * the 0x10000 full-invalidation bit.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 29-slot array, indices 0 to 28, with the root and its views, using
     * sViewsWithIds for slots 15 to 28. The private constructor then unpacks that array into
     * fields.
     */
    public ActivityLecgacySmartDrivingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityLecgacySmartDrivingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 15 passed here is the number of observed local fields, which matches slots 0 to 14
        // in onFieldChange and in the registration calls of executeBindings. The casts take each
        // view from its slot in the order the superclass constructor expects.
        super(bindingComponent, root, 15
            , (android.widget.ImageButton) bindings[28]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Tags on the bound views are cleared once the views are stored in fields, so each starts
        // with a null tag.
        this.imageView2.setTag(null);
        this.imageView4.setTag(null);
        this.ivAheadDelayedAdviceEnum.setTag(null);
        this.ivArrowAdviceSpeed.setTag(null);
        this.ivLoading.setTag(null);
        // Slot 0 is the root ConstraintLayout; the binding never writes to it but keeps it with
        // the other unnamed views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.txtIdeOt.setTag(null);
        this.txtMsgUser.setTag(null);
        this.txtSpeedReal.setTag(null);
        this.txtSpeedRecomended.setTag(null);
        this.txtStatusText.setTag(null);
        this.txtTramo1.setTag(null);
        this.txtTramo2.setTag(null);
        // setRootTag attaches this binding to the root view so the binding can later be looked up
        // from that view.
        setRootTag(root);
        // Marks everything dirty and requests a rebind. The first executeBindings then reads every
        // field of whatever view model is set by then, or writes the null and zero defaults if
        // none is.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the mask to exactly 0x10000 and drops any other pending bits. Nothing is
                // lost, because every read and write mask in executeBindings includes 0x10000, so
                // all fields are re-read anyway.
                mDirtyFlags = 0x10000L;
        }
        // requestRebind schedules executeBindings rather than binding here, so several
        // invalidations in a row collapse into one pass.
        requestRebind();
    }

    /**
     * Returns true while any bit is pending, including the full-invalidation bit set at
     * construction, so a caller can tell whether executePendingBindings has work to do.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the only id this layout accepts, and it is routed to setViewModel. Any
     * other id returns false and leaves all state untouched. A value of the wrong type fails the
     * cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.belbefen.flota.view.sd.SmartDrivingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model first, then sets bit 0x8000, so every field block in
     * executeBindings reads from it and moves its registration onto the new object's fields. A
     * null view model is accepted: the next pass drops every registration, writes null text and
     * passes visibility 0 to the views.
     */
    @Override
    public void setViewModel(@Nullable com.belbefen.flota.view.sd.SmartDrivingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Notifies observers of this binding that variable 1 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called when the observable registered in slot localFieldId reports a change, and each case
     * hands it to the helper that owns that slot's bit. A true result tells the base class the
     * change matters and a rebind is needed. A slot outside 0 to 14 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLatitudeLongitudeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVelocidad((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelAheadDelayedAdviceEnum((androidx.lifecycle.MutableLiveData<com.belbefen.flota.dto.trip.sd.DelayedAdvicedEnum>) object, fieldId);
            case 4 :
                return onChangeViewModelNombreTramo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelNombreTramo2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelMessageToUser((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelIDEIdOt((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelRadarVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelAdviceVelocidad((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelTestMode((androidx.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onChangeViewModelStatusText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelAdviceTestInfoStep((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelArrowAdviceVelocidad((androidx.lifecycle.MutableLiveData<com.belbefen.flota.dto.trip.sd.AdviceEnum>) object, fieldId);
            case 14 :
                return onChangeViewModelValidPosition((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change that LiveData and ObservableInt report, sets the bit;
     * any other property id is ignored and returns false. The helpers below repeat this pattern
     * with bit 1 << slot, so slot 9, for example, sets 0x200.
     */
    private boolean onChangeViewModelLatitudeLongitudeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLatitudeLongitudeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVelocidad(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelVelocidad, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is an ObservableInt; its bit 0x4 later re-reads the value that drives ivLoading's
     * visibility.
     */
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableInt ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 for slot 3 restarts the whole drawable decision for ivAheadDelayedAdviceEnum, not
     * just a text write.
     */
    private boolean onChangeViewModelAheadDelayedAdviceEnum(androidx.lifecycle.MutableLiveData<com.belbefen.flota.dto.trip.sd.DelayedAdvicedEnum> ViewModelAheadDelayedAdviceEnum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNombreTramo(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNombreTramo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNombreTramo2(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNombreTramo2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessageToUser(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessageToUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIDEIdOt(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelIDEIdOt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 for slot 8 re-reads the int later passed to imageView4.setVisibility.
     */
    private boolean onChangeViewModelRadarVisible(androidx.databinding.ObservableInt ViewModelRadarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAdviceVelocidad(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAdviceVelocidad, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTestMode(androidx.databinding.ObservableInt ViewModelTestMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAdviceTestInfoStep(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAdviceTestInfoStep, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 for slot 13 restarts the drawable decision for ivArrowAdviceSpeed.
     */
    private boolean onChangeViewModelArrowAdviceVelocidad(androidx.lifecycle.MutableLiveData<com.belbefen.flota.dto.trip.sd.AdviceEnum> ViewModelArrowAdviceVelocidad, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 uses bit 0x4000, the last field bit; 0x8000 above it belongs to the view model
     * itself.
     */
    private boolean onChangeViewModelValidPosition(androidx.databinding.ObservableInt ViewModelValidPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass in three parts. A read phase, entered only under the 0x1ffff gate,
     * reads each field whose mask matches and re-registers its observer. A decision phase turns
     * the two enum values into extra local bits from 0x20000 upward. A write phase then updates
     * only the views whose masks matched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears the shared mask in one locked step. A change that
        // arrives while this pass runs sets a fresh bit and triggers another pass instead of being
        // wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The visibility locals default to 0, which equals View.VISIBLE. With a null view model or
        // a null ObservableInt, the matching views are therefore shown.
        int viewModelLoadingGetVisibleViewGone = 0;
        androidx.lifecycle.MutableLiveData<com.belbefen.flota.dto.trip.sd.AdviceEnum> viewModelArrowAdviceVelocidad = null;
        int viewModelTestModeGetVisibleViewGone = 0;
        java.lang.String viewModelAdviceVelocidadGetValue = null;
        int viewModelRadarVisibleGetVisibleViewGone = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLatitudeLongitudeText = null;
        java.lang.String viewModelNombreTramo2GetValue = null;
        com.belbefen.flota.dto.trip.sd.AdviceEnum viewModelArrowAdviceVelocidadGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStatusText = null;
        int viewModelValidPositionGetVisibleViewGone = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVelocidad = null;
        java.lang.String viewModelVelocidadGetValue = null;
        java.lang.String viewModelLatitudeLongitudeTextGetValue = null;
        com.belbefen.flota.dto.trip.sd.DelayedAdvicedEnum viewModelAheadDelayedAdviceEnumGetValue = null;
        androidx.databinding.ObservableInt viewModelTestMode = null;
        java.lang.String viewModelMessageToUserGetValue = null;
        androidx.lifecycle.MutableLiveData<com.belbefen.flota.dto.trip.sd.DelayedAdvicedEnum> viewModelAheadDelayedAdviceEnum = null;
        java.lang.String viewModelNombreTramoGetValue = null;
        com.belbefen.flota.view.sd.SmartDrivingViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelIDEIdOt = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAdviceTestInfoStep = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessageToUser = null;
        java.lang.String viewModelIDEIdOtGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAdviceVelocidad = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNombreTramo2 = null;
        androidx.databinding.ObservableInt viewModelValidPosition = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNombreTramo = null;
        androidx.databinding.ObservableInt viewModelRadarVisible = null;
        androidx.databinding.ObservableInt viewModelLoading = null;
        java.lang.String viewModelStatusTextGetValue = null;
        java.lang.String viewModelAdviceTestInfoStepGetValue = null;
        // These four booleans hold the enum comparisons and stay false unless their stage runs.
        boolean aheadDelayedAdviceEnumNotNone = false;
        boolean arrowAdviceVelocidadNotNone = false;
        boolean aheadDelayedAdviceEnumNotOk = false;
        boolean arrowAdviceVelocidadNotOk = false;

        // 0x1ffff covers bits 0 to 16. If none of them is set, nothing is read, no derived bit
        // appears and no view is touched.
        if ((dirtyFlags & 0x1ffffL) != 0) {


            // Each field mask is that field's bit plus 0x8000 and 0x10000. For example, 0x18001 =
            // 0x10000 | 0x8000 | 0x1, so latitudeLongitudeText is re-read after invalidateAll,
            // after a new view model or after its own change, and at no other time.
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.latitudeLongitudeText
                        viewModelLatitudeLongitudeText = viewModel.getLatitudeLongitudeText();
                    }
                    // Called even when the LiveData is null. It moves slot 0's observer to the
                    // current LiveData, or drops it when there is none, so a replaced view model's
                    // field stops triggering rebinds. LiveData changes only reach this binding
                    // while it has a lifecycle owner.
                    updateLiveDataRegistration(0, viewModelLatitudeLongitudeText);


                    // With no LiveData or no value yet, the string stays null and is written to
                    // the view as null.
                    if (viewModelLatitudeLongitudeText != null) {
                        // read viewModel.latitudeLongitudeText.getValue()
                        viewModelLatitudeLongitudeTextGetValue = viewModelLatitudeLongitudeText.getValue();
                    }
            }
            if ((dirtyFlags & 0x18002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.velocidad
                        viewModelVelocidad = viewModel.getVelocidad();
                    }
                    updateLiveDataRegistration(1, viewModelVelocidad);


                    if (viewModelVelocidad != null) {
                        // read viewModel.velocidad.getValue()
                        viewModelVelocidadGetValue = viewModelVelocidad.getValue();
                    }
            }
            if ((dirtyFlags & 0x18004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // ObservableInt fields use updateRegistration instead of the LiveData variant.
                    // The slot number here must match the case in onFieldChange, or changes would
                    // set the wrong bit.
                    updateRegistration(2, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGetVisibleViewGone = viewModelLoading.get();
                    }
            }
            // Besides reading the value, this block makes the first comparison against None and
            // records the outcome in the local mask.
            if ((dirtyFlags & 0x18008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aheadDelayedAdviceEnum
                        viewModelAheadDelayedAdviceEnum = viewModel.getAheadDelayedAdviceEnum();
                    }
                    updateLiveDataRegistration(3, viewModelAheadDelayedAdviceEnum);


                    if (viewModelAheadDelayedAdviceEnum != null) {
                        // read viewModel.aheadDelayedAdviceEnum.getValue()
                        viewModelAheadDelayedAdviceEnumGetValue = viewModelAheadDelayedAdviceEnum.getValue();
                    }


                    // read (viewModel.aheadDelayedAdviceEnum.getValue()) != (com.belbefen.flota.dto.trip.sd.DelayedAdvicedEnum.None)
                    aheadDelayedAdviceEnumNotNone = (viewModelAheadDelayedAdviceEnumGetValue) != (com.belbefen.flota.dto.trip.sd.DelayedAdvicedEnum.None);
                if ((dirtyFlags & 0x18008L) != 0) {
                    // Bit 0x100000 means the value is not None and gates the Ok test in the next
                    // phase; bit 0x80000 marks the None case. The test compares references, so a
                    // null value counts as not None.
                    if (aheadDelayedAdviceEnumNotNone) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
            }
            // nombreTramo and nombreTramo2 are independent fields with masks 0x18010 and 0x18020,
            // feeding txtTramo1 and txtTramo2.
            if ((dirtyFlags & 0x18010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nombreTramo
                        viewModelNombreTramo = viewModel.getNombreTramo();
                    }
                    updateLiveDataRegistration(4, viewModelNombreTramo);


                    if (viewModelNombreTramo != null) {
                        // read viewModel.nombreTramo.getValue()
                        viewModelNombreTramoGetValue = viewModelNombreTramo.getValue();
                    }
            }
            if ((dirtyFlags & 0x18020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nombreTramo2
                        viewModelNombreTramo2 = viewModel.getNombreTramo2();
                    }
                    updateLiveDataRegistration(5, viewModelNombreTramo2);


                    if (viewModelNombreTramo2 != null) {
                        // read viewModel.nombreTramo2.getValue()
                        viewModelNombreTramo2GetValue = viewModelNombreTramo2.getValue();
                    }
            }
            if ((dirtyFlags & 0x18040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.messageToUser
                        viewModelMessageToUser = viewModel.getMessageToUser();
                    }
                    updateLiveDataRegistration(6, viewModelMessageToUser);


                    if (viewModelMessageToUser != null) {
                        // read viewModel.messageToUser.getValue()
                        viewModelMessageToUserGetValue = viewModelMessageToUser.getValue();
                    }
            }
            if ((dirtyFlags & 0x18080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.IDEIdOt
                        viewModelIDEIdOt = viewModel.getIDEIdOt();
                    }
                    updateLiveDataRegistration(7, viewModelIDEIdOt);


                    if (viewModelIDEIdOt != null) {
                        // read viewModel.IDEIdOt.getValue()
                        viewModelIDEIdOtGetValue = viewModelIDEIdOt.getValue();
                    }
            }
            // The radarVisible int is passed unchanged to setVisibility, so the view model should
            // hold View.VISIBLE, INVISIBLE or GONE there; the same applies to loading, testMode
            // and validPosition.
            if ((dirtyFlags & 0x18100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.radarVisible
                        viewModelRadarVisible = viewModel.getRadarVisible();
                    }
                    updateRegistration(8, viewModelRadarVisible);


                    if (viewModelRadarVisible != null) {
                        // read viewModel.radarVisible.get()
                        viewModelRadarVisibleGetVisibleViewGone = viewModelRadarVisible.get();
                    }
            }
            if ((dirtyFlags & 0x18200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adviceVelocidad
                        viewModelAdviceVelocidad = viewModel.getAdviceVelocidad();
                    }
                    updateLiveDataRegistration(9, viewModelAdviceVelocidad);


                    if (viewModelAdviceVelocidad != null) {
                        // read viewModel.adviceVelocidad.getValue()
                        viewModelAdviceVelocidadGetValue = viewModelAdviceVelocidad.getValue();
                    }
            }
            // One testMode value controls the visibility of both mboundView4 and mboundView5.
            if ((dirtyFlags & 0x18400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.testMode
                        viewModelTestMode = viewModel.getTestMode();
                    }
                    updateRegistration(10, viewModelTestMode);


                    if (viewModelTestMode != null) {
                        // read viewModel.testMode.get()
                        viewModelTestModeGetVisibleViewGone = viewModelTestMode.get();
                    }
            }
            if ((dirtyFlags & 0x18800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.statusText
                        viewModelStatusText = viewModel.getStatusText();
                    }
                    updateLiveDataRegistration(11, viewModelStatusText);


                    if (viewModelStatusText != null) {
                        // read viewModel.statusText.getValue()
                        viewModelStatusTextGetValue = viewModelStatusText.getValue();
                    }
            }
            // The mask 0x19000 is 0x10000 | 0x8000 | 0x1000, the adviceTestInfoStep bit.
            if ((dirtyFlags & 0x19000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adviceTestInfoStep
                        viewModelAdviceTestInfoStep = viewModel.getAdviceTestInfoStep();
                    }
                    updateLiveDataRegistration(12, viewModelAdviceTestInfoStep);


                    if (viewModelAdviceTestInfoStep != null) {
                        // read viewModel.adviceTestInfoStep.getValue()
                        viewModelAdviceTestInfoStepGetValue = viewModelAdviceTestInfoStep.getValue();
                    }
            }
            // This block mirrors slot 3 but for the AdviceEnum field, with mask 0x1a000 = 0x10000
            // | 0x8000 | 0x2000.
            if ((dirtyFlags & 0x1a000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.arrowAdviceVelocidad
                        viewModelArrowAdviceVelocidad = viewModel.getArrowAdviceVelocidad();
                    }
                    updateLiveDataRegistration(13, viewModelArrowAdviceVelocidad);


                    if (viewModelArrowAdviceVelocidad != null) {
                        // read viewModel.arrowAdviceVelocidad.getValue()
                        viewModelArrowAdviceVelocidadGetValue = viewModelArrowAdviceVelocidad.getValue();
                    }


                    // read (viewModel.arrowAdviceVelocidad.getValue()) != (com.belbefen.flota.dto.trip.sd.AdviceEnum.None)
                    arrowAdviceVelocidadNotNone = (viewModelArrowAdviceVelocidadGetValue) != (com.belbefen.flota.dto.trip.sd.AdviceEnum.None);
                if ((dirtyFlags & 0x1a000L) != 0) {
                    // Bit 0x400000 means the arrow value is not None and gates its Ok test; bit
                    // 0x200000 marks None, and a null value counts as not None.
                    if (arrowAdviceVelocidadNotNone) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            }
            // The mask 0x1c000 is 0x10000 | 0x8000 | 0x4000, the validPosition bit.
            if ((dirtyFlags & 0x1c000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.validPosition
                        viewModelValidPosition = viewModel.getValidPosition();
                    }
                    updateRegistration(14, viewModelValidPosition);


                    if (viewModelValidPosition != null) {
                        // read viewModel.validPosition.get()
                        viewModelValidPositionGetVisibleViewGone = viewModelValidPosition.get();
                    }
            }
        }
        // 0x500000 = 0x100000 | 0x400000, so the second phase runs only when at least one enum
        // value is not None, and each half below checks its own bit.
        if ((dirtyFlags & 0x500000L) != 0) {

            // Reads aheadDelayedAdviceEnum again through the view model and refreshes slot 3's
            // registration with whatever LiveData is current, then compares the value with Ok.
            if ((dirtyFlags & 0x100000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aheadDelayedAdviceEnum
                        viewModelAheadDelayedAdviceEnum = viewModel.getAheadDelayedAdviceEnum();
                    }
                    updateLiveDataRegistration(3, viewModelAheadDelayedAdviceEnum);


                    if (viewModelAheadDelayedAdviceEnum != null) {
                        // read viewModel.aheadDelayedAdviceEnum.getValue()
                        viewModelAheadDelayedAdviceEnumGetValue = viewModelAheadDelayedAdviceEnum.getValue();
                    }


                    // read (viewModel.aheadDelayedAdviceEnum.getValue()) != (com.belbefen.flota.dto.trip.sd.DelayedAdvicedEnum.Ok)
                    aheadDelayedAdviceEnumNotOk = (viewModelAheadDelayedAdviceEnumGetValue) != (com.belbefen.flota.dto.trip.sd.DelayedAdvicedEnum.Ok);
                if ((dirtyFlags & 0x100000L) != 0) {
                    // Bit 0x40000 means not Ok and gates the Ahead test and the red-or-green
                    // choice; bit 0x20000 marks the Ok case.
                    if (aheadDelayedAdviceEnumNotOk) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            // The arrow half repeats the read and registration for slot 13, then compares the
            // value with Ok.
            if ((dirtyFlags & 0x400000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.arrowAdviceVelocidad
                        viewModelArrowAdviceVelocidad = viewModel.getArrowAdviceVelocidad();
                    }
                    updateLiveDataRegistration(13, viewModelArrowAdviceVelocidad);


                    if (viewModelArrowAdviceVelocidad != null) {
                        // read viewModel.arrowAdviceVelocidad.getValue()
                        viewModelArrowAdviceVelocidadGetValue = viewModelArrowAdviceVelocidad.getValue();
                    }


                    // read (viewModel.arrowAdviceVelocidad.getValue()) != (com.belbefen.flota.dto.trip.sd.AdviceEnum.Ok)
                    arrowAdviceVelocidadNotOk = (viewModelArrowAdviceVelocidadGetValue) != (com.belbefen.flota.dto.trip.sd.AdviceEnum.Ok);
                if ((dirtyFlags & 0x400000L) != 0) {
                    // Bit 0x4000000 means the arrow value is not Ok and gates the Up test; bit
                    // 0x2000000 marks Ok.
                    if (arrowAdviceVelocidadNotOk) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
        }

        // The drawable locals are built from the innermost test outward. Each stays null when its
        // gate bit is clear, and in that case the outer choice below never selects it.
        android.graphics.drawable.Drawable aheadDelayedAdviceEnumNotAheadSdRedCircleSdGreenCircle = null;
        android.graphics.drawable.Drawable arrowAdviceVelocidadNotUpSdArrowDownSdArrowUp = null;
        boolean aheadDelayedAdviceEnumNotAhead = false;
        boolean arrowAdviceVelocidadNotUp = false;

        // Runs only for a value that is neither None nor Ok. Ahead gets sd_green_circle, while any
        // other value, null included, gets sd_red_circle.
        if ((dirtyFlags & 0x40000L) != 0) {

                // read (viewModel.aheadDelayedAdviceEnum.getValue()) != (com.belbefen.flota.dto.trip.sd.DelayedAdvicedEnum.Ahead)
                aheadDelayedAdviceEnumNotAhead = (viewModelAheadDelayedAdviceEnumGetValue) != (com.belbefen.flota.dto.trip.sd.DelayedAdvicedEnum.Ahead);
            if ((dirtyFlags & 0x40000L) != 0) {
                // Bits 0x10000000 and 0x8000000 record the outcome of the Ahead test.
                if (aheadDelayedAdviceEnumNotAhead) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }


                // read (aheadDelayedAdviceEnumNotAhead) ? (R.drawable.sd_red_circle) : (R.drawable.sd_green_circle)
                aheadDelayedAdviceEnumNotAheadSdRedCircleSdGreenCircle = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAheadDelayedAdviceEnum.getContext(), aheadDelayedAdviceEnumNotAhead ? R.drawable.sd_red_circle : R.drawable.sd_green_circle);
        }
        // Runs only for an arrow value that is neither None nor Ok. Up gets sd_arrow_up, while any
        // other value, null included, gets sd_arrow_down.
        if ((dirtyFlags & 0x4000000L) != 0) {

                // read (viewModel.arrowAdviceVelocidad.getValue()) != (com.belbefen.flota.dto.trip.sd.AdviceEnum.Up)
                arrowAdviceVelocidadNotUp = (viewModelArrowAdviceVelocidadGetValue) != (com.belbefen.flota.dto.trip.sd.AdviceEnum.Up);
            if ((dirtyFlags & 0x4000000L) != 0) {
                // Bits 0x1000000 and 0x800000 record the outcome of the Up test.
                if (arrowAdviceVelocidadNotUp) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }


                // read (arrowAdviceVelocidadNotUp) ? (R.drawable.sd_arrow_down) : (R.drawable.sd_arrow_up)
                arrowAdviceVelocidadNotUpSdArrowDownSdArrowUp = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivArrowAdviceSpeed.getContext(), arrowAdviceVelocidadNotUp ? R.drawable.sd_arrow_down : R.drawable.sd_arrow_up);
        }

        android.graphics.drawable.Drawable aheadDelayedAdviceEnumNotOkDrawable = null;
        android.graphics.drawable.Drawable arrowAdviceVelocidadNotOkDrawable = null;

        // An Ok value goes straight to sd_green_circle; otherwise the Ahead-based drawable chosen
        // above is used.
        if ((dirtyFlags & 0x100000L) != 0) {

                // read (aheadDelayedAdviceEnumNotOk) ? (red or green circle) : (R.drawable.sd_green_circle)
                aheadDelayedAdviceEnumNotOkDrawable = aheadDelayedAdviceEnumNotOk ? aheadDelayedAdviceEnumNotAheadSdRedCircleSdGreenCircle : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAheadDelayedAdviceEnum.getContext(), R.drawable.sd_green_circle);
        }
        // An Ok arrow value also shows sd_green_circle; otherwise the up or down arrow chosen
        // above is used.
        if ((dirtyFlags & 0x400000L) != 0) {

                // read (arrowAdviceVelocidadNotOk) ? (arrow down or up) : (R.drawable.sd_green_circle)
                arrowAdviceVelocidadNotOkDrawable = arrowAdviceVelocidadNotOk ? arrowAdviceVelocidadNotUpSdArrowDownSdArrowUp : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivArrowAdviceSpeed.getContext(), R.drawable.sd_green_circle);
        }

        android.graphics.drawable.Drawable ivAheadDelayedAdviceEnumDrawable = null;
        android.graphics.drawable.Drawable ivArrowAdviceSpeedDrawable = null;

        // A None value shows ic_cancel. Take a change to Ahead with only bit 0x8 pending: 0x18008
        // matches, not None sets 0x100000, not Ok sets 0x40000, and not Ahead is false, so the
        // green circle passes through every level. A null value instead ends on the red circle.
        if ((dirtyFlags & 0x18008L) != 0) {

                // read (aheadDelayedAdviceEnumNotNone) ? (previous drawable) : (R.drawable.ic_cancel)
                ivAheadDelayedAdviceEnumDrawable = aheadDelayedAdviceEnumNotNone ? aheadDelayedAdviceEnumNotOkDrawable : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAheadDelayedAdviceEnum.getContext(), R.drawable.ic_cancel);
        }
        // The same chain for the arrow: a None value shows ic_cancel. An Up value is not None
        // (0x400000) and not Ok (0x4000000), but not Up is false, so sd_arrow_up is shown.
        if ((dirtyFlags & 0x1a000L) != 0) {

                // read (arrowAdviceVelocidadNotNone) ? (previous drawable) : (R.drawable.ic_cancel)
                ivArrowAdviceSpeedDrawable = arrowAdviceVelocidadNotNone ? arrowAdviceVelocidadNotOkDrawable : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivArrowAdviceSpeed.getContext(), R.drawable.ic_cancel);
        }
        // The write phase uses the same mask as each read, so a view is touched only when its
        // source was just re-read and its local holds a fresh value.
        if ((dirtyFlags & 0x1c000L) != 0) {

            this.imageView2.setVisibility(viewModelValidPositionGetVisibleViewGone);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            this.imageView4.setVisibility(viewModelRadarVisibleGetVisibleViewGone);
        }
        // Each matching pass loads a new drawable through AppCompatResources and sets it on the
        // image view, even when the enum value is unchanged, for example after invalidateAll.
        if ((dirtyFlags & 0x18008L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivAheadDelayedAdviceEnum, ivAheadDelayedAdviceEnumDrawable);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivArrowAdviceSpeed, ivArrowAdviceSpeedDrawable);
        }
        // ivLoading's visibility follows the loading int, which is 0 and so visible when there is
        // no view model.
        if ((dirtyFlags & 0x18004L) != 0) {

            this.ivLoading.setVisibility(viewModelLoadingGetVisibleViewGone);
        }
        // mboundView4 shows the adviceTestInfoStep string, while testMode decides below whether it
        // is visible.
        if ((dirtyFlags & 0x19000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelAdviceTestInfoStepGetValue);
        }
        if ((dirtyFlags & 0x18400L) != 0) {

            // Both test views share one visibility value, so hiding test mode hides the step text
            // and the coordinates together.
            this.mboundView4.setVisibility(viewModelTestModeGetVisibleViewGone);
            this.mboundView5.setVisibility(viewModelTestModeGetVisibleViewGone);
        }
        // mboundView5's text comes from latitudeLongitudeText, independent of its visibility.
        if ((dirtyFlags & 0x18001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelLatitudeLongitudeTextGetValue);
        }
        // Each remaining text view is written from its own LiveData string; a missing view model
        // or value passes null to TextViewBindingAdapter.setText.
        if ((dirtyFlags & 0x18080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtIdeOt, viewModelIDEIdOtGetValue);
        }
        if ((dirtyFlags & 0x18040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMsgUser, viewModelMessageToUserGetValue);
        }
        // txtSpeedReal shows velocidad as the string the view model provides; no formatting or
        // unit conversion happens here.
        if ((dirtyFlags & 0x18002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSpeedReal, viewModelVelocidadGetValue);
        }
        // txtSpeedRecomended shows adviceVelocidad, while the arrow beside it is driven separately
        // by arrowAdviceVelocidad.
        if ((dirtyFlags & 0x18200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSpeedRecomended, viewModelAdviceVelocidadGetValue);
        }
        if ((dirtyFlags & 0x18800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtStatusText, viewModelStatusTextGetValue);
        }
        if ((dirtyFlags & 0x18010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTramo1, viewModelNombreTramoGetValue);
        }
        // txtTramo2 is last; its mask 0x18020 matches slot 5's bit 0x20.
        if ((dirtyFlags & 0x18020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTramo2, viewModelNombreTramo2GetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.latitudeLongitudeText
        flag 1 (0x2L): viewModel.velocidad
        flag 2 (0x4L): viewModel.loading
        flag 3 (0x8L): viewModel.aheadDelayedAdviceEnum
        flag 4 (0x10L): viewModel.nombreTramo
        flag 5 (0x20L): viewModel.nombreTramo2
        flag 6 (0x40L): viewModel.messageToUser
        flag 7 (0x80L): viewModel.IDEIdOt
        flag 8 (0x100L): viewModel.radarVisible
        flag 9 (0x200L): viewModel.adviceVelocidad
        flag 10 (0x400L): viewModel.testMode
        flag 11 (0x800L): viewModel.statusText
        flag 12 (0x1000L): viewModel.adviceTestInfoStep
        flag 13 (0x2000L): viewModel.arrowAdviceVelocidad
        flag 14 (0x4000L): viewModel.validPosition
        flag 15 (0x8000L): viewModel
        flag 16 (0x10000L): null
        flag 17 (0x20000L): (aheadDelayedAdviceEnum.getValue()) != (DelayedAdvicedEnum.Ok) is false
        flag 18 (0x40000L): (aheadDelayedAdviceEnum.getValue()) != (DelayedAdvicedEnum.Ok) is true
        flag 19 (0x80000L): (aheadDelayedAdviceEnum.getValue()) != (DelayedAdvicedEnum.None) is false
        flag 20 (0x100000L): (aheadDelayedAdviceEnum.getValue()) != (DelayedAdvicedEnum.None) is true
        flag 21 (0x200000L): (arrowAdviceVelocidad.getValue()) != (AdviceEnum.None) is false
        flag 22 (0x400000L): (arrowAdviceVelocidad.getValue()) != (AdviceEnum.None) is true
        flag 23 (0x800000L): (arrowAdviceVelocidad.getValue()) != (AdviceEnum.Up) is false
        flag 24 (0x1000000L): (arrowAdviceVelocidad.getValue()) != (AdviceEnum.Up) is true
        flag 25 (0x2000000L): (arrowAdviceVelocidad.getValue()) != (AdviceEnum.Ok) is false
        flag 26 (0x4000000L): (arrowAdviceVelocidad.getValue()) != (AdviceEnum.Ok) is true
        flag 27 (0x8000000L): (aheadDelayedAdviceEnum.getValue()) != (DelayedAdvicedEnum.Ahead) is false
        flag 28 (0x10000000L): (aheadDelayedAdviceEnum.getValue()) != (DelayedAdvicedEnum.Ahead) is true
    flag mapping end*/
}
