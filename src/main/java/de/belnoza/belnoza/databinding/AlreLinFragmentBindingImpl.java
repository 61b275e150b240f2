/*
 * Keeps the root AlreLinView in step with AlreLinViewModel through a three-bit dirty mask: 0x2 for
 * a new viewmodel, 0x1 for a uiState change and 0x4 for a full invalidation. executeBindings reads
 * the mask once. It then hands the view either the latest state alone or also the four callbacks
 * and the event target. Each callback holder forwards invoke to one viewmodel method, and the
 * binding re-points the same holder on every viewmodel change.
 */
package de.belnoza.belnoza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinViewModel;

import unnamed.blt;
import unnamed.bpi;

/**
 * Binds the root AlreLinView to AlreLinViewModel. It passes uiState, the
 * viewmodel itself as the event target, and four click callbacks held in reusable holder objects.
 */
public class AlreLinFragmentBindingImpl extends AlreLinFragmentBinding {

  @Nullable
  private static final ViewDataBinding.b sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No view needs an id-based slot, so mapBindings returns an array with the root at index 0
    // only.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinView mboundView0;
  // variables
  @Nullable
  private AlreLinFragmentBindingImpl.Function0Impl mViewmodelLogoutAlreLinKotlinJvmFunctionsFunction0;
  /**
   * Holders start null and are created on the first bind with a non-null viewmodel, then reused;
   * each keeps the last viewmodel given to it.
   */
  @Nullable
  private AlreLinFragmentBindingImpl.Function0Impl1 mViewmodelToAlreLinLoginKotlinJvmFunctionsFunction0;
  @Nullable
  private AlreLinFragmentBindingImpl.Function0Impl2 mViewmodelDismissHintKotlinJvmFunctionsFunction0;
  @Nullable
  private AlreLinFragmentBindingImpl.Function0Impl3 mViewmodelToAlreLinAboutViewKotlinJvmFunctionsFunction0;

