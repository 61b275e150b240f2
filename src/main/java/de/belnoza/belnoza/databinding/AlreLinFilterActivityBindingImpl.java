/*
 * Keeps the filter screen's views in step with its viewmodel using a three-bit dirty mask.
 * setViewmodel sets 0x2, a change in the observed uiState LiveData sets 0x1, and invalidateAll
 * resets the mask to 0x4; each of these requests a rebind. executeBindings then takes and clears
 * the mask under the lock and pushes to the custom view only what the set bits require.
 */
package de.belnoza.belnoza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.belnoza.belnoza.R;

import unnamed.blt;
import unnamed.bpj;
import unnamed.bpu;

/**
 * Feeds viewmodel.uiState and the viewmodel's three filter callbacks into
 * AlreLinFilterView.
 */
public class AlreLinFilterActivityBindingImpl extends AlreLinFilterActivityBinding {

  @Nullable
  private static final ViewDataBinding.b sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Puts the toolbar at index 2 of the array that mapBindings fills; the constructor reads the
    // root layout from index 0 and the filter view from index 1.
    sViewsWithIds.put(R.id.toolbar, 2);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterView mboundView1;

  public AlreLinFilterActivityBindingImpl(@Nullable androidx.databinding.e bindingComponent, @NonNull View root) {
    // mapBindings collects the layout's views into an array of 3 slots, one for each view the
    // constructor casts out.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private AlreLinFilterActivityBindingImpl(androidx.databinding.e bindingComponent, View root, Object[] bindings) {
    // Passes 1 local field, the slot that observes the uiState LiveData.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing: 0x4 falls inside both the 0x7 and 0x6 tests in
        // executeBindings, so one pass rewrites the state and all three callbacks, whatever else
        // was pending.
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
    // Variable id 1 is the only one accepted; any other id returns false and changes nothing.
    if (1 == variableId) {
      setViewmodel((de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized(this) {
        // 0x2 passes both the 0x6 and 0x7 tests, so a new viewmodel brings fresh callbacks and a
        // fresh uiState read.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @SuppressWarnings("unchecked")
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the uiState LiveData registered in executeBindings; no other slot is in use,
        // so any other id reports no change.
        return onChangeViewmodelUiState((androidx.lifecycle.LiveData<de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewmodelUiState(androidx.lifecycle.LiveData<de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterState> ViewmodelUiState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Only 0x1 is set, and 0x1 & 0x6 is 0, so a uiState change refreshes the state but
          // leaves the callbacks alone.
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
      // Copying and clearing under the lock means a change that arrives mid-pass sets new bits and
      // gets its own pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        // localize variables for thread safety
        // viewmodel
        de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterViewModel viewmodel = mViewmodel;
        // viewmodel.uiState
        androidx.lifecycle.LiveData<de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterState> viewmodelUiState = null;
        // viewmodel.onFilterButtonClicked
        bpj<de.belnoza.ui.cards.detail.fragments.alrelin.filter.FilterState, blt> viewmodelOnFilterButtonClicked = null;
        // viewmodel.onFilterCouponStateChanged
        bpj<de.belnoza.ui.cards.detail.fragments.alrelin.filter.SelectedCouponState, blt> viewmodelOnFilterCouponStateChanged = null;
        // viewmodel.uiState.getValue()
        de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterState viewmodelUiStateGetValue = null;
        // viewmodel.onFilterCategoryChanged
        bpu<java.lang.String, java.lang.Boolean, blt> viewmodelOnFilterCategoryChanged = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.onFilterButtonClicked
                        viewmodelOnFilterButtonClicked = viewmodel.getOnFilterButtonClicked();
                        // read viewmodel.onFilterCategoryChanged
                        viewmodelOnFilterCategoryChanged = viewmodel.getOnFilterCategoryChanged();
                        // read viewmodel.onFilterCouponStateChanged
                        viewmodelOnFilterCouponStateChanged = viewmodel.getOnFilterCouponStateChanged();
                    }
            }


                if (viewmodel != null) {
                    // read viewmodel.uiState
                    viewmodelUiState = viewmodel.getUiState();
                }
            // Registered again on every pass, so a new viewmodel's LiveData replaces the old
            // observer; with no viewmodel, null is passed and observing stops.
            updateLiveDataRegistration(0, viewmodelUiState);


                // Without a viewmodel or a LiveData the state stays null, and setState below
                // receives null.
                if (viewmodelUiState != null) {
                    // read viewmodel.uiState.getValue()
                    viewmodelUiStateGetValue = viewmodelUiState.a();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setState(viewmodelUiStateGetValue);
        }
        // With a null viewmodel this hands the view three null callbacks.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setFilterCouponStateChanged(viewmodelOnFilterCouponStateChanged);
            this.mboundView1.setFilterCategoriesChanged(viewmodelOnFilterCategoryChanged);
            this.mboundView1.setFilterButtonClick(viewmodelOnFilterButtonClicked);
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewmodel.uiState
      flag 1 (0x2L): viewmodel
      flag 2 (0x4L): null
    flag mapping end*/
}
