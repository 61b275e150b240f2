/*
 * Fills the eight service fields of a CardFragment from providers handed in at construction.
 * create is a static factory that calls the constructor with the same eight providers in the same
 * order. injectMembers walks the providers in a fixed order, wraps each one with
 * LazyProviders.lazy, and passes the resulting Lazy to the matching static inject method, which
 * assigns it straight to the fragment field. The injector keeps no state beyond its final provider
 * references.
 */
package de.belnoza.ui.cards.detail.fragments.card;

import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.bacon.BeaconSurveyService;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.share.CardShareService;
import de.belnoza.services.wifi.WifiSurveyService;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

/**
 * Holds only immutable provider references and writes nothing to itself during injection, so one
 * instance can inject any number of fragments.
 */
public final class CardFragment_MembersInjector implements MembersInjector<CardFragment> {
  /**
   * The field name says store card, but the type is LoyaltyCardService; it feeds
   * CardFragment.storeCardService.
   */
  private final ObjectProvider<LoyaltyCardService> storeCardServiceProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<PointsService> pointsServiceProvider;

  private final ObjectProvider<AlreLinService> alreLinServiceProvider;

  private final ObjectProvider<BeaconSurveyService> beaconSurveyServiceProvider;

  private final ObjectProvider<WifiSurveyService> wifiSurveyServiceProvider;

  private final ObjectProvider<NotificationService> notificationServiceProvider;

  private final ObjectProvider<CardShareService> cardShareServiceProvider;

  public CardFragment_MembersInjector(
      final ObjectProvider<LoyaltyCardService> storeCardServiceProvider,
      final ObjectProvider<Analytics> analyticsProvider,
      final ObjectProvider<PointsService> pointsServiceProvider,
      final ObjectProvider<AlreLinService> alreLinServiceProvider,
      final ObjectProvider<BeaconSurveyService> beaconSurveyServiceProvider,
      final ObjectProvider<WifiSurveyService> wifiSurveyServiceProvider,
      final ObjectProvider<NotificationService> notificationServiceProvider,
      final ObjectProvider<CardShareService> cardShareServiceProvider) {
    // Providers are stored as given, with no null check here, so a null provider only surfaces
    // later when injectMembers hands it to LazyProviders.lazy.
    this.storeCardServiceProvider = storeCardServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.pointsServiceProvider = pointsServiceProvider;
    this.alreLinServiceProvider = alreLinServiceProvider;
    this.beaconSurveyServiceProvider = beaconSurveyServiceProvider;
    this.wifiSurveyServiceProvider = wifiSurveyServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.cardShareServiceProvider = cardShareServiceProvider;
  }

  /**
   * Every parameter has a distinct type, so swapping two of them fails to compile; a new service
   * must still be added to the constructor, this factory and injectMembers together.
   */
  public static MembersInjector<CardFragment> create(
      final ObjectProvider<LoyaltyCardService> storeCardServiceProvider,
      final ObjectProvider<Analytics> analyticsProvider,
      final ObjectProvider<PointsService> pointsServiceProvider,
      final ObjectProvider<AlreLinService> alreLinServiceProvider,
      final ObjectProvider<BeaconSurveyService> beaconSurveyServiceProvider,
      final ObjectProvider<WifiSurveyService> wifiSurveyServiceProvider,
      final ObjectProvider<NotificationService> notificationServiceProvider,
      final ObjectProvider<CardShareService> cardShareServiceProvider) {
    return new CardFragment_MembersInjector(
        storeCardServiceProvider,
        analyticsProvider,
        pointsServiceProvider,
        alreLinServiceProvider,
        beaconSurveyServiceProvider,
        wifiSurveyServiceProvider,
        notificationServiceProvider,
        cardShareServiceProvider);
  }

  @Override
  public void injectMembers(final CardFragment instance) {
    // Each field receives a Lazy wrapper rather than the service itself, so fragment code has to
    // unwrap it before use. The eight calls touch separate fields, so their order does not change
    // the result.
    injectStoreCardService(instance, LazyProviders.lazy(this.storeCardServiceProvider));
    injectAnalytics(instance, LazyProviders.lazy(this.analyticsProvider));
    injectPointsService(instance, LazyProviders.lazy(this.pointsServiceProvider));
    injectAlreLinService(instance, LazyProviders.lazy(this.alreLinServiceProvider));
    injectBeaconSurveyService(instance, LazyProviders.lazy(this.beaconSurveyServiceProvider));
    injectWifiSurveyService(instance, LazyProviders.lazy(this.wifiSurveyServiceProvider));
    injectNotificationService(instance, LazyProviders.lazy(this.notificationServiceProvider));
    injectCardShareService(instance, LazyProviders.lazy(this.cardShareServiceProvider));
  }

  /**
   * Writes the fragment field directly, which requires CardFragment's injected fields to be
   * non-private and visible from this package.
   */
  public static void injectStoreCardService(
      final CardFragment instance, final Lazy<LoyaltyCardService> storeCardService) {
    instance.storeCardService = storeCardService;
  }

  public static void injectAnalytics(
      final CardFragment instance, final Lazy<Analytics> analytics) {
    instance.analytics = analytics;
  }

  public static void injectPointsService(
      final CardFragment instance, final Lazy<PointsService> pointsService) {
    instance.pointsService = pointsService;
  }

  public static void injectAlreLinService(
      final CardFragment instance,
      final Lazy<AlreLinService> alreLinService) {
    instance.alreLinService = alreLinService;
  }

  public static void injectBeaconSurveyService(
      final CardFragment instance, final Lazy<BeaconSurveyService> beaconSurveyService) {
    instance.beaconSurveyService = beaconSurveyService;
  }

  public static void injectWifiSurveyService(
      final CardFragment instance, final Lazy<WifiSurveyService> wifiSurveyService) {
    instance.wifiSurveyService = wifiSurveyService;
  }

  public static void injectNotificationService(
      final CardFragment instance, final Lazy<NotificationService> notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectCardShareService(
      final CardFragment instance, final Lazy<CardShareService> cardShareService) {
    // Overwrites any earlier value, so running injectMembers twice on the same fragment replaces
    // all eight Lazy references.
    instance.cardShareService = cardShareService;
  }
}
