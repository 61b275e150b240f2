package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider;
import com.ixsafen.dagger.internal.Factory;

/**
 * Has no dependencies. Each get() calls SdkModule.provideIxsafenTokenProvider afresh, so any
 * sharing of the result is up to the module or a wrapper.
 */
public final class SdkModule_ProvideIxsafenTokenProviderFactory implements Factory<IxsafenTokenProvider> {
  private final SdkModule module;

  public SdkModule_ProvideIxsafenTokenProviderFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public IxsafenTokenProvider get() {
    IxsafenTokenProvider provided = module.provideIxsafenTokenProvider();
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  public static Factory<IxsafenTokenProvider> create(SdkModule module) {
    return new SdkModule_ProvideIxsafenTokenProviderFactory(module);
  }
}
