/*
 * Supplies TimestampProvider objects by delegating to the no-argument
 * SdkModule.provideTimestampProvider; the module is the only state held.
 */
package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.TimestampProvider;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideTimestampProviderFactory implements Factory<TimestampProvider> {
  private final SdkModule module;

  public SdkModule_ProvideTimestampProviderFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public TimestampProvider get() {
    // Nothing is memoized here, so each get() returns whatever the module returns at that time,
    // after NonNullCheck.checkNotNull.
    TimestampProvider provided = module.provideTimestampProvider();
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  public static Factory<TimestampProvider> create(SdkModule module) {
    return new SdkModule_ProvideTimestampProviderFactory(module);
  }
}
