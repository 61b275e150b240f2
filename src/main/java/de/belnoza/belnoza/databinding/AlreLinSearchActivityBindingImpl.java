/*
 * Binds a search view to a view model. The view model's uiState LiveData supplies the view's
 * state, and its text-change callback and the view model itself are handed to the view as
 * listeners. setViewmodel, setVariable, invalidateAll and emissions of the observed LiveData each
 * OR a bit into mDirtyFlags and schedule a rebind. executeBindings later takes and clears those
 * bits and pushes only what they call for: bit 0x1 means a new state value, 0x2 a new view model
 * and 0x4 a full refresh.
 */
package de.belnoza.belnoza.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchState;

public class AlreLinSearchActivityBindingImpl extends AlreLinSearchActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AlreLinSearchActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings collects the single bound view into a one-slot array; with no includes and
        // no id-mapped views, it is found only by its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AlreLinSearchActivityBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchView) bindings[0]
            );
        this.searchView.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so the first executeBindings pushes state and listeners even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing: 0x4 alone already passes both the 0x7 and the 0x6
                // checks in executeBindings, so older bits add nothing.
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
        // Only variable id 1 is accepted; any other id returns false and leaves the binding
        // untouched. A non-null value of the wrong type fails the cast with ClassCastException.
        if (1 == variableId) {
            setViewmodel((de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of the bindable property with the same id 1 that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the uiState LiveData registered in executeBindings; changes
                // reported for any other slot are ignored.
                return onChangeViewmodelUiState((LiveData<AlreLinSearchState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelUiState(LiveData<AlreLinSearchState> ViewmodelUiState, int fieldId) {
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
            // Snapshot and clear under the lock, so a change arriving while bindings run sets
            // fresh bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchViewModel viewmodel = mViewmodel;
        de.belnoza.ui.cards.detail.fragments.alrelin.search.OnTextSearchChanged viewmodelOnTextSearchChanged = null;
        LiveData<AlreLinSearchState> viewmodelUiState = null;
        AlreLinSearchState viewmodelUiStateGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Listener wiring is refreshed only for a new view model or a full refresh (0x6); a
            // plain state change (0x1) keeps what the view already holds.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.onTextSearchChanged
                    viewmodelOnTextSearchChanged = viewmodel.getOnTextSearchChanged();
                }
            }


                if (viewmodel != null) {
                    // read viewmodel.uiState
                    viewmodelUiState = viewmodel.getUiState();
                }
                // Moves the observer at slot 0 onto the current view model's LiveData, so later
                // emissions set bit 0x1; with a null view model nothing stays observed.
                updateLiveDataRegistration(0, viewmodelUiState);


                if (viewmodelUiState != null) {
                    // read viewmodel.uiState.getValue()
                    viewmodelUiStateGetValue = viewmodelUiState.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model, or a LiveData that holds no value yet, the view receives null
            // state.
            this.searchView.setState(viewmodelUiStateGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.searchView.setTextSearchChanged(viewmodelOnTextSearchChanged);
            // The view model itself is passed as the event target; for a null view model both
            // listeners become null.
            this.searchView.setEvent(viewmodel);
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
