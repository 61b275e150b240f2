/*
 * Bridges SdkModule.providePermissionsManagementPresenter to the Factory interface. The
 * constructor keeps the module plus providers for the runtime permissions manager, analytics
 * interactor and identity interactor. Each get() draws one value from every provider, builds a
 * presenter through the module, and passes it to NonNullCheck.checkNotNull before returning it.
 */
package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.android.sdk.capture.common.permissions.PermissionsManagementPresenter;
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvidePermissionsManagementPresenterFactory implements Factory<PermissionsManagementPresenter> {
  private final SdkModule module;

  private final Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider;

  private final Provider<AnalyticsInteractor> analyticsInteractorProvider;

  private final Provider<IdentityInteractor> identityInteractorProvider;

  /**
   * Keeps references without calling any provider.
   */
  public SdkModule_ProvidePermissionsManagementPresenterFactory(
      SdkModule module,
      Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider,
      Provider<AnalyticsInteractor> analyticsInteractorProvider,
      Provider<IdentityInteractor> identityInteractorProvider) {
    this.module = module;
    this.runtimePermissionsManagerProvider = runtimePermissionsManagerProvider;
    this.analyticsInteractorProvider = analyticsInteractorProvider;
    this.identityInteractorProvider = identityInteractorProvider;
  }

  @Override
  public PermissionsManagementPresenter get() {
    // Providers are called left to right: permissions manager, then analytics, then identity
    // interactor. Nothing is stored afterwards, so a second get() repeats all three lookups.
    PermissionsManagementPresenter provided = module.providePermissionsManagementPresenter(runtimePermissionsManagerProvider.get(), analyticsInteractorProvider.get(), identityInteractorProvider.get());
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  /**
   * Equivalent to the constructor; the returned factory is exposed only through its Factory type.
   */
  public static Factory<PermissionsManagementPresenter> create(
      SdkModule module,
      Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider,
      Provider<AnalyticsInteractor> analyticsInteractorProvider,
      Provider<IdentityInteractor> identityInteractorProvider) {
    return new SdkModule_ProvidePermissionsManagementPresenterFactory(module, runtimePermissionsManagerProvider, analyticsInteractorProvider, identityInteractorProvider);
  }
}
