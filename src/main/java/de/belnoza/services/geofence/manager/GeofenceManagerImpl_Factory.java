/*
 * Builds GeofenceManagerImpl instances from fourteen providers, one per constructor argument. The
 * constructor and the static create method only store the providers; nothing is fetched until
 * get() runs, which asks every provider for a value at that moment and passes the values to the
 * GeofenceManagerImpl constructor in its parameter order. The CardGeofenceService is the one
 * dependency handed over as a Lazy built from its provider, not as a fetched object.
 * newGeofenceManagerImpl does the same construction for callers that already hold every dependency
 * themselves.
 */
package de.belnoza.services.geofence.manager;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.geofence.backend.SelveVioLocationService;
import de.belnoza.services.geofence.cards.CardGeofenceService;
import de.belnoza.services.geofence.google.FenceWrapper;
import de.belnoza.services.geofence.location_notification.LocationNotificationService;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.scheduling.JobSchedulingService;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.walkin.WalkInService;

import unnamed.DoubleCheck;
import unnamed.Factory;
import unnamed.Lazy;
import unnamed.Provider2;

public final class GeofenceManagerImpl_Factory implements Factory<GeofenceManagerImpl> {
  private final Provider2<SelveVioLocationService> backendFencesProvider;

  /**
   * Unlike every other provider, get() never calls get() on this one; it is wrapped with
   * DoubleCheck.lazy, so the manager receives a Lazy handle instead of a CardGeofenceService
   * instance.
   */
  private final Provider2<CardGeofenceService> userFencesProvider;

  private final Provider2<LocationService> locationServiceProvider;

  private final Provider2<FenceWrapper> fenceWrapperProvider;

  private final Provider2<StoreManager> storeManagerProvider;

  private final Provider2<StoreCardService> storeCardServiceProvider;

  private final Provider2<Context> ctxProvider;

  private final Provider2<AppStateManager> appStateManagerProvider;

  private final Provider2<JobSchedulingService> schedulerProvider;

  private final Provider2<LocationNotificationService> locationNotificationServiceProvider;

  private final Provider2<OfferManager> offerManagerProvider;

  private final Provider2<WalkInService> walkInServiceProvider;

  private final Provider2<Logger> lgProvider;

  private final Provider2<SettingsService> settingsServiceProvider;

  /**
   * Each assert rejects a null provider only when Java assertions are enabled; with them off a
   * null provider is stored anyway and the failure surfaces later as a NullPointerException when
   * get() calls that provider.
   */
  public GeofenceManagerImpl_Factory(
      Provider2<SelveVioLocationService> backendFencesProvider,
      Provider2<CardGeofenceService> userFencesProvider,
      Provider2<LocationService> locationServiceProvider,
      Provider2<FenceWrapper> fenceWrapperProvider,
      Provider2<StoreManager> storeManagerProvider,
      Provider2<StoreCardService> storeCardServiceProvider,
      Provider2<Context> ctxProvider,
      Provider2<AppStateManager> appStateManagerProvider,
      Provider2<JobSchedulingService> schedulerProvider,
      Provider2<LocationNotificationService> locationNotificationServiceProvider,
      Provider2<OfferManager> offerManagerProvider,
      Provider2<WalkInService> walkInServiceProvider,
      Provider2<Logger> lgProvider,
      Provider2<SettingsService> settingsServiceProvider) {  
    assert backendFencesProvider != null;
    this.backendFencesProvider = backendFencesProvider;
    assert userFencesProvider != null;
    this.userFencesProvider = userFencesProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
    assert fenceWrapperProvider != null;
    this.fenceWrapperProvider = fenceWrapperProvider;
    assert storeManagerProvider != null;
    this.storeManagerProvider = storeManagerProvider;
    assert storeCardServiceProvider != null;
    this.storeCardServiceProvider = storeCardServiceProvider;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert appStateManagerProvider != null;
    this.appStateManagerProvider = appStateManagerProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert locationNotificationServiceProvider != null;
    this.locationNotificationServiceProvider = locationNotificationServiceProvider;
    assert offerManagerProvider != null;
    this.offerManagerProvider = offerManagerProvider;
    assert walkInServiceProvider != null;
    this.walkInServiceProvider = walkInServiceProvider;
    assert lgProvider != null;
    this.lgProvider = lgProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public GeofenceManagerImpl get() {  
    // Every call asks each provider again and creates a new GeofenceManagerImpl, so whether two
    // managers share a LocationService, StoreManager and so on depends on the providers, not on
    // this factory.
    return new GeofenceManagerImpl(backendFencesProvider.get(), DoubleCheck.lazy(userFencesProvider), locationServiceProvider.get(),
        fenceWrapperProvider.get(), storeManagerProvider.get(), storeCardServiceProvider.get(), ctxProvider.get(), appStateManagerProvider.get(),
        schedulerProvider.get(), locationNotificationServiceProvider.get(), offerManagerProvider.get(), walkInServiceProvider.get(), lgProvider.get(),
        settingsServiceProvider.get());
  }

  /**
   * Behaves exactly like the constructor but returns the Factory interface, so callers only depend
   * on get().
   */
  public static Factory<GeofenceManagerImpl> create(
      Provider2<SelveVioLocationService> backendFencesProvider,
      Provider2<CardGeofenceService> userFencesProvider,
      Provider2<LocationService> locationServiceProvider,
      Provider2<FenceWrapper> fenceWrapperProvider,
      Provider2<StoreManager> storeManagerProvider,
      Provider2<StoreCardService> storeCardServiceProvider,
      Provider2<Context> ctxProvider,
      Provider2<AppStateManager> appStateManagerProvider,
      Provider2<JobSchedulingService> schedulerProvider,
      Provider2<LocationNotificationService> locationNotificationServiceProvider,
      Provider2<OfferManager> offerManagerProvider,
      Provider2<WalkInService> walkInServiceProvider,
      Provider2<Logger> lgProvider,
      Provider2<SettingsService> settingsServiceProvider) {  
    return new GeofenceManagerImpl_Factory(backendFencesProvider, userFencesProvider,
        locationServiceProvider, fenceWrapperProvider, storeManagerProvider, storeCardServiceProvider,
        ctxProvider, appStateManagerProvider, schedulerProvider, locationNotificationServiceProvider,
        offerManagerProvider, walkInServiceProvider, lgProvider, settingsServiceProvider);
  }

  /**
   * Skips the providers entirely: the caller supplies ready objects, including an already built
   * Lazy for the card geofence service, and each call creates a new manager.
   */
  public static GeofenceManagerImpl newGeofenceManagerImpl(
      SelveVioLocationService backendFences,
      Lazy<CardGeofenceService> userFences,
      LocationService locationService,
      FenceWrapper fenceWrapper,
      StoreManager storeManager,
      StoreCardService storeCardService,
      Context ctx,
      AppStateManager appStateManager,
      JobSchedulingService scheduler,
      LocationNotificationService locationNotificationService,
      OfferManager offerManager,
      WalkInService walkInService,
      Logger lg,
      SettingsService settingsService) {  
    return new GeofenceManagerImpl(backendFences, userFences, locationService,
        fenceWrapper, storeManager, storeCardService, ctx, appStateManager,
        scheduler, locationNotificationService, offerManager, walkInService,
        lg, settingsService);
  }
}
