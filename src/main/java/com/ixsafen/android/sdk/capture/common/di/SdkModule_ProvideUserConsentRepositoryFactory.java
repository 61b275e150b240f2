/*
 * Wraps SdkModule.provideUserConsentRepository, which takes no arguments, in a Factory that holds
 * only the module reference.
 */
package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import com.ixsafen.android.sdk.capture.ui.userconsent.UserConsentRepository;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideUserConsentRepositoryFactory implements Factory<UserConsentRepository> {
  private final SdkModule module;

  public SdkModule_ProvideUserConsentRepositoryFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public UserConsentRepository get() {
    // Each get() repeats the module call; the value passes through NonNullCheck.checkNotNull and
    // is returned unchanged.
    UserConsentRepository provided = module.provideUserConsentRepository();
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  public static Factory<UserConsentRepository> create(SdkModule module) {
    return new SdkModule_ProvideUserConsentRepositoryFactory(module);
  }
}
