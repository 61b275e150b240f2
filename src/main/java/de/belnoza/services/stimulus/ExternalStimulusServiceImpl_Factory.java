/*
 * Builds ExternalStimulusServiceImpl objects from nine dependency providers. The instance path is
 * get(), which hands the stored providers to provideInstance. That method wraps each provider with
 * LazyProviders.lazy and passes the nine results to the service constructor, so each get() returns
 * a new service. create is the static way to make the factory from providers, and
 * newExternalStimulusServiceImpl skips the wrapping for callers that already hold Lazy values.
 * Every method lists the dependencies in one fixed order, the order of the constructor's
 * parameters.
 */
package de.belnoza.services.stimulus;

import de.belnoza.services.bridera.BrideRaResolver;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.passbook.PassService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.signup.SignupAPIService;
import de.belnoza.services.stores.ProviderManager;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class ExternalStimulusServiceImpl_Factory implements ObjectFactory<ExternalStimulusServiceImpl> {
  /**
   * Each provider field is set once in the constructor and read again on every get(), so all
   * services built by one factory share these providers.
   */
  private final ObjectProvider<OfferManager> offerManagerProvider;
  private final ObjectProvider<Analytics> analyticsProvider;
  /**
   * The ProviderManager provider is stored as storeManagerProvider and is third in every argument
   * list below.
   */
  private final ObjectProvider<ProviderManager> storeManagerProvider;
  /**
   * The LoyaltyCardService provider goes by cardServiceProvider here and in every method below.
   */
  private final ObjectProvider<LoyaltyCardService> cardServiceProvider;
  private final ObjectProvider<SignupAPIService> signupApiServiceProvider;
  private final ObjectProvider<PassService> passServiceProvider;
  /**
   * The PointsService provider is named pointsAPIServiceProvider and is seventh in each call.
   */
  private final ObjectProvider<PointsService> pointsAPIServiceProvider;
  private final ObjectProvider<AlreLinService> alreLinServiceProvider;
  private final ObjectProvider<BrideRaResolver> brideRaResolverProvider;

  /**
   * Only stores the providers; none is called here, so building the factory creates no dependency.
   */
  public ExternalStimulusServiceImpl_Factory(
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<ProviderManager> storeManagerProvider,
      ObjectProvider<LoyaltyCardService> cardServiceProvider,
      ObjectProvider<SignupAPIService> signupApiServiceProvider,
      ObjectProvider<PassService> passServiceProvider,
      ObjectProvider<PointsService> pointsAPIServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<BrideRaResolver> brideRaResolverProvider) {  
    this.offerManagerProvider = offerManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.cardServiceProvider = cardServiceProvider;
    this.signupApiServiceProvider = signupApiServiceProvider;
    this.passServiceProvider = passServiceProvider;
    this.pointsAPIServiceProvider = pointsAPIServiceProvider;
    this.alreLinServiceProvider = alreLinServiceProvider;
    this.brideRaResolverProvider = brideRaResolverProvider;
  }

  @Override
  public ExternalStimulusServiceImpl get() {  
    // Passes the fields in constructor order; any reordering here has to match provideInstance's
    // parameter list.
    return provideInstance(offerManagerProvider, analyticsProvider, storeManagerProvider, cardServiceProvider, signupApiServiceProvider, passServiceProvider, pointsAPIServiceProvider, alreLinServiceProvider, brideRaResolverProvider);
  }

  public static ExternalStimulusServiceImpl provideInstance(
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<ProviderManager> storeManagerProvider,
      ObjectProvider<LoyaltyCardService> cardServiceProvider,
      ObjectProvider<SignupAPIService> signupApiServiceProvider,
      ObjectProvider<PassService> passServiceProvider,
      ObjectProvider<PointsService> pointsAPIServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<BrideRaResolver> brideRaResolverProvider) {
    // Each provider is wrapped separately and keeps its position in the parameter list, so the
    // constructor receives Lazy values rather than providers.
    return new ExternalStimulusServiceImpl(LazyProviders.lazy(offerManagerProvider), LazyProviders.lazy(analyticsProvider), LazyProviders.lazy(storeManagerProvider), LazyProviders.lazy(cardServiceProvider), LazyProviders.lazy(signupApiServiceProvider), LazyProviders.lazy(passServiceProvider), LazyProviders.lazy(pointsAPIServiceProvider), LazyProviders.lazy(alreLinServiceProvider), LazyProviders.lazy(brideRaResolverProvider));
  }

  public static ExternalStimulusServiceImpl_Factory create(
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<ProviderManager> storeManagerProvider,
      ObjectProvider<LoyaltyCardService> cardServiceProvider,
      ObjectProvider<SignupAPIService> signupApiServiceProvider,
      ObjectProvider<PassService> passServiceProvider,
      ObjectProvider<PointsService> pointsAPIServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<BrideRaResolver> brideRaResolverProvider) {
    // Returns a factory holding the providers; no service is built until get() is called on it.
    return new ExternalStimulusServiceImpl_Factory(offerManagerProvider, analyticsProvider, storeManagerProvider, cardServiceProvider, signupApiServiceProvider, passServiceProvider, pointsAPIServiceProvider, alreLinServiceProvider, brideRaResolverProvider);
  }

  /**
   * For callers that already hold Lazy values, which go straight to the constructor without
   * passing through LazyProviders.
   */
  public static ExternalStimulusServiceImpl newExternalStimulusServiceImpl(
      Lazy<OfferManager> offerManager,
      Lazy<Analytics> analytics,
      Lazy<ProviderManager> storeManager,
      Lazy<LoyaltyCardService> cardService,
      Lazy<SignupAPIService> signupApiService,
      Lazy<PassService> passService,
      Lazy<PointsService> pointsAPIService,
      Lazy<AlreLinService> alreLinService,
      Lazy<BrideRaResolver> brideRaResolver) {
    return new ExternalStimulusServiceImpl(offerManager, analytics, storeManager, cardService, signupApiService, passService, pointsAPIService, alreLinService, brideRaResolver);
  }
}
