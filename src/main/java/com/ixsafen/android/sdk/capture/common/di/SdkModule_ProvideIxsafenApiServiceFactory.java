/*
 * Adapts SdkModule.provideIxsafenApiService to the Factory interface so a dependency graph can
 * obtain an IxsafenApiService. The constructor stores the module and four providers. get() pulls
 * one value from each provider and hands them to the module method, then passes the result to
 * NonNullCheck.checkNotNull and returns it. The static create method is an alternate entry point
 * equivalent to calling the constructor.
 */
package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.android.sdk.capture.network.IxsafenApiService;
import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider;
import com.ixsafen.android.sdk.capture.token.TokenExpirationHandler;
import com.ixsafen.api.client.IxsafenAPI;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

/**
 * Builds IxsafenApiService through SdkModule.provideIxsafenApiService on every get(), with no
 * caching in this class. Whether callers share one instance depends on whatever wraps this
 * factory.
 */
public final class SdkModule_ProvideIxsafenApiServiceFactory implements Factory<IxsafenApiService> {
  private final SdkModule module;

  private final Provider<IxsafenAPI> ixsafenApiProvider;

  private final Provider<IxsafenTokenProvider> tokenProvider;

  private final Provider<IdentityInteractor> identityInteractorProvider;

  private final Provider<TokenExpirationHandler> expirationHandlerProvider;

  public SdkModule_ProvideIxsafenApiServiceFactory(
      SdkModule module,
      Provider<IxsafenAPI> ixsafenApiProvider,
      Provider<IxsafenTokenProvider> tokenProvider,
      Provider<IdentityInteractor> identityInteractorProvider,
      Provider<TokenExpirationHandler> expirationHandlerProvider) {
    this.module = module;
    this.ixsafenApiProvider = ixsafenApiProvider;
    this.tokenProvider = tokenProvider;
    this.identityInteractorProvider = identityInteractorProvider;
    this.expirationHandlerProvider = expirationHandlerProvider;
  }

  @Override
  public IxsafenApiService get() {
    // Arguments are evaluated left to right, so the providers are queried in this order: API,
    // token provider, identity interactor, expiration handler. If one throws, the later providers
    // and the module method are not reached.
    IxsafenApiService provided = module.provideIxsafenApiService(ixsafenApiProvider.get(), tokenProvider.get(), identityInteractorProvider.get(), expirationHandlerProvider.get());
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  /**
   * Returns the same kind of object as the constructor, typed as the Factory interface.
   */
  public static Factory<IxsafenApiService> create(
      SdkModule module,
      Provider<IxsafenAPI> ixsafenApiProvider,
      Provider<IxsafenTokenProvider> tokenProvider,
      Provider<IdentityInteractor> identityInteractorProvider,
      Provider<TokenExpirationHandler> expirationHandlerProvider) {
    return new SdkModule_ProvideIxsafenApiServiceFactory(module, ixsafenApiProvider, tokenProvider, identityInteractorProvider, expirationHandlerProvider);
  }
}
