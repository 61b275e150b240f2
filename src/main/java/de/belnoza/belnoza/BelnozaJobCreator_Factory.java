/*
 * Supplies BelnozaJobCreator instances to the dependency graph from seventeen service providers.
 * The constructor and the static create keep the providers in final fields. get() hands those
 * fields to the static provideInstance, which wraps each one and calls the job creator
 * constructor. newBelnozaJobCreator is a second way to construct a creator, taking wrappers
 * directly. All four argument lists share one fixed order, from the update guard through to the
 * synced data store, and that order is also the order of the job creator constructor.
 */
package de.belnoza.belnoza;

import de.belnoza.appmode.AppModeService;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.appindexing.AppIndexService;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.engagement.EngagementService;
import de.belnoza.services.fcm.PushMessageHandler;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.top_providers.TopProvidersService;
import de.belnoza.services.walkin.WalkInService;
import de.belnoza.syncclient.SyncedDataStore;

import unnamed.Gson;
import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

/**
 * Factory for the job creator, which takes seventeen dependencies. Every get() builds a new
 * BelnozaJobCreator with fresh Lazy wrappers. Nothing here caches a creator or a resolved service.
 */
public final class BelnozaJobCreator_Factory implements ObjectFactory<BelnozaJobCreator> {
  /**
   * First in every argument list of this class. UpdateGuard is the only dependency type here that
   * is not imported, so it belongs to this same package.
   */
  private final ObjectProvider<UpdateGuard> updateGuardProvider;

  private final ObjectProvider<AccountService> accountServiceProvider;

  private final ObjectProvider<AppStateManager> appStateManagerProvider;

  /**
   * Supplies AppModeService even though the field is named after "modeService". Field names here
   * do not always follow the type name, so search for both when renaming.
   */
  private final ObjectProvider<AppModeService> modeServiceProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<PushMessageHandler> pushMessageHandlerProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final ObjectProvider<NotificationService> notificationServiceProvider;

  private final ObjectProvider<EngagementService> engagementServiceProvider;

  private final ObjectProvider<LocationService> locationServiceProvider;

  private final ObjectProvider<OfferManager> offerManagerProvider;

  private final ObjectProvider<WalkInService> walkInServiceProvider;

  private final ObjectProvider<Gson> gsonProvider;

  private final ObjectProvider<AppIndexService> appIndexServiceProvider;

  private final ObjectProvider<ABOracle> abOracleProvider;

  private final ObjectProvider<TopProvidersService> topProvidersServiceProvider;

  /**
   * Supplies SyncedDataStore under the name syncDataStore, which is also the parameter name in
   * newBelnozaJobCreator. It is last in every argument list.
   */
  private final ObjectProvider<SyncedDataStore> syncDataStoreProvider;

  /**
   * Only stores the seventeen providers and calls none of them, so creating the factory resolves
   * nothing. Nothing here checks for null, and a null provider is kept as given.
   */
  public BelnozaJobCreator_Factory(ObjectProvider<UpdateGuard> updateGuardProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<AppStateManager> appStateManagerProvider,
      ObjectProvider<AppModeService> modeServiceProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<PushMessageHandler> pushMessageHandlerProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<NotificationService> notificationServiceProvider,
      ObjectProvider<EngagementService> engagementServiceProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<WalkInService> walkInServiceProvider, ObjectProvider<Gson> gsonProvider,
      ObjectProvider<AppIndexService> appIndexServiceProvider,
      ObjectProvider<ABOracle> abOracleProvider,
      ObjectProvider<TopProvidersService> topProvidersServiceProvider,
      ObjectProvider<SyncedDataStore> syncDataStoreProvider) {
    // Each field is final and written only here, so every later get() works with the same
    // seventeen providers.
    this.updateGuardProvider = updateGuardProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.modeServiceProvider = modeServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.engagementServiceProvider = engagementServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.offerManagerProvider = offerManagerProvider;
    this.walkInServiceProvider = walkInServiceProvider;
    this.gsonProvider = gsonProvider;
    this.appIndexServiceProvider = appIndexServiceProvider;
    this.abOracleProvider = abOracleProvider;
    this.topProvidersServiceProvider = topProvidersServiceProvider;
    this.syncDataStoreProvider = syncDataStoreProvider;
  }

  @Override
  public BelnozaJobCreator get() {
    // Passes the fields in constructor order. Because provideInstance is static, the same
    // construction path is open to callers that have providers but no factory instance.
    return provideInstance(updateGuardProvider, accountServiceProvider, appStateManagerProvider, modeServiceProvider, analyticsProvider, pushMessageHandlerProvider, loyaltyCardServiceProvider, notificationServiceProvider, engagementServiceProvider, locationServiceProvider, offerManagerProvider, walkInServiceProvider, gsonProvider, appIndexServiceProvider, abOracleProvider, topProvidersServiceProvider, syncDataStoreProvider);
  }

