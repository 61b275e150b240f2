/*
 * Connects the account settings viewmodel to the AccountView in account_activity by tracking what
 * changed in a three-bit dirty mask and applying it in executeBindings. setViewmodel, LiveData
 * callbacks and invalidateAll only set bits and request a rebind. executeBindings takes the mask
 * under the lock and re-reads the state feed for any bit, but rebuilds the four click callbacks
 * only when the viewmodel was set or everything was invalidated. The callbacks are cached objects
 * that each forward to one viewmodel method, so a rebind swaps their target instead of allocating
 * new ones.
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
import de.belnoza.ui.account.AccountSettingsViewModel;
import de.belnoza.ui.account.AccountView;

import unnamed.blt;
import unnamed.bpi;

public class AccountActivityBindingImpl extends AccountActivityBinding {

  @Nullable
  private static final ViewDataBinding.b sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the toolbar is looked up by id, at slot 2; the root (slot 0) and the settings view
    // (slot 1) are found by binding tags, which the constructor then clears.
    sViewsWithIds.put(R.id.account_toolbar, 2);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  // listeners
  private AccountActivityBindingImpl.Function0Impl mViewmodelCopyAccountIdKotlinJvmFunctionsFunction0;
  private AccountActivityBindingImpl.Function0Impl1 mViewmodelToAboutKotlinJvmFunctionsFunction0;
  private AccountActivityBindingImpl.Function0Impl2 mViewmodelRegisterAccountKotlinJvmFunctionsFunction0;
  private AccountActivityBindingImpl.Function0Impl3 mViewmodelLogInKotlinJvmFunctionsFunction0;
  /**
   * Bits: 0x1 means the state feed changed, 0x2 means the viewmodel was set and 0x4 means a full
   * invalidate. All bits start set until the constructor's invalidateAll narrows the mask to 0x4.
   */
  private long mDirtyFlags = -1L;

  public AccountActivityBindingImpl(androidx.databinding.e bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AccountActivityBindingImpl(androidx.databinding.e bindingComponent, View root,
      Object[] bindings) {
    // One local field is declared, matching the single LiveData that executeBindings registers
    // under id 0.
    super(bindingComponent, root, 1, (Toolbar) bindings[2], (AccountView) bindings[1]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.settingsView.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass fills the view even if no viewmodel is ever set; in
    // that case the view gets a null state and null callbacks.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because 0x4 alone already passes both the 0x7 and 0x6 checks in
      // executeBindings, so every step runs.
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
      setViewmodel((AccountSettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable AccountSettingsViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized (this) {
      // Example: with a new viewmodel the mask becomes 0x2, so 0x2 & 0x7 re-reads the state feed
      // and 0x2 & 0x6 rebuilds the callbacks.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewmodelUiStateFeed((androidx.lifecycle.LiveData<de.belnoza.ui.account.AccountSettingsViewState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewmodelUiStateFeed(
      androidx.lifecycle.LiveData<de.belnoza.ui.account.AccountSettingsViewState> ViewmodelUiStateFeed, int fieldId) {
    // 0 stands for any change of the observed value
    if (fieldId == 0) {
      synchronized (this) {
        // Only 0x1 is set, so the next pass refreshes the state but skips the callbacks, since 0x1
        // & 0x6 is 0; returning true asks for the rebind.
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
      // The mask is copied and cleared under the lock, so bits set while the views are being
      // updated are kept for the next pass.
      mDirtyFlags = 0;
    }
    java.lang.Object viewmodelUiStateFeedGetValue = null;
    androidx.lifecycle.LiveData<de.belnoza.ui.account.AccountSettingsViewState> viewmodelUiStateFeed = null;
    AccountActivityBindingImpl.Function0Impl viewmodelCopyAccountIdKotlinJvmFunctionsFunction0 = null;
    AccountActivityBindingImpl.Function0Impl1 viewmodelToAboutKotlinJvmFunctionsFunction0 = null;
    AccountActivityBindingImpl.Function0Impl2 viewmodelRegisterAccountKotlinJvmFunctionsFunction0 = null;
    AccountActivityBindingImpl.Function0Impl3 viewmodelLogInKotlinJvmFunctionsFunction0 = null;
    de.belnoza.ui.account.AccountSettingsViewModel viewmodel = mViewmodel;

    if ((dirtyFlags & 0x7L) != 0) {
      if (viewmodel != null) {
        // read viewmodel.uiStateFeed
        viewmodelUiStateFeed = viewmodel.getUiStateFeed();
      }
      // Called even with a null feed, so any observer on an earlier viewmodel's feed is dropped
      // and the new feed, if any, is watched as local field 0.
      updateLiveDataRegistration(0, viewmodelUiStateFeed);


      if (viewmodelUiStateFeed != null) {
        // read viewmodel.uiStateFeed.getValue()
        viewmodelUiStateFeedGetValue = viewmodelUiStateFeed.a();
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      if (viewmodel != null) {
        if (mViewmodelCopyAccountIdKotlinJvmFunctionsFunction0 == null) {
          mViewmodelCopyAccountIdKotlinJvmFunctionsFunction0 = new AccountActivityBindingImpl.Function0Impl();
        }
        // The viewmodel is non-null here, so setValue returns the cached object itself with its
        // target replaced.
        viewmodelCopyAccountIdKotlinJvmFunctionsFunction0 = mViewmodelCopyAccountIdKotlinJvmFunctionsFunction0.setValue(viewmodel);
      }
      if (viewmodel != null) {
        if (mViewmodelToAboutKotlinJvmFunctionsFunction0 == null) {
          mViewmodelToAboutKotlinJvmFunctionsFunction0 = new AccountActivityBindingImpl.Function0Impl1();
        }
        viewmodelToAboutKotlinJvmFunctionsFunction0 = mViewmodelToAboutKotlinJvmFunctionsFunction0.setValue(viewmodel);
      }
      if (viewmodel != null) {
        if (mViewmodelRegisterAccountKotlinJvmFunctionsFunction0 == null) {
          mViewmodelRegisterAccountKotlinJvmFunctionsFunction0 = new AccountActivityBindingImpl.Function0Impl2();
        }
        viewmodelRegisterAccountKotlinJvmFunctionsFunction0 = mViewmodelRegisterAccountKotlinJvmFunctionsFunction0.setValue(viewmodel);
      }
      if (viewmodel != null) {
        if (mViewmodelLogInKotlinJvmFunctionsFunction0 == null) {
          mViewmodelLogInKotlinJvmFunctionsFunction0 = new AccountActivityBindingImpl.Function0Impl3();
        }
        viewmodelLogInKotlinJvmFunctionsFunction0 = mViewmodelLogInKotlinJvmFunctionsFunction0.setValue(viewmodel);
      }
    }

    if ((dirtyFlags & 0x7L) != 0) {

      this.settingsView.setState((de.belnoza.ui.account.AccountSettingsViewState) viewmodelUiStateFeedGetValue);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // With a null viewmodel the four locals stay null, so the view gets null callbacks rather
      // than ones still pointing at an older viewmodel.
      this.settingsView.logIn(viewmodelLogInKotlinJvmFunctionsFunction0);
      this.settingsView.register(viewmodelRegisterAccountKotlinJvmFunctionsFunction0);
      this.settingsView.toAbout(viewmodelToAboutKotlinJvmFunctionsFunction0);
      this.settingsView.copyId(viewmodelCopyAccountIdKotlinJvmFunctionsFunction0);
    }
  }
  // Listener Stub Implementations
  public static class Function0Impl implements bpi<blt> {
    private AccountSettingsViewModel value;
    public AccountActivityBindingImpl.Function0Impl setValue(AccountSettingsViewModel value) {
      this.value = value;
      return (value == null) ? null : this;
    }

    @Override
    public blt invoke() {
      this.value.copyAccountId();
      return null;
    }
  }
  /**
   * Function0Impl1 to Function0Impl3 follow the same pattern, forwarding to toAbout,
   * registerAccount and logIn.
   */
  public static class Function0Impl1 implements bpi<blt> {
    private AccountSettingsViewModel value;
    public AccountActivityBindingImpl.Function0Impl1 setValue(AccountSettingsViewModel value) {
      this.value = value;
      return (value == null) ? null : this;
    }

    @Override
    public blt invoke() {
      this.value.toAbout();
      return null;
    }
  }
  public static class Function0Impl2 implements bpi<blt> {
    private AccountSettingsViewModel value;
    public AccountActivityBindingImpl.Function0Impl2 setValue(AccountSettingsViewModel value) {
      this.value = value;
      return (value == null) ? null : this;
    }

    @Override
    public blt invoke() {
      this.value.registerAccount();
      return null;
    }
  }
  public static class Function0Impl3 implements bpi<blt> {
    private AccountSettingsViewModel value;
    public AccountActivityBindingImpl.Function0Impl3 setValue(AccountSettingsViewModel value) {
      this.value = value;
      return (value == null) ? null : this;
    }

    @Override
    public blt invoke() {
      this.value.logIn();
      return null;
    }
  }
}
