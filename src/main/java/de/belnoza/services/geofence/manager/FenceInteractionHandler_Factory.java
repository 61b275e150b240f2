/*
 * Creates FenceInteractionHandler objects from thirteen providers, one for each handler
 * constructor argument. The constructor only stores the providers. Each get() call builds a fresh
 * handler from whatever every provider returns at that moment, so nothing is cached between calls.
 * Context, Logger and SettingsService are taken straight from their providers, and the other ten
 * dependencies are passed through ProviderUtil.resolve first. The static create method forwards
 * its arguments unchanged to the constructor.
 */
package de.belnoza.services.geofence.manager;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.walkin.WalkInService;
import de.belnoza.services.wear.WearConnector;

import unnamed.Factory;
import unnamed.Provider2;
import unnamed.ProviderUtil;

public final class FenceInteractionHandler_Factory
    implements Factory<FenceInteractionHandler> {
  /**
   * Each field holds the provider for one handler dependency. All are final and set once in the
   * constructor, so one factory always builds handlers from the same sources.
   */
  private final Provider2<Context> ctxProvider;

  private final Provider2<Logger> lgProvider;

  private final Provider2<GeofenceManager> managerProvider;

  private final Provider2<LocationService> locationServiceProvider;

  private final Provider2<StoreManager> storeManagerProvider;

  private final Provider2<StoreCardService> storeCardServiceProvider;

  private final Provider2<OfferManager> offerManagerProvider;

  private final Provider2<RegionService> regionServiceProvider;

  private final Provider2<NotificationService> notificationHelperProvider;

  private final Provider2<WearConnector> wearConnectorProvider;

  private final Provider2<WalkInService> walkInServiceProvider;

  private final Provider2<Analytics> analyticsProvider;

  private final Provider2<SettingsService> settingsServiceProvider;

  public FenceInteractionHandler_Factory(
      Provider2<Context> ctxProvider,
      Provider2<Logger> lgProvider,
      Provider2<GeofenceManager> managerProvider,
      Provider2<LocationService> locationServiceProvider,
      Provider2<StoreManager> storeManagerProvider,
      Provider2<StoreCardService> storeCardServiceProvider,
      Provider2<OfferManager> offerManagerProvider,
      Provider2<RegionService> regionServiceProvider,
      Provider2<NotificationService> notificationHelperProvider,
      Provider2<WearConnector> wearConnectorProvider,
      Provider2<WalkInService> walkInServiceProvider,
      Provider2<Analytics> analyticsProvider,
      Provider2<SettingsService> settingsServiceProvider) {
    // These asserts run only when the JVM has assertions enabled. Without that, a null provider is
    // stored silently and fails later with a NullPointerException when get() dereferences it.
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert lgProvider != null;
    this.lgProvider = lgProvider;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
    assert storeManagerProvider != null;
    this.storeManagerProvider = storeManagerProvider;
    assert storeCardServiceProvider != null;
    this.storeCardServiceProvider = storeCardServiceProvider;
    assert offerManagerProvider != null;
    this.offerManagerProvider = offerManagerProvider;
    assert regionServiceProvider != null;
    this.regionServiceProvider = regionServiceProvider;
    assert notificationHelperProvider != null;
    this.notificationHelperProvider = notificationHelperProvider;
    assert wearConnectorProvider != null;
    this.wearConnectorProvider = wearConnectorProvider;
    assert walkInServiceProvider != null;
    this.walkInServiceProvider = walkInServiceProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public FenceInteractionHandler get() {
    // Arguments must follow the handler constructor's parameter order. All thirteen types differ,
    // so a swapped pair fails to compile rather than wiring the wrong service. Java evaluates the
    // arguments left to right, so the Context provider is consulted first and the SettingsService
    // provider last.
    return new FenceInteractionHandler(
        ctxProvider.get(),
        lgProvider.get(),
        ProviderUtil.resolve(managerProvider),
        ProviderUtil.resolve(locationServiceProvider),
        ProviderUtil.resolve(storeManagerProvider),
        ProviderUtil.resolve(storeCardServiceProvider),
        ProviderUtil.resolve(offerManagerProvider),
        ProviderUtil.resolve(regionServiceProvider),
        ProviderUtil.resolve(notificationHelperProvider),
        ProviderUtil.resolve(wearConnectorProvider),
        ProviderUtil.resolve(walkInServiceProvider),
        ProviderUtil.resolve(analyticsProvider),
        settingsServiceProvider.get());
  }

  /**
   * Returns the factory typed as the Factory interface, so callers depend only on get(). The
   * argument order matches the constructor's.
   */
  public static Factory<FenceInteractionHandler> create(
      Provider2<Context> ctxProvider,
      Provider2<Logger> lgProvider,
      Provider2<GeofenceManager> managerProvider,
      Provider2<LocationService> locationServiceProvider,
      Provider2<StoreManager> storeManagerProvider,
      Provider2<StoreCardService> storeCardServiceProvider,
      Provider2<OfferManager> offerManagerProvider,
      Provider2<RegionService> regionServiceProvider,
      Provider2<NotificationService> notificationHelperProvider,
      Provider2<WearConnector> wearConnectorProvider,
      Provider2<WalkInService> walkInServiceProvider,
      Provider2<Analytics> analyticsProvider,
      Provider2<SettingsService> settingsServiceProvider) {
    return new FenceInteractionHandler_Factory(
        ctxProvider,
        lgProvider,
        managerProvider,
        locationServiceProvider,
        storeManagerProvider,
        storeCardServiceProvider,
        offerManagerProvider,
        regionServiceProvider,
        notificationHelperProvider,
        wearConnectorProvider,
        walkInServiceProvider,
        analyticsProvider,
        settingsServiceProvider);
  }
}
