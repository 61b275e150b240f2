/*
 * Builds UserConsentPresenter objects from a UserConsentRepository and an AnalyticsInteractor
 * through SdkModule.provideUserConsentPresenter. The constructor stores the module and both
 * providers. Each get() asks both providers, calls the module, and passes the result through
 * NonNullCheck.checkNotNull.
 */
package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.ui.userconsent.UserConsentPresenter;
import com.ixsafen.android.sdk.capture.ui.userconsent.UserConsentRepository;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideUserConsentPresenterFactory implements Factory<UserConsentPresenter> {
  private final SdkModule module;

  private final Provider<UserConsentRepository> userConsentRepositoryProvider;

  private final Provider<AnalyticsInteractor> analyticsInteractorProvider;

  /**
   * Only stores references.
   */
  public SdkModule_ProvideUserConsentPresenterFactory(
      SdkModule module,
      Provider<UserConsentRepository> userConsentRepositoryProvider,
      Provider<AnalyticsInteractor> analyticsInteractorProvider) {
    this.module = module;
    this.userConsentRepositoryProvider = userConsentRepositoryProvider;
    this.analyticsInteractorProvider = analyticsInteractorProvider;
  }

  @Override
  public UserConsentPresenter get() {
    // Java evaluates arguments left to right, so the repository provider is queried before the
    // analytics provider. If either one throws, no presenter is built.
    UserConsentPresenter provided = module.provideUserConsentPresenter(userConsentRepositoryProvider.get(), analyticsInteractorProvider.get());
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  /**
   * Static wrapper that constructs the factory with the same three arguments.
   */
  public static Factory<UserConsentPresenter> create(
      SdkModule module,
      Provider<UserConsentRepository> userConsentRepositoryProvider,
      Provider<AnalyticsInteractor> analyticsInteractorProvider) {
    return new SdkModule_ProvideUserConsentPresenterFactory(module, userConsentRepositoryProvider, analyticsInteractorProvider);
  }
}
