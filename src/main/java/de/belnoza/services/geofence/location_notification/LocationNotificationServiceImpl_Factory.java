/*
 * Supplies LocationNotificationServiceImpl instances from four ace providers, one per
 * collaborator. The instance method get() asks each provider for a value on every call and builds
 * a new service from the results. The static create wraps providers in a factory, and
 * newLocationNotificationServiceImpl builds a service directly from ready objects.
 */
package de.belnoza.services.geofence.location_notification;

import de.belnoza.db.StoreCardService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.targeting.TargetingEngine;
import de.belnoza.services.regions.RegionService;

import unnamed.ace;
import unnamed.um;

public final class LocationNotificationServiceImpl_Factory implements um<LocationNotificationServiceImpl> {
  /**
   * The four providers are held in the same order as the service constructor's parameters.
   */
  private final ace<OfferManager> offerManagerProvider;

  private final ace<TargetingEngine> targetingEngineProvider;

  private final ace<StoreCardService> cardServiceProvider;

  private final ace<RegionService> regionServiceProvider;

  public LocationNotificationServiceImpl_Factory(
      ace<OfferManager> offerManagerProvider,
      ace<TargetingEngine> targetingEngineProvider,
      ace<StoreCardService> cardServiceProvider,
      ace<RegionService> regionServiceProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert offerManagerProvider != null;
    this.offerManagerProvider = offerManagerProvider;
    assert targetingEngineProvider != null;
    this.targetingEngineProvider = targetingEngineProvider;
    assert cardServiceProvider != null;
    this.cardServiceProvider = cardServiceProvider;
    assert regionServiceProvider != null;
    this.regionServiceProvider = regionServiceProvider;
  }

  @Override
  public LocationNotificationServiceImpl get() {
    // A new service is created on each call and nothing is cached here, so whether collaborators
    // are shared depends on what each provider's get() returns.
    return new LocationNotificationServiceImpl(
        offerManagerProvider.get(),
        targetingEngineProvider.get(),
        cardServiceProvider.get(),
        regionServiceProvider.get());
  }

  public static um<LocationNotificationServiceImpl> create(
      ace<OfferManager> offerManagerProvider,
      ace<TargetingEngine> targetingEngineProvider,
      ace<StoreCardService> cardServiceProvider,
      ace<RegionService> regionServiceProvider) {
    // Only stores the providers; no provider is asked for a value until get() is called.
    return new LocationNotificationServiceImpl_Factory(
        offerManagerProvider, targetingEngineProvider, cardServiceProvider, regionServiceProvider);
  }

  public static LocationNotificationServiceImpl newLocationNotificationServiceImpl(
    OfferManager offerManager, TargetingEngine targetingEngine, StoreCardService cardService, RegionService regionService) {
    // Skips the providers entirely, for callers that already hold the four collaborators.
    return new LocationNotificationServiceImpl(
        offerManager, targetingEngine, cardService, regionService);
  }
}
