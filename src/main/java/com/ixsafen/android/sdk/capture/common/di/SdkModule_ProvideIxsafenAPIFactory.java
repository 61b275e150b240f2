package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider;
import com.ixsafen.api.client.IxsafenAPI;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

/**
 * Adapts SdkModule.provideIxsafenAPI to a Factory. Nothing is cached here, so every get() asks the
 * token provider again and calls the module method anew.
 */
public final class SdkModule_ProvideIxsafenAPIFactory implements Factory<IxsafenAPI> {
  private final SdkModule module;

  private final Provider<IxsafenTokenProvider> tokenProvider;

  public SdkModule_ProvideIxsafenAPIFactory(
      SdkModule module,
      Provider<IxsafenTokenProvider> tokenProvider) {
    this.module = module;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public IxsafenAPI get() {
    IxsafenAPI provided = module.provideIxsafenAPI(tokenProvider.get());
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  public static Factory<IxsafenAPI> create(
      SdkModule module,
      Provider<IxsafenTokenProvider> tokenProvider) {
    return new SdkModule_ProvideIxsafenAPIFactory(module, tokenProvider);
  }
}
