/*
 * Wires a SyncedDataStore and a RegionService into AlreLinServiceImpl, either through the two
 * stored providers via get() and provideInstance, or directly through newAlreLinServiceImpl when
 * the caller already holds both objects; create only wraps the constructor.
 */
package de.belnoza.services.cardlinkedcoupons;

import de.belnoza.services.regions.RegionService;
import de.belnoza.syncclient.SyncedDataStore;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

/**
 * Factory for AlreLinServiceImpl. Each get() resolves both providers again and returns a
 * new instance.
 */
public final class AlreLinServiceImpl_Factory
    implements ObjectFactory<AlreLinServiceImpl> {
  private final ObjectProvider<SyncedDataStore> syncedDataStoreProvider;

  private final ObjectProvider<RegionService> regionServiceProvider;

  public AlreLinServiceImpl_Factory(
      ObjectProvider<SyncedDataStore> syncedDataStoreProvider,
      ObjectProvider<RegionService> regionServiceProvider) {
    this.syncedDataStoreProvider = syncedDataStoreProvider;
    this.regionServiceProvider = regionServiceProvider;
  }

  @Override
  public AlreLinServiceImpl get() {
    return provideInstance(syncedDataStoreProvider, regionServiceProvider);
  }

  public static AlreLinServiceImpl provideInstance(
      ObjectProvider<SyncedDataStore> syncedDataStoreProvider,
      ObjectProvider<RegionService> regionServiceProvider) {
    // The synced data store provider is resolved before the region service provider, because Java
    // evaluates constructor arguments left to right; if the first get() throws, the second is
    // never called.
    return new AlreLinServiceImpl(
        syncedDataStoreProvider.get(), regionServiceProvider.get());
  }

  public static AlreLinServiceImpl_Factory create(
      ObjectProvider<SyncedDataStore> syncedDataStoreProvider,
      ObjectProvider<RegionService> regionServiceProvider) {
    return new AlreLinServiceImpl_Factory(
        syncedDataStoreProvider, regionServiceProvider);
  }

  /**
   * Takes no providers, so nothing is resolved here and the caller decides where both arguments
   * come from.
   */
  public static AlreLinServiceImpl newAlreLinServiceImpl(
      SyncedDataStore syncedDataStore, RegionService regionService) {
    return new AlreLinServiceImpl(syncedDataStore, regionService);
  }
}
