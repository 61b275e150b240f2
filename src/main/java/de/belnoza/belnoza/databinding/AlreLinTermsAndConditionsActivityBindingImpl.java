/*
 * Binds the terms-and-conditions screen. A state object read from the view model's uiState
 * LiveData is pushed into the content view, while the toolbar is only looked up and exposed.
 * setViewmodel, invalidateAll and emissions of the observed LiveData each mark bits in mDirtyFlags
 * and request a rebind, and executeBindings consumes those bits in one pass. The bits are 0x1 for
 * a new state value, 0x2 for a new view model and 0x4 for a full refresh; any of them leads to the
 * same single update.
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

import de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsState;

public class AlreLinTermsAndConditionsActivityBindingImpl extends AlreLinTermsAndConditionsActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar has no binding expression, so it is located by its resource id and stored at
        // slot 2 of the bindings array.
        sViewsWithIds.put(de.belnoza.belnoza.R.id.toolbar, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsView mboundView1;

    public AlreLinTermsAndConditionsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout at 0, the content view at 1 and the toolbar at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AlreLinTermsAndConditionsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the uiState LiveData, observed at slot 0.
        super(bindingComponent, root, 1
            , (Toolbar) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags that were used to find these views during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to push a state, which is null if no view model has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment instead of OR is enough: 0x4 alone passes the 0x7 check in
                // executeBindings.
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
        // Only variable id 1 is accepted; other ids return false without effect, and a value of
        // the wrong type fails the cast.
        if (1 == variableId) {
            setViewmodel((de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; other slots report no change.
                return onChangeViewmodelUiState((LiveData<AlreLinTermsAndConditionsState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelUiState(LiveData<AlreLinTermsAndConditionsState> ViewmodelUiState, int fieldId) {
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
            // Taking and zeroing the flags under the lock keeps a concurrent change from being
            // cleared before it is handled.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsViewModel viewmodel = mViewmodel;
        LiveData<AlreLinTermsAndConditionsState> viewmodelUiState = null;
        AlreLinTermsAndConditionsState viewmodelUiStateGetValue = null;

        // Every trigger bit leads here because this screen has no listeners to wire; the LiveData
        // is re-read and re-registered on each pass.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.uiState
                    viewmodelUiState = viewmodel.getUiState();
                }
                // Re-points the slot 0 observer at the current LiveData; with a null view model
                // nothing stays observed.
                updateLiveDataRegistration(0, viewmodelUiState);


                if (viewmodelUiState != null) {
                    // read viewmodel.uiState.getValue()
                    viewmodelUiStateGetValue = viewmodelUiState.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null when there is no view model or the LiveData has no value yet.
            this.mboundView1.setState(viewmodelUiStateGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.uiState
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
