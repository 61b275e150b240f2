/*
 * Pushes the about screen's state into the AlreLinAboutView of card_linked_coupon_about_activity.
 * The viewmodel setter, the observed state LiveData and invalidateAll each set a bit in a dirty
 * mask and request a rebind. executeBindings then re-reads the state and hands it to the view.
 * Every bit leads to the same single update, since this view takes no callbacks.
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
import de.belnoza.ui.cards.detail.fragments.alrelin.about.AlreLinAboutView;
import de.belnoza.ui.cards.detail.fragments.alrelin.about.AlreLinAboutViewModel;

public class AlreLinAboutActivityBindingImpl extends AlreLinAboutActivityBinding {

  @Nullable
  private static final ViewDataBinding.b sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the toolbar is looked up by id, at slot 2; the root and the about view at slots 0 and 1
    // are found by binding tags.
    sViewsWithIds.put(R.id.toolbar, 2);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final AlreLinAboutView mboundView1;
  /**
   * 0x1 means the state changed, 0x2 means the viewmodel was set and 0x4 means a full invalidate.
   * All bits are set until the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public AlreLinAboutActivityBindingImpl(androidx.databinding.e bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AlreLinAboutActivityBindingImpl(androidx.databinding.e bindingComponent,
      View root, Object[] bindings) {
    // The about view is not passed up but held privately in mboundView1; the one local field
    // matches the state LiveData watched under id 0.
    super(bindingComponent, root, 1, (Toolbar) bindings[2]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (AlreLinAboutView) bindings[1];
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
      setViewmodel((AlreLinAboutViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable AlreLinAboutViewModel Viewmodel) {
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
        return onChangeViewmodelUiState((androidx.lifecycle.LiveData<de.belnoza.ui.cards.detail.fragments.alrelin.about.AlreLinAboutState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewmodelUiState(
      androidx.lifecycle.LiveData<de.belnoza.ui.cards.detail.fragments.alrelin.about.AlreLinAboutState> ViewmodelUiState, int fieldId) {
    // 0 stands for any change of the observed value
    if (fieldId == 0) {
      synchronized (this) {
        // Sets 0x1 only for fieldId 0; true asks the base class for a rebind.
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
      // Taken and cleared under the lock, so bits set during the update survive for the next pass.
      mDirtyFlags = 0;
    }
    de.belnoza.ui.cards.detail.fragments.alrelin.about.AlreLinAboutState viewmodelUiStateGetValue = null;
    de.belnoza.ui.cards.detail.fragments.alrelin.about.AlreLinAboutViewModel viewmodel = mViewmodel;
    androidx.lifecycle.LiveData<de.belnoza.ui.cards.detail.fragments.alrelin.about.AlreLinAboutState> viewmodelUiState = null;

    if ((dirtyFlags & 0x7L) != 0) {

      if (viewmodel != null) {
        // read viewmodel.uiState
        viewmodelUiState = viewmodel.getUiState();
      }
      // Called with null when there is no viewmodel, which drops any observer left on an earlier
      // state LiveData.
      updateLiveDataRegistration(0, viewmodelUiState);


      if (viewmodelUiState != null) {
        // read viewmodel.uiState.getValue()
        viewmodelUiStateGetValue = viewmodelUiState.a();
      }
    }
    // Both checks use 0x7, so a mask of 0x1 after a state change still reaches setState; with no
    // viewmodel the view receives null.
    if ((dirtyFlags & 0x7L) != 0) {

      this.mboundView1.setState(viewmodelUiStateGetValue);
    }
  }
}
