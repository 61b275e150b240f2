/*
 * Creates OfferLocationNotificationServiceImpl from nine providers kept in fields. get forwards
 * all nine to the static provideInstance. provideInstance calls get on eight of them right away
 * and passes only the notification service as a Lazy built by LazyProviders.lazy. The constructor
 * and create only store the providers. newOfferLocationNotificationServiceImpl takes finished
 * values and calls the service constructor directly. Nothing is cached, so every get call produces
 * a new service instance.
 */
package de.belnoza.services.offers.location_notification;

import android.content.Context;

import de.belnoza.geosabre.GeoSabre;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.targeting.TargetingEngine;
import de.belnoza.services.regions.RegionService;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;
import unnamed.HttpClient;

public final class OfferLocationNotificationServiceImpl_Factory
    implements ObjectFactory<OfferLocationNotificationServiceImpl> {
  private final ObjectProvider<Context> contextProvider;

  private final ObjectProvider<GeoSabre> geoSabreProvider;

  private final ObjectProvider<AppStateManager> appStateManagerProvider;

  private final ObjectProvider<OfferManager> offerManagerProvider;

  private final ObjectProvider<TargetingEngine> targetingEngineProvider;

  private final ObjectProvider<LoyaltyCardService> cardServiceProvider;

  private final ObjectProvider<RegionService> regionServiceProvider;

  private final ObjectProvider<HttpClient> httpClientProvider;

  /**
   * Unlike the other eight providers, this one is never asked for a value in provideInstance; it
   * is only wrapped in a Lazy.
   */
  private final ObjectProvider<NotificationService> notificationServiceProvider;

  public OfferLocationNotificationServiceImpl_Factory(
      ObjectProvider<Context> contextProvider,
      ObjectProvider<GeoSabre> geoSabreProvider,
      ObjectProvider<AppStateManager> appStateManagerProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<TargetingEngine> targetingEngineProvider,
      ObjectProvider<LoyaltyCardService> cardServiceProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<HttpClient> httpClientProvider,
      ObjectProvider<NotificationService> notificationServiceProvider) {
    this.contextProvider = contextProvider;
    this.geoSabreProvider = geoSabreProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.offerManagerProvider = offerManagerProvider;
    this.targetingEngineProvider = targetingEngineProvider;
    this.cardServiceProvider = cardServiceProvider;
    this.regionServiceProvider = regionServiceProvider;
    this.httpClientProvider = httpClientProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  /**
   * Delegates with the fields in constructor-argument order and keeps no reference to the result.
   */
  @Override
  public OfferLocationNotificationServiceImpl get() {
    return provideInstance(
        contextProvider,
        geoSabreProvider,
        appStateManagerProvider,
        offerManagerProvider,
        targetingEngineProvider,
        cardServiceProvider,
        regionServiceProvider,
        httpClientProvider,
        notificationServiceProvider);
  }

  /**
   * Java evaluates constructor arguments left to right, so the eight dependencies are resolved in
   * the order listed. If one provider's get throws, the later providers are not called and no
   * service is constructed.
   */
  public static OfferLocationNotificationServiceImpl provideInstance(
      ObjectProvider<Context> contextProvider,
      ObjectProvider<GeoSabre> geoSabreProvider,
      ObjectProvider<AppStateManager> appStateManagerProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<TargetingEngine> targetingEngineProvider,
      ObjectProvider<LoyaltyCardService> cardServiceProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<HttpClient> httpClientProvider,
      ObjectProvider<NotificationService> notificationServiceProvider) {
    return new OfferLocationNotificationServiceImpl(
        contextProvider.get(),
        geoSabreProvider.get(),
        appStateManagerProvider.get(),
        offerManagerProvider.get(),
        targetingEngineProvider.get(),
        cardServiceProvider.get(),
        regionServiceProvider.get(),
        httpClientProvider.get(),
        LazyProviders.lazy(notificationServiceProvider));
  }

  /**
   * Returns a factory that holds the given providers unchanged; no provider is called here.
   */
  public static OfferLocationNotificationServiceImpl_Factory create(
      ObjectProvider<Context> contextProvider,
      ObjectProvider<GeoSabre> geoSabreProvider,
      ObjectProvider<AppStateManager> appStateManagerProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<TargetingEngine> targetingEngineProvider,
      ObjectProvider<LoyaltyCardService> cardServiceProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<HttpClient> httpClientProvider,
      ObjectProvider<NotificationService> notificationServiceProvider) {
    return new OfferLocationNotificationServiceImpl_Factory(
        contextProvider,
        geoSabreProvider,
        appStateManagerProvider,
        offerManagerProvider,
        targetingEngineProvider,
        cardServiceProvider,
        regionServiceProvider,
        httpClientProvider,
        notificationServiceProvider);
  }

  /**
   * Bypasses all providers: the caller passes finished dependencies plus a ready Lazy for the
   * notification service, and gets a new instance each time.
   */
  public static OfferLocationNotificationServiceImpl newOfferLocationNotificationServiceImpl(
      Context context,
      GeoSabre geoSabre,
      AppStateManager appStateManager,
      OfferManager offerManager,
      TargetingEngine targetingEngine,
      LoyaltyCardService cardService,
      RegionService regionService,
      HttpClient httpClient,
      Lazy<NotificationService> notificationService) {
    return new OfferLocationNotificationServiceImpl(
        context,
        geoSabre,
        appStateManager,
        offerManager,
        targetingEngine,
        cardService,
        regionService,
        httpClient,
        notificationService);
  }
}
