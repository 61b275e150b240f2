/*
 * Links the API service layer to configuration: the factory holds a provider of IxsafenApiService
 * and, when asked, passes one service into SdkModule.provideSDKConfigRepository.
 */
package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import com.ixsafen.android.sdk.capture.config.SDKConfigRepository;
import com.ixsafen.android.sdk.capture.network.IxsafenApiService;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

/**
 * Builds SDKConfigRepository on top of IxsafenApiService. Each get() resolves the API service and
 * calls the module method anew, with nothing cached in this class.
 */
public final class SdkModule_ProvideSDKConfigRepositoryFactory implements Factory<SDKConfigRepository> {
  private final SdkModule module;

  private final Provider<IxsafenApiService> ixsafenApiServiceProvider;

  public SdkModule_ProvideSDKConfigRepositoryFactory(
      SdkModule module,
      Provider<IxsafenApiService> ixsafenApiServiceProvider) {
    this.module = module;
    this.ixsafenApiServiceProvider = ixsafenApiServiceProvider;
  }

  @Override
  public SDKConfigRepository get() {
    // A failure while obtaining the API service surfaces here, before the module method runs. The
    // module's return value then goes through NonNullCheck.checkNotNull and is returned as is.
    SDKConfigRepository provided = module.provideSDKConfigRepository(ixsafenApiServiceProvider.get());
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  /**
   * Returns a new factory on every call rather than reusing an earlier one.
   */
  public static Factory<SDKConfigRepository> create(
      SdkModule module,
      Provider<IxsafenApiService> ixsafenApiServiceProvider) {
    return new SdkModule_ProvideSDKConfigRepositoryFactory(module, ixsafenApiServiceProvider);
  }
}
