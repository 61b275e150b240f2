/*
 * Binds the pass detail screen. A PassDetailState read from the view model's uiState LiveData is
 * pushed into both the pass front view and an info view, and its showFront and showBack flags
 * decide which side is visible. Updates come from setVm, invalidateAll or emissions of the
 * observed LiveData; each sets a bit in mDirtyFlags and requests a rebind, and executeBindings
 * later consumes all bits together. Because every trigger bit passes the same 0x7 mask, every pass
 * rereads the state and rewrites all four view properties.
 */
package de.belnoza.belnoza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import de.belnoza.ui.pass.PassDetailState;

public class PassDetailActivityBindingImpl extends PassDetailActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar has no binding expression, so it is located by id into slot 4 instead of by
        // binding tag.
        sViewsWithIds.put(de.belnoza.belnoza.R.id.toolbar, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final de.belnoza.ui.pass.views.PassInfoView mboundView3;

    public PassDetailActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root FrameLayout at 0, the pass front at 1, the info container at 2, the
        // info view at 3 and the toolbar at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PassDetailActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the uiState LiveData, observed at slot 0.
        super(bindingComponent, root, 1
            , (de.belnoza.ui.pass.views.PassView) bindings[1]
            , (android.widget.ScrollView) bindings[2]
            , (Toolbar) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (de.belnoza.ui.pass.views.PassInfoView) bindings[3];
        this.mboundView3.setTag(null);
        this.passFront.setTag(null);
        // Clears the tags that marked these views for mapping.
        this.passInfoContainer.setTag(null);
        setRootTag(root);
        // Schedules the first pass even without a view model; with no state, both sides then start
        // INVISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes the 0x7 check, so older bits need not be kept.
                mDirtyFlags = 0x4L;
        }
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted here; other ids return false, and a value of the
        // wrong type fails the cast.
        if (2 == variableId) {
            setVm((de.belnoza.ui.pass.PassViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable de.belnoza.ui.pass.PassViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 2 matches the id setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the uiState LiveData; other slots report no change.
                return onChangeVmUiState((LiveData<PassDetailState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUiState(LiveData<PassDetailState> VmUiState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so bits set by a concurrent change survive to the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmShowFrontMboundView1MboundView3MboundView2AndroidViewViewVISIBLEAndroidViewViewINVISIBLE = 0;
        boolean vmShowFront = false;
        PassDetailState vmUiStateGetValue = null;
        boolean vmShowBack = false;
        de.belnoza.ui.pass.PassViewModel vm = mVm;
        int vmShowBackMboundView3MboundView2AndroidViewViewVISIBLEAndroidViewViewINVISIBLE = 0;
        LiveData<PassDetailState> vmUiState = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.uiState
                    vmUiState = vm.getUiState();
                }
                // Moves the slot 0 observer onto the current LiveData so that each emission sets
                // 0x1; with a null vm nothing stays observed.
                updateLiveDataRegistration(0, vmUiState);


                if (vmUiState != null) {
                    // read vm.uiState.getValue()
                    vmUiStateGetValue = vmUiState.getValue();
                }


                // A null view model or a null state leaves both flags false, so both sides become
                // INVISIBLE.
                if (vmUiStateGetValue != null) {
                    // read vm.uiState.getValue().getShowBack()
                    vmShowBack = vmUiStateGetValue.getShowBack();
                    // read vm.uiState.getValue().getShowFront()
                    vmShowFront = vmUiStateGetValue.getShowFront();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(vmShowBack) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(vmShowFront) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read vm.uiState.getValue().getShowBack() ? View.VISIBLE : View.INVISIBLE
                vmShowBackMboundView3MboundView2AndroidViewViewVISIBLEAndroidViewViewINVISIBLE = ((vmShowBack) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read vm.uiState.getValue().getShowFront() ? View.VISIBLE : View.INVISIBLE
                vmShowFrontMboundView1MboundView3MboundView2AndroidViewViewVISIBLEAndroidViewViewINVISIBLE = ((vmShowFront) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The info view gets the state on every pass whether or not its container is visible,
            // so it is already current when showBack turns true.
            this.mboundView3.setState(vmUiStateGetValue);
            // Example: showFront true and showBack false gives passFront VISIBLE and
            // passInfoContainer INVISIBLE. INVISIBLE still reserves layout space, so the hidden
            // side keeps its size.
            this.passFront.setVisibility(vmShowFrontMboundView1MboundView3MboundView2AndroidViewViewVISIBLEAndroidViewViewINVISIBLE);
            this.passFront.setState(vmUiStateGetValue);
            // The container's visibility follows showBack alone; nothing here forces the two flags
            // to differ, so both sides can be shown or hidden at once.
            this.passInfoContainer.setVisibility(vmShowBackMboundView3MboundView2AndroidViewViewVISIBLEAndroidViewViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.uiState
        flag 1 (0x2L): vm
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): vm.uiState.getValue().getShowFront() is false
        flag 4 (0x10L): vm.uiState.getValue().getShowFront() is true
        flag 5 (0x20L): vm.uiState.getValue().getShowBack() is false
        flag 6 (0x40L): vm.uiState.getValue().getShowBack() is true
    flag mapping end*/
}
