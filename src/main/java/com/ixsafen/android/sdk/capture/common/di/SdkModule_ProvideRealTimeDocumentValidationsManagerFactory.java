/*
 * Passes the identity interactor from its single provider into
 * SdkModule.provideRealTimeDocumentValidationsManager, then returns the module's result after
 * NonNullCheck.checkNotNull. Construction only stores references, so the provider is first queried
 * on get().
 */
package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.android.sdk.capture.validation.RealTimeDocumentValidationsManager;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideRealTimeDocumentValidationsManagerFactory implements Factory<RealTimeDocumentValidationsManager> {
  private final SdkModule module;

  private final Provider<IdentityInteractor> identityInteractorProvider;

  public SdkModule_ProvideRealTimeDocumentValidationsManagerFactory(
      SdkModule module,
      Provider<IdentityInteractor> identityInteractorProvider) {
    this.module = module;
    this.identityInteractorProvider = identityInteractorProvider;
  }

  @Override
  public RealTimeDocumentValidationsManager get() {
    // Runs the provider and the module method on every call without updating any field, so the
    // factory itself holds no per-call state.
    RealTimeDocumentValidationsManager provided = module.provideRealTimeDocumentValidationsManager(identityInteractorProvider.get());
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  /**
   * Thin static wrapper over the constructor.
   */
  public static Factory<RealTimeDocumentValidationsManager> create(
      SdkModule module,
      Provider<IdentityInteractor> identityInteractorProvider) {
    return new SdkModule_ProvideRealTimeDocumentValidationsManagerFactory(module, identityInteractorProvider);
  }
}
