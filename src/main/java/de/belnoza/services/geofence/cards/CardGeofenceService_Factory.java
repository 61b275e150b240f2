/*
 * Provider-backed factory that assembles a CardGeofenceService from five injected dependencies.
 * Each get() asks every provider once and constructs a new service, and since the service
 * constructor loads both JSON files, each get() also reads storage. The static create method wraps
 * the providers in a factory, and newCardGeofenceService calls the constructor directly with ready
 * instances.
 */
package de.belnoza.services.geofence.cards;

import de.belnoza.common.util.Logger;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.storage.StorageService;

import unnamed.Factory;
import unnamed.Provider2;

public final class CardGeofenceService_Factory implements Factory<CardGeofenceService> {
  private final Provider2<LocationService> locationServiceProvider;

  private final Provider2<StorageService> storageProvider;

  private final Provider2<AppStateManager> appStateManagerProvider;

  private final Provider2<SettingsService> settingsServiceProvider;

  private final Provider2<Logger> loggerProvider;

  public CardGeofenceService_Factory(
      Provider2<LocationService> locationServiceProvider,
      Provider2<StorageService> storageProvider,
      Provider2<AppStateManager> appStateManagerProvider,
      Provider2<SettingsService> settingsServiceProvider,
      Provider2<Logger> loggerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside get().
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert appStateManagerProvider != null;
    this.appStateManagerProvider = appStateManagerProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CardGeofenceService get() {
    // The arguments follow the constructor's order (location, storage, app state, settings,
    // logger), which differs from the order of the fields.
    return new CardGeofenceService(
        locationServiceProvider.get(),
        storageProvider.get(),
        appStateManagerProvider.get(),
        settingsServiceProvider.get(),
        loggerProvider.get());
  }

  public static Factory<CardGeofenceService> create(
      Provider2<LocationService> locationServiceProvider,
      Provider2<StorageService> storageProvider,
      Provider2<AppStateManager> appStateManagerProvider,
      Provider2<SettingsService> settingsServiceProvider,
      Provider2<Logger> loggerProvider) {
    return new CardGeofenceService_Factory(
        locationServiceProvider,
        storageProvider,
        appStateManagerProvider,
        settingsServiceProvider,
        loggerProvider);
  }

  /** Proxies {@link CardGeofenceService#CardGeofenceService} */
  public static CardGeofenceService newCardGeofenceService(
      LocationService locationService,
      StorageService storage,
      AppStateManager appStateManager,
      SettingsService settingsService,
      Logger logger) {
    // Skips the providers and passes the given instances straight to the package-private
    // constructor.
    return new CardGeofenceService(
        locationService, storage, appStateManager, settingsService, logger);
  }
}
