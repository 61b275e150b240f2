/*
 * Builds CardListPresenter instances from nine providers supplied up front. get delegates to
 * provideInstance, which reads only the loyalty card service from its provider and passes the
 * other eight dependencies as Lazy handles built with LazyProviders.lazy. create is a static route
 * to the constructor. newCardListPresenter bypasses the providers for callers that already hold
 * the Lazy handles and the loyalty card service.
 */
package de.belnoza.ui.main.cardlist.presenter;

import de.belnoza.services.action_hint.ActionHintService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.passbook.PassService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.signup.SignupAPIService;
import de.belnoza.services.stores.ProviderManager;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class CardListPresenter_Factory implements ObjectFactory<CardListPresenter> {
  /**
   * The providers are stored unread; nothing is fetched from them until get or provideInstance
   * runs.
   */
  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<ActionHintService> actionHintServiceProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final ObjectProvider<ProviderManager> providerManagerProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider;

  private final ObjectProvider<PassService> passServiceProvider;

  private final ObjectProvider<PointsService> pointsAPIServiceProvider;

  private final ObjectProvider<AlreLinService> alreLinServiceProvider;

  private final ObjectProvider<SignupAPIService> signUpServiceProvider;

  /**
   * Only stores the providers; no provider is called while the factory is being built.
   */
  public CardListPresenter_Factory(ObjectProvider<Analytics> analyticsProvider, ObjectProvider<ActionHintService> actionHintServiceProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider, ObjectProvider<PassService> passServiceProvider, ObjectProvider<PointsService> pointsAPIServiceProvider, ObjectProvider<AlreLinService> alreLinServiceProvider, ObjectProvider<SignupAPIService> signUpServiceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.actionHintServiceProvider = actionHintServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.providerLogoServiceProvider = providerLogoServiceProvider;
    this.passServiceProvider = passServiceProvider;
    this.pointsAPIServiceProvider = pointsAPIServiceProvider;
    this.alreLinServiceProvider = alreLinServiceProvider;
    this.signUpServiceProvider = signUpServiceProvider;
  }

  @Override
  public CardListPresenter get() {
    // Each call builds a new presenter, because nothing is cached in this factory; any reuse of
    // one instance has to be managed by whoever holds the factory.
    return provideInstance(analyticsProvider, actionHintServiceProvider, loyaltyCardServiceProvider, providerManagerProvider, providerLogoServiceProvider, passServiceProvider, pointsAPIServiceProvider, alreLinServiceProvider, signUpServiceProvider);
  }

  public static CardListPresenter provideInstance(ObjectProvider<Analytics> analyticsProvider, ObjectProvider<ActionHintService> actionHintServiceProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider, ObjectProvider<PassService> passServiceProvider, ObjectProvider<PointsService> pointsAPIServiceProvider, ObjectProvider<AlreLinService> alreLinServiceProvider, ObjectProvider<SignupAPIService> signUpServiceProvider) {
    // The loyalty card service is the only dependency read with get() at build time; the remaining
    // eight are wrapped with LazyProviders.lazy, so their providers are not called here. The
    // argument order follows the CardListPresenter constructor: analytics, action hint, loyalty
    // card, provider manager, logo, pass, points, alreLin, signup.
    return new CardListPresenter(LazyProviders.lazy(analyticsProvider), LazyProviders.lazy(actionHintServiceProvider), loyaltyCardServiceProvider.get(), LazyProviders.lazy(providerManagerProvider), LazyProviders.lazy(providerLogoServiceProvider), LazyProviders.lazy(passServiceProvider), LazyProviders.lazy(pointsAPIServiceProvider), LazyProviders.lazy(alreLinServiceProvider), LazyProviders.lazy(signUpServiceProvider));
  }

  /**
   * Equivalent to calling the constructor, given as a static method.
   */
  public static CardListPresenter_Factory create(ObjectProvider<Analytics> analyticsProvider, ObjectProvider<ActionHintService> actionHintServiceProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider, ObjectProvider<PassService> passServiceProvider, ObjectProvider<PointsService> pointsAPIServiceProvider, ObjectProvider<AlreLinService> alreLinServiceProvider, ObjectProvider<SignupAPIService> signUpServiceProvider) {
    return new CardListPresenter_Factory(analyticsProvider, actionHintServiceProvider, loyaltyCardServiceProvider, providerManagerProvider, providerLogoServiceProvider, passServiceProvider, pointsAPIServiceProvider, alreLinServiceProvider, signUpServiceProvider);
  }

  /**
   * Takes ready-made values rather than providers, so no provider or LazyProviders call is
   * involved and the arguments go to the presenter unchanged.
   */
  public static CardListPresenter newCardListPresenter(Lazy<Analytics> analytics, Lazy<ActionHintService> actionHintService, LoyaltyCardService loyaltyCardService, Lazy<ProviderManager> providerManager, Lazy<LoyaltyProviderLogoService> providerLogoService, Lazy<PassService> passService, Lazy<PointsService> pointsAPIService, Lazy<AlreLinService> alreLinService, Lazy<SignupAPIService> signUpService) {
    return new CardListPresenter(analytics, actionHintService, loyaltyCardService, providerManager, providerLogoService, passService, pointsAPIService, alreLinService, signUpService);
  }
}
