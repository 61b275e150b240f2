/*
 * Creates AlreLinTermsAndConditionsViewModel instances for Dagger. get() goes through the static
 * provideInstance, which reads the coupon service provider once per call and passes the result to
 * the constructor.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions;

import dagger.internal.Factory;

import de.belnoza.services.cardlinkedcoupons.AlreLinService;

import javax.inject.Provider;

/**
 * Supplies a fresh AlreLinTermsAndConditionsViewModel per get() call. Its only dependency
 * is the coupon service.
 */
public final class AlreLinTermsAndConditionsViewModel_Factory implements Factory<AlreLinTermsAndConditionsViewModel> {
  private final Provider<AlreLinService> alreLinServiceProvider;

  public AlreLinTermsAndConditionsViewModel_Factory(
      Provider<AlreLinService> alreLinServiceProvider) {
    this.alreLinServiceProvider = alreLinServiceProvider;
  }

  @Override
  public AlreLinTermsAndConditionsViewModel get() {
    return provideInstance(alreLinServiceProvider);
  }

  public static AlreLinTermsAndConditionsViewModel provideInstance(
      Provider<AlreLinService> alreLinServiceProvider) {
    return new AlreLinTermsAndConditionsViewModel(alreLinServiceProvider.get());
  }

  /**
   * Static factory for the component, equivalent to calling the constructor.
   */
  public static AlreLinTermsAndConditionsViewModel_Factory create(
      Provider<AlreLinService> alreLinServiceProvider) {
    return new AlreLinTermsAndConditionsViewModel_Factory(alreLinServiceProvider);
  }

  /**
   * For callers that already hold an AlreLinService; no provider is consulted.
   */
  public static AlreLinTermsAndConditionsViewModel newAlreLinTermsAndConditionsViewModel(
      AlreLinService alreLinService) {
    return new AlreLinTermsAndConditionsViewModel(alreLinService);
  }
}