  public AlreLinFragmentBindingImpl(@Nullable androidx.databinding.e bindingComponent, @NonNull View root) {
    // Slot count 1: only the root AlreLinView is taken from the layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private AlreLinFragmentBindingImpl(androidx.databinding.e bindingComponent, View root, Object[] bindings) {
    // Passes 1 local field, the slot that observes the uiState LiveData.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 overlaps both the 0x7 and 0x6 checks, so a full invalidation reassigns the event
        // target, all four callbacks and the state.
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
    // Only variable id 1 is accepted; others return false with no effect.
    if (1 == variableId) {
      setViewmodel((de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized(this) {
        // Marking 0x2 re-reads both the callbacks and uiState, because both come from the
        // viewmodel.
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
        // Local field 0 is the uiState LiveData registered in executeBindings.
        return onChangeViewmodelUiState((androidx.lifecycle.LiveData<de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinUiState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewmodelUiState(androidx.lifecycle.LiveData<de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinUiState> ViewmodelUiState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // A state change sets 0x1 only; 0x1 & 0x6 is 0, so the callbacks and event target stay
          // as they were.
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
      // Snapshot and clear under the lock, so bits set during the pass schedule another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        // localize variables for thread safety
        // viewmodel
        de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinViewModel viewmodel = mViewmodel;
        // viewmodel.uiState
        androidx.lifecycle.LiveData<de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinUiState> viewmodelUiState = null;
        // viewmodel::toAlreLinAboutView
        bpi<blt> viewmodelToAlreLinAboutViewKotlinJvmFunctionsFunction0 = null;
        // viewmodel::dismissHint
        bpi<blt> viewmodelDismissHintKotlinJvmFunctionsFunction0 = null;
        // viewmodel::toAlreLinLogin
        bpi<blt> viewmodelToAlreLinLoginKotlinJvmFunctionsFunction0 = null;
        // viewmodel.uiState.getValue()
        de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinUiState viewmodelUiStateGetValue = null;
        // viewmodel::logoutAlreLin
        bpi<blt> viewmodelLogoutAlreLinKotlinJvmFunctionsFunction0 = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                    // With a null viewmodel the holders are neither created nor touched, and the
                    // four locals stay null. Otherwise setValue returns the holder itself, so the
                    // view receives the shared holder.
                    if (viewmodel != null) {
                        // read viewmodel::toAlreLinAboutView
                        viewmodelToAlreLinAboutViewKotlinJvmFunctionsFunction0 = (((mViewmodelToAlreLinAboutViewKotlinJvmFunctionsFunction0 == null) ? (mViewmodelToAlreLinAboutViewKotlinJvmFunctionsFunction0 = new AlreLinFragmentBindingImpl.Function0Impl3()) : mViewmodelToAlreLinAboutViewKotlinJvmFunctionsFunction0).setValue(viewmodel));
                        // read viewmodel::dismissHint
                        viewmodelDismissHintKotlinJvmFunctionsFunction0 = (((mViewmodelDismissHintKotlinJvmFunctionsFunction0 == null) ? (mViewmodelDismissHintKotlinJvmFunctionsFunction0 = new AlreLinFragmentBindingImpl.Function0Impl2()) : mViewmodelDismissHintKotlinJvmFunctionsFunction0).setValue(viewmodel));
                        // read viewmodel::toAlreLinLogin
                        viewmodelToAlreLinLoginKotlinJvmFunctionsFunction0 = (((mViewmodelToAlreLinLoginKotlinJvmFunctionsFunction0 == null) ? (mViewmodelToAlreLinLoginKotlinJvmFunctionsFunction0 = new AlreLinFragmentBindingImpl.Function0Impl1()) : mViewmodelToAlreLinLoginKotlinJvmFunctionsFunction0).setValue(viewmodel));
                        // read viewmodel::logoutAlreLin
                        viewmodelLogoutAlreLinKotlinJvmFunctionsFunction0 = (((mViewmodelLogoutAlreLinKotlinJvmFunctionsFunction0 == null) ? (mViewmodelLogoutAlreLinKotlinJvmFunctionsFunction0 = new AlreLinFragmentBindingImpl.Function0Impl()) : mViewmodelLogoutAlreLinKotlinJvmFunctionsFunction0).setValue(viewmodel));
                    }
            }


                if (viewmodel != null) {
                    // read viewmodel.uiState
                    viewmodelUiState = viewmodel.getUiState();
                }
            // Registering null when the viewmodel is absent unregisters any earlier LiveData, so
            // an old viewmodel's state no longer triggers rebinds.
            updateLiveDataRegistration(0, viewmodelUiState);


                // The state value is read with a() on the LiveData and stays null if there is no
                // LiveData.
                if (viewmodelUiState != null) {
                    // read viewmodel.uiState.getValue()
                    viewmodelUiStateGetValue = viewmodelUiState.a();
                }
        }
        // Runs only on a viewmodel change or a full invalidation; with a null viewmodel all five
        // setters get null, which clears the view's callbacks and event target.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setAboutViewClick(viewmodelToAlreLinAboutViewKotlinJvmFunctionsFunction0);
            this.mboundView0.setDismissClick(viewmodelDismissHintKotlinJvmFunctionsFunction0);
            // The viewmodel object itself is passed as the event target, not a holder.
            this.mboundView0.setEvent(viewmodel);
            this.mboundView0.setLoginClick(viewmodelToAlreLinLoginKotlinJvmFunctionsFunction0);
            this.mboundView0.setLogoutClick(viewmodelLogoutAlreLinKotlinJvmFunctionsFunction0);
        }
        // In a full pass this runs after the callback setters, so the view already has its current
        // handlers when the state arrives.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setState(viewmodelUiStateGetValue);
        }
  }
  // callback impls
  public static class Function0Impl implements bpi<blt> {
    /**
     * Replaced by each setValue; invoke calls whichever model was set last.
     */
    private AlreLinViewModel value;
    public Function0Impl setValue(AlreLinViewModel value) {
      this.value = value;
      // Returning null for a null model makes the binding pass null to the view rather than a
      // holder with no model to call.
      return value == null ? null : this;
    }
    @Override
    public blt invoke() {
       value.logoutAlreLin();
       // Returns null after forwarding; the holder has no result of its own.
       return null;
    }
  }
  public static class Function0Impl1 implements bpi<blt> {
    private AlreLinViewModel value;
    public Function0Impl1 setValue(AlreLinViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public blt invoke() {
       value.toAlreLinLogin();
       return null;
    }
  }
  public static class Function0Impl2 implements bpi<blt> {
    private AlreLinViewModel value;
    public Function0Impl2 setValue(AlreLinViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public blt invoke() {
       value.dismissHint();
       return null;
    }
  }
  public static class Function0Impl3 implements bpi<blt> {
    private AlreLinViewModel value;
    public Function0Impl3 setValue(AlreLinViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public blt invoke() {
       value.toAlreLinAboutView();
       return null;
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
