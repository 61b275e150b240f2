/*
 * Supplies WelcomePresenter objects by passing the AnalyticsInteractor from its single provider
 * into SdkModule.provideWelcomePresenter, with nothing cached between calls.
 */
package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.ui.WelcomePresenter;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideWelcomePresenterFactory implements Factory<WelcomePresenter> {
  private final SdkModule module;

  private final Provider<AnalyticsInteractor> analyticsInteractorProvider;

  public SdkModule_ProvideWelcomePresenterFactory(
      SdkModule module,
      Provider<AnalyticsInteractor> analyticsInteractorProvider) {
    this.module = module;
    this.analyticsInteractorProvider = analyticsInteractorProvider;
  }

  @Override
  public WelcomePresenter get() {
    // The analytics provider is consulted before the module method, so an exception from it means
    // no presenter is created. Otherwise the result passes through NonNullCheck.checkNotNull.
    WelcomePresenter provided = module.provideWelcomePresenter(analyticsInteractorProvider.get());
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  /**
   * Forwards to the constructor.
   */
  public static Factory<WelcomePresenter> create(
      SdkModule module,
      Provider<AnalyticsInteractor> analyticsInteractorProvider) {
    return new SdkModule_ProvideWelcomePresenterFactory(module, analyticsInteractorProvider);
  }
}
