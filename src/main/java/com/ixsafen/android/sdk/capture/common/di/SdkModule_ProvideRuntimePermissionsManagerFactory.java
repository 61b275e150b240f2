/*
 * Creates RuntimePermissionsManager instances from an Android Context and a PreferencesManager via
 * SdkModule.provideRuntimePermissionsManager. Both providers are held unqueried until get(), which
 * asks each one once per call. The module's result is then passed to NonNullCheck.checkNotNull.
 */
package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import android.content.Context;

import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager;
import com.ixsafen.android.sdk.capture.common.preferences.PreferencesManager;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideRuntimePermissionsManagerFactory implements Factory<RuntimePermissionsManager> {
  private final SdkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public SdkModule_ProvideRuntimePermissionsManagerFactory(
      SdkModule module,
      Provider<Context> contextProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public RuntimePermissionsManager get() {
    // Because arguments are evaluated left to right, the Context provider is queried before the
    // PreferencesManager provider. An exception from either one prevents the module call.
    RuntimePermissionsManager provided = module.provideRuntimePermissionsManager(contextProvider.get(), preferencesManagerProvider.get());
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  /**
   * Alternate entry point that forwards its arguments to the constructor unchanged.
   */
  public static Factory<RuntimePermissionsManager> create(
      SdkModule module,
      Provider<Context> contextProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new SdkModule_ProvideRuntimePermissionsManagerFactory(module, contextProvider, preferencesManagerProvider);
  }
}