  /**
   * Arguments are matched by position only. Every parameter here has a distinct type, so today the
   * compiler rejects two swapped arguments. Adding a second dependency of an existing type would
   * remove that protection.
   */
  public static BelnozaJobCreator provideInstance(ObjectProvider<UpdateGuard> updateGuardProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<AppStateManager> appStateManagerProvider,
      ObjectProvider<AppModeService> modeServiceProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<PushMessageHandler> pushMessageHandlerProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<NotificationService> notificationServiceProvider,
      ObjectProvider<EngagementService> engagementServiceProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<WalkInService> walkInServiceProvider, ObjectProvider<Gson> gsonProvider,
      ObjectProvider<AppIndexService> appIndexServiceProvider,
      ObjectProvider<ABOracle> abOracleProvider,
      ObjectProvider<TopProvidersService> topProvidersServiceProvider,
      ObjectProvider<SyncedDataStore> syncDataStoreProvider) {
    // Every dependency is wrapped in a Lazy before construction. Building the job creator
    // therefore resolves none of the seventeen services. A service is obtained only when the
    // creator first calls get() on its wrapper. To add a dependency, add it to the fields, the
    // constructor, create, provideInstance and newBelnozaJobCreator in the same position.
    return new BelnozaJobCreator(LazyProviders.lazy(updateGuardProvider), LazyProviders.lazy(accountServiceProvider), LazyProviders.lazy(appStateManagerProvider), LazyProviders.lazy(modeServiceProvider), LazyProviders.lazy(analyticsProvider), LazyProviders.lazy(pushMessageHandlerProvider), LazyProviders.lazy(loyaltyCardServiceProvider), LazyProviders.lazy(notificationServiceProvider), LazyProviders.lazy(engagementServiceProvider), LazyProviders.lazy(locationServiceProvider), LazyProviders.lazy(offerManagerProvider), LazyProviders.lazy(walkInServiceProvider), LazyProviders.lazy(gsonProvider), LazyProviders.lazy(appIndexServiceProvider), LazyProviders.lazy(abOracleProvider), LazyProviders.lazy(topProvidersServiceProvider), LazyProviders.lazy(syncDataStoreProvider));
  }

  /**
   * Static equivalent of the constructor, with the same seventeen parameters in the same order. It
   * adds no checks and no caching of its own.
   */
  public static BelnozaJobCreator_Factory create(ObjectProvider<UpdateGuard> updateGuardProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<AppStateManager> appStateManagerProvider,
      ObjectProvider<AppModeService> modeServiceProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<PushMessageHandler> pushMessageHandlerProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<NotificationService> notificationServiceProvider,
      ObjectProvider<EngagementService> engagementServiceProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<WalkInService> walkInServiceProvider, ObjectProvider<Gson> gsonProvider,
      ObjectProvider<AppIndexService> appIndexServiceProvider,
      ObjectProvider<ABOracle> abOracleProvider,
      ObjectProvider<TopProvidersService> topProvidersServiceProvider,
      ObjectProvider<SyncedDataStore> syncDataStoreProvider) {
    return new BelnozaJobCreator_Factory(updateGuardProvider, accountServiceProvider, appStateManagerProvider, modeServiceProvider, analyticsProvider, pushMessageHandlerProvider, loyaltyCardServiceProvider, notificationServiceProvider, engagementServiceProvider, locationServiceProvider, offerManagerProvider, walkInServiceProvider, gsonProvider, appIndexServiceProvider, abOracleProvider, topProvidersServiceProvider, syncDataStoreProvider);
  }

  /**
   * For callers that already hold Lazy instances. The stored providers are not used, and the
   * argument order matches the BelnozaJobCreator constructor.
   */
  public static BelnozaJobCreator newBelnozaJobCreator(Lazy<UpdateGuard> updateGuard,
      Lazy<AccountService> accountService, Lazy<AppStateManager> appStateManager,
      Lazy<AppModeService> modeService, Lazy<Analytics> analytics,
      Lazy<PushMessageHandler> pushMessageHandler, Lazy<LoyaltyCardService> loyaltyCardService,
      Lazy<NotificationService> notificationService,
      Lazy<EngagementService> engagementService, Lazy<LocationService> locationService,
      Lazy<OfferManager> offerManager, Lazy<WalkInService> walkInService, Lazy<Gson> gson,
      Lazy<AppIndexService> appIndexService, Lazy<ABOracle> abOracle,
      Lazy<TopProvidersService> topProvidersService, Lazy<SyncedDataStore> syncDataStore) {
    // Passes the wrappers straight through. Whether each service is resolved once or many times
    // therefore depends entirely on the Lazy instances the caller provides.
    return new BelnozaJobCreator(updateGuard, accountService, appStateManager, modeService, analytics, pushMessageHandler, loyaltyCardService, notificationService, engagementService, locationService, offerManager, walkInService, gson, appIndexService, abOracle, topProvidersService, syncDataStore);
  }
}
