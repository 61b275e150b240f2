/*
 * Pushes the coupon detail state and two click handlers from the viewmodel into the
 * AlreLinDetailView of card_linked_coupon_detail_activity. Setting the viewmodel, a change of its
 * observed state LiveData, or invalidateAll each set a dirty bit and request a rebind.
 * executeBindings re-reads the state for any bit. It fetches and reapplies the request and terms
 * handlers only when the viewmodel was set or everything was invalidated, because those come from
 * plain getters that are not observed.
 */
package de.belnoza.belnoza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import de.belnoza.belnoza.R;
import de.belnoza.services.cardlinkedcoupons.AlreLin;
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailView;
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailViewModel;

import unnamed.blt;
import unnamed.bpj;

public class AlreLinDetailActivityBindingImpl extends AlreLinDetailActivityBinding {

  @Nullable
  private static final ViewDataBinding.b sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final AlreLinDetailView mboundView1;
  /**
   * 0x1 means the state changed, 0x2 means the viewmodel was set and 0x4 means a full invalidate.
   * All bits start set until invalidateAll runs in the constructor.
   */
  private long mDirtyFlags = -1L;

  public AlreLinDetailActivityBindingImpl(androidx.databinding.e bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AlreLinDetailActivityBindingImpl(androidx.databinding.e bindingComponent,
      View root, Object[] bindings) {
    // One local field, the state LiveData registered as id 0 in executeBindings; the detail view
    // is kept in mboundView1 rather than in the base class.
    super(bindingComponent, root, 1, (Toolbar) bindings[2]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (AlreLinDetailView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 1 is the id of the viewmodel variable
    if (1 == variableId) {
      setViewmodel((AlreLinDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable AlreLinDetailViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewmodelUiState((androidx.lifecycle.LiveData<de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewmodelUiState(
      androidx.lifecycle.LiveData<de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailState> ViewmodelUiState, int fieldId) {
    // 0 stands for any change of the observed value
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Taken and cleared under the lock, so changes flagged during the update are handled on the
      // next pass.
      mDirtyFlags = 0;
    }
    java.lang.Object viewmodelUiStateGetValue = null;
    bpj<AlreLin, blt> viewmodelOnTermsAndConditions = null;
    androidx.lifecycle.LiveData<de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailState> viewmodelUiState = null;
    bpj<AlreLin, blt> viewmodelOnRequest = null;
    de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailViewModel viewmodel = mViewmodel;

    if ((dirtyFlags & 0x7L) != 0) {

      // The handlers are plain values, not LiveData, so a state change alone (mask 0x1, and 0x1 &
      // 0x6 is 0) does not re-read them.
      if ((dirtyFlags & 0x6L) != 0 && viewmodel != null) {
        // read viewmodel.onTermsAndConditions
        viewmodelOnTermsAndConditions = viewmodel.getOnTermsAndConditions();
        // read viewmodel.onRequest
        viewmodelOnRequest = viewmodel.getOnRequest();
      }
      if (viewmodel != null) {
        // read viewmodel.uiState
        viewmodelUiState = viewmodel.getUiState();
      }
      // Passing null when there is no viewmodel drops the observer on any previous state LiveData.
      updateLiveDataRegistration(0, viewmodelUiState);


      if (viewmodelUiState != null) {
        // read viewmodel.uiState.getValue()
        viewmodelUiStateGetValue = viewmodelUiState.a();
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // With a null viewmodel both handlers stay null and the view is given null, clearing
        // handlers left from an earlier viewmodel.
        this.mboundView1.setOnRequestClick(viewmodelOnRequest);
        this.mboundView1.setOnTermsAndConditionsClick(viewmodelOnTermsAndConditions);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // Runs for any bit; after setViewmodel, for example, the mask 0x2 updates both handlers and
      // the state in this one pass.
      this.mboundView1.setState((de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailState) viewmodelUiStateGetValue);
    }
  }
}
