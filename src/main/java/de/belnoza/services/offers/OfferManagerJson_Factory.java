/*
 * Creates OfferManagerJson objects from the ten providers it holds. On each get(), the context and
 * logger are fetched from their providers right away. The other eight providers are each wrapped
 * by DoubleCheck.lazy and passed as Lazy handles, so the manager receives wrappers for them rather
 * than resolved instances. A static create method builds the factory. A second static method
 * constructs the manager directly from values the caller already holds, skipping the providers.
 */
package de.belnoza.services.offers;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.offers.targeting.TargetingEngine;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.state.StateService;

import unnamed.DoubleCheck;
import unnamed.Factory;
import unnamed.Lazy;
import unnamed.Provider2;

/**
 * Implements Factory so that a caller holding only the Factory interface can ask for managers
 * through get().
 */
public final class OfferManagerJson_Factory implements Factory<OfferManagerJson> {

  private final Provider2<Context> ctxProvider;

  private final Provider2<BelnozaBackend> backendProvider;

  private final Provider2<TargetingEngine> targetingEngineProvider;

  private final Provider2<AppStateManager> appStateManagerProvider;

  private final Provider2<LocationService> locationServiceProvider;

  private final Provider2<StateService> stateServiceProvider;

  private final Provider2<OfferStateService> offerStateServiceProvider;

  private final Provider2<RegionService> regionServiceProvider;

  private final Provider2<StoreCardService> cardServiceProvider;

  private final Provider2<Logger> lgProvider;

  /**
   * The asserts run only when the JVM has assertions enabled; without them a null provider is
   * stored without complaint and the failure surfaces only once get() reaches it.
   */
  public OfferManagerJson_Factory(
      Provider2<Context> ctxProvider,
      Provider2<BelnozaBackend> backendProvider,
      Provider2<TargetingEngine> targetingEngineProvider,
      Provider2<AppStateManager> appStateManagerProvider,
      Provider2<LocationService> locationServiceProvider,
      Provider2<StateService> stateServiceProvider,
      Provider2<OfferStateService> offerStateServiceProvider,
      Provider2<RegionService> regionServiceProvider,
      Provider2<StoreCardService> cardServiceProvider,
      Provider2<Logger> lgProvider) {  
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert targetingEngineProvider != null;
    this.targetingEngineProvider = targetingEngineProvider;
    assert appStateManagerProvider != null;
    this.appStateManagerProvider = appStateManagerProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
    assert stateServiceProvider != null;
    this.stateServiceProvider = stateServiceProvider;
    assert offerStateServiceProvider != null;
    this.offerStateServiceProvider = offerStateServiceProvider;
    assert regionServiceProvider != null;
    this.regionServiceProvider = regionServiceProvider;
    assert cardServiceProvider != null;
    this.cardServiceProvider = cardServiceProvider;
    assert lgProvider != null;
    this.lgProvider = lgProvider;
  }

  @Override
  public OfferManagerJson get() {  
    // Each call builds a new manager and new Lazy wrappers, and nothing is cached here, so two
    // get() calls yield two managers that do not share these wrappers. Argument order must match
    // the OfferManagerJson constructor: context, then the eight lazies, then the logger.
    return new OfferManagerJson(
        ctxProvider.get(),
        DoubleCheck.lazy(backendProvider),
        DoubleCheck.lazy(targetingEngineProvider),
        DoubleCheck.lazy(appStateManagerProvider),
        DoubleCheck.lazy(locationServiceProvider),
        DoubleCheck.lazy(stateServiceProvider),
        DoubleCheck.lazy(offerStateServiceProvider),
        DoubleCheck.lazy(regionServiceProvider),
        DoubleCheck.lazy(cardServiceProvider),
        lgProvider.get());
  }

  /**
   * Returns the factory typed as the Factory interface; it is the same as calling the constructor
   * with the same ten providers.
   */
  public static Factory<OfferManagerJson> create(
      Provider2<Context> ctxProvider,
      Provider2<BelnozaBackend> backendProvider,
      Provider2<TargetingEngine> targetingEngineProvider,
      Provider2<AppStateManager> appStateManagerProvider,
      Provider2<LocationService> locationServiceProvider,
      Provider2<StateService> stateServiceProvider,
      Provider2<OfferStateService> offerStateServiceProvider,
      Provider2<RegionService> regionServiceProvider,
      Provider2<StoreCardService> cardServiceProvider,
      Provider2<Logger> lgProvider) {  
    return new OfferManagerJson_Factory(
        ctxProvider,
        backendProvider,
        targetingEngineProvider,
        appStateManagerProvider,
        locationServiceProvider,
        stateServiceProvider,
        offerStateServiceProvider,
        regionServiceProvider,
        cardServiceProvider,
        lgProvider);
  }

  /**
   * Builds a manager without any provider: the caller supplies the context and logger directly and
   * the eight dependencies already wrapped as Lazy, in the same order get() uses.
   */
  public static OfferManagerJson newOfferManagerJson(
      Context ctx,
      Lazy<BelnozaBackend> backend,
      Lazy<TargetingEngine> targetingEngine,
      Lazy<AppStateManager> appStateManager,
      Lazy<LocationService> locationService,
      Lazy<StateService> stateService,
      Lazy<OfferStateService> offerStateService,
      Lazy<RegionService> regionService,
      Lazy<StoreCardService> cardService,
      Logger lg) {  
    return new OfferManagerJson(
        ctx,
        backend,
        targetingEngine,
        appStateManager,
        locationService,
        stateService,
        offerStateService,
        regionService,
        cardService,
        lg);
  }
}
