/*
 * Adapts SdkModule.provideSharedPreferences, which yields a PreferencesManager, to the Factory
 * interface. It has no providers, only the module.
 */
package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import com.ixsafen.android.sdk.capture.common.preferences.PreferencesManager;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideSharedPreferencesFactory implements Factory<PreferencesManager> {
  private final SdkModule module;

  public SdkModule_ProvideSharedPreferencesFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public PreferencesManager get() {
    // Each call reaches the module again; the result passes through NonNullCheck.checkNotNull and
    // is returned unchanged.
    PreferencesManager provided = module.provideSharedPreferences();
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  public static Factory<PreferencesManager> create(SdkModule module) {
    return new SdkModule_ProvideSharedPreferencesFactory(module);
  }
}
