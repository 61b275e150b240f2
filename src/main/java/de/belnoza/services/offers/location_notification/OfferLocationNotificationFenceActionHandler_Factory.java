/*
 * Builds OfferLocationNotificationFenceActionHandler instances from one stored
 * OfferLocationNotificationService provider. get delegates to the static provideInstance, which
 * does not call get on the provider itself. Instead it hands the handler constructor a Lazy
 * wrapped around that provider.
 */
package de.belnoza.services.offers.location_notification;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class OfferLocationNotificationFenceActionHandler_Factory
    implements ObjectFactory<OfferLocationNotificationFenceActionHandler> {
  private final ObjectProvider<OfferLocationNotificationService>
      offerLocationNotificationServiceProvider;

  public OfferLocationNotificationFenceActionHandler_Factory(
      ObjectProvider<OfferLocationNotificationService> offerLocationNotificationServiceProvider) {
    this.offerLocationNotificationServiceProvider = offerLocationNotificationServiceProvider;
  }

  /**
   * Builds a new handler on every call, since the factory caches nothing.
   */
  @Override
  public OfferLocationNotificationFenceActionHandler get() {
    return provideInstance(offerLocationNotificationServiceProvider);
  }

  public static OfferLocationNotificationFenceActionHandler provideInstance(
      ObjectProvider<OfferLocationNotificationService>
              offerLocationNotificationServiceProvider) {
    return new OfferLocationNotificationFenceActionHandler(
        LazyProviders.lazy(offerLocationNotificationServiceProvider));
  }

  /**
   * Stores the provider unchanged and calls nothing on it.
   */
  public static OfferLocationNotificationFenceActionHandler_Factory create(
      ObjectProvider<OfferLocationNotificationService> offerLocationNotificationServiceProvider) {
    return new OfferLocationNotificationFenceActionHandler_Factory(
        offerLocationNotificationServiceProvider);
  }

  /**
   * Skips the provider: the caller supplies a Lazy that is already built, and the constructor is
   * called with it directly.
   */
  public static OfferLocationNotificationFenceActionHandler newOfferLocationNotificationFenceActionHandler(
      Lazy<OfferLocationNotificationService> offerLocationNotificationService) {
    return new OfferLocationNotificationFenceActionHandler(offerLocationNotificationService);
  }
}
