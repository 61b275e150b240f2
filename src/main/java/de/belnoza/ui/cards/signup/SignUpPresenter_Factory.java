/*
 * Builds SignUpPresenter instances from five providers. get() delegates to provideInstance, which
 * calls each provider's get() and passes the results to the presenter constructor. create is a
 * static way to build the factory itself. newSignUpPresenter builds a presenter from services the
 * caller has already resolved, without any provider.
 */
package de.belnoza.ui.cards.signup;

import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.signup.SignupAPIService;
import de.belnoza.services.stores.ProviderManager;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class SignUpPresenter_Factory implements ObjectFactory<SignUpPresenter> {
  /**
   * The providers are stored unread; they are only read inside get() or provideInstance.
   */
  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider;

  private final ObjectProvider<ProviderManager> providerManagerProvider;

  private final ObjectProvider<SignupAPIService> signupAPIServiceProvider;

  public SignUpPresenter_Factory(ObjectProvider<Analytics> analyticsProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider, ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<SignupAPIService> signupAPIServiceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.providerLogoServiceProvider = providerLogoServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.signupAPIServiceProvider = signupAPIServiceProvider;
  }

  /**
   * Returns a new SignUpPresenter on every call; nothing is cached here.
   */
  @Override
  public SignUpPresenter get() {
    return provideInstance(analyticsProvider, loyaltyCardServiceProvider, providerLogoServiceProvider, providerManagerProvider, signupAPIServiceProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the providers are read in the order of the
   * presenter's constructor parameters. If any provider's get() throws, no presenter is created
   * and the later providers are not read.
   */
  public static SignUpPresenter provideInstance(ObjectProvider<Analytics> analyticsProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider, ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<SignupAPIService> signupAPIServiceProvider) {
    return new SignUpPresenter(analyticsProvider.get(), loyaltyCardServiceProvider.get(), providerLogoServiceProvider.get(), providerManagerProvider.get(), signupAPIServiceProvider.get());
  }

  public static SignUpPresenter_Factory create(ObjectProvider<Analytics> analyticsProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider, ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<SignupAPIService> signupAPIServiceProvider) {
    return new SignUpPresenter_Factory(analyticsProvider, loyaltyCardServiceProvider, providerLogoServiceProvider, providerManagerProvider, signupAPIServiceProvider);
  }

  /**
   * Takes the five services directly, in the same order as the presenter's constructor, for
   * callers that already hold them.
   */
  public static SignUpPresenter newSignUpPresenter(Analytics analytics,
      LoyaltyCardService loyaltyCardService, LoyaltyProviderLogoService providerLogoService,
      ProviderManager providerManager, SignupAPIService signupAPIService) {
    return new SignUpPresenter(analytics, loyaltyCardService, providerLogoService, providerManager, signupAPIService);
  }
}
