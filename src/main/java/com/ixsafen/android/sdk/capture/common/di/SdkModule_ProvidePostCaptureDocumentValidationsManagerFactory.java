/*
 * Provides PostCaptureDocumentValidationsManager objects by calling
 * SdkModule.providePostCaptureDocumentValidationsManager with the identity interactor from its one
 * provider. Nothing is cached: each get() queries the provider and invokes the module method
 * again.
 */
package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.android.sdk.capture.validation.PostCaptureDocumentValidationsManager;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvidePostCaptureDocumentValidationsManagerFactory implements Factory<PostCaptureDocumentValidationsManager> {
  private final SdkModule module;

  private final Provider<IdentityInteractor> identityInteractorProvider;

  public SdkModule_ProvidePostCaptureDocumentValidationsManagerFactory(
      SdkModule module,
      Provider<IdentityInteractor> identityInteractorProvider) {
    this.module = module;
    this.identityInteractorProvider = identityInteractorProvider;
  }

  @Override
  public PostCaptureDocumentValidationsManager get() {
    // The identity interactor is fetched first, and if that provider throws, the module method is
    // never called. The result is then handed to NonNullCheck.checkNotNull.
    PostCaptureDocumentValidationsManager provided = module.providePostCaptureDocumentValidationsManager(identityInteractorProvider.get());
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  /**
   * Gives the same result as calling the constructor directly.
   */
  public static Factory<PostCaptureDocumentValidationsManager> create(
      SdkModule module,
      Provider<IdentityInteractor> identityInteractorProvider) {
    return new SdkModule_ProvidePostCaptureDocumentValidationsManagerFactory(module, identityInteractorProvider);
  }
}
