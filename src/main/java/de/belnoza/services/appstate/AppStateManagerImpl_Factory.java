/*
 * Builds AppStateManagerImpl objects from seven providers: storage, backend, location, account,
 * loyalty cards, regions and app mode. Unlike the eager factories, provideInstance calls get() on
 * none of them. It wraps each provider with LazyProviders.lazy and passes the resulting Lazy
 * handles to the constructor, so building the manager does not itself fetch any of the seven
 * services. Each get() call still constructs a new AppStateManagerImpl.
 */
package de.belnoza.services.appstate;

import de.belnoza.appmode.AppModeService;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.storage.StorageService;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class AppStateManagerImpl_Factory implements ObjectFactory<AppStateManagerImpl> {
  /**
   * Each provider field matches one constructor parameter; the seven are kept in the same order
   * throughout the factory so that argument lists line up.
   */
  private final ObjectProvider<StorageService> storageProvider;

  private final ObjectProvider<BelnozaBackend> backendProvider;

  private final ObjectProvider<LocationService> locationServiceProvider;

  private final ObjectProvider<AccountService> accountServiceProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final ObjectProvider<RegionService> regionServiceProvider;

  private final ObjectProvider<AppModeService> modeServiceProvider;

  /**
   * Only stores the providers; nothing is fetched or wrapped until get() runs.
   */
  public AppStateManagerImpl_Factory(ObjectProvider<StorageService> storageProvider,
      ObjectProvider<BelnozaBackend> backendProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<AppModeService> modeServiceProvider) {
    this.storageProvider = storageProvider;
    this.backendProvider = backendProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.regionServiceProvider = regionServiceProvider;
    this.modeServiceProvider = modeServiceProvider;
  }

  @Override
  public AppStateManagerImpl get() {
    // Forwards all seven providers unchanged; the Lazy wrapping happens in provideInstance.
    return provideInstance(
        storageProvider,
        backendProvider,
        locationServiceProvider,
        accountServiceProvider,
        loyaltyCardServiceProvider,
        regionServiceProvider,
        modeServiceProvider);
  }

  public static AppStateManagerImpl provideInstance(
      ObjectProvider<StorageService> storageProvider,
      ObjectProvider<BelnozaBackend> backendProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<AppModeService> modeServiceProvider) {
    // No provider's get() is called at this point; each is turned into a Lazy handle and passed in
    // constructor order. Adding or reordering a dependency means updating this list, the fields,
    // both constructors of this factory and create together, keeping the same order in each.
    return new AppStateManagerImpl(
        LazyProviders.lazy(storageProvider),
        LazyProviders.lazy(backendProvider),
        LazyProviders.lazy(locationServiceProvider),
        LazyProviders.lazy(accountServiceProvider),
        LazyProviders.lazy(loyaltyCardServiceProvider),
        LazyProviders.lazy(regionServiceProvider),
        LazyProviders.lazy(modeServiceProvider));
  }

  /**
   * Static counterpart of the constructor, taking the same seven providers in the same order.
   */
  public static AppStateManagerImpl_Factory create(ObjectProvider<StorageService> storageProvider,
      ObjectProvider<BelnozaBackend> backendProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<AppModeService> modeServiceProvider) {
    return new AppStateManagerImpl_Factory(
        storageProvider,
        backendProvider,
        locationServiceProvider,
        accountServiceProvider,
        loyaltyCardServiceProvider,
        regionServiceProvider,
        modeServiceProvider);
  }

  /**
   * Callers pass Lazy handles they built themselves, so this path skips LazyProviders entirely
   * while keeping the same constructor signature.
   */
  public static AppStateManagerImpl newAppStateManagerImpl(Lazy<StorageService> storage,
      Lazy<BelnozaBackend> backend, Lazy<LocationService> locationService,
      Lazy<AccountService> accountService, Lazy<LoyaltyCardService> loyaltyCardService,
      Lazy<RegionService> regionService, Lazy<AppModeService> modeService) {
    return new AppStateManagerImpl(
        storage,
        backend,
        locationService,
        accountService,
        loyaltyCardService,
        regionService,
        modeService);
  }
}
