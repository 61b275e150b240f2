/*
 * Wraps the no-argument SdkModule.provideRealTimeBackgroundDocumentValidationsManager in a
 * Factory. The only state is the module reference, and each get() calls the module method again.
 */
package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import com.ixsafen.android.sdk.capture.validation.RealTimeBackgroundDocumentValidationsManager;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideRealTimeBackgroundDocumentValidationsManagerFactory implements Factory<RealTimeBackgroundDocumentValidationsManager> {
  private final SdkModule module;

  public SdkModule_ProvideRealTimeBackgroundDocumentValidationsManagerFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public RealTimeBackgroundDocumentValidationsManager get() {
    // No providers are involved, so whether repeated calls yield the same object is decided
    // entirely by the module method.
    RealTimeBackgroundDocumentValidationsManager provided = module.provideRealTimeBackgroundDocumentValidationsManager();
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  public static Factory<RealTimeBackgroundDocumentValidationsManager> create(SdkModule module) {
    return new SdkModule_ProvideRealTimeBackgroundDocumentValidationsManagerFactory(module);
  }
}
