/*
 * Builds PointsServiceImpl objects that depend on a SyncedDataStore and a RegionService. get()
 * passes its two stored providers to the static provideInstance, which calls get() on each one and
 * constructs the service. create() gives the same result from providers, and newPointsServiceImpl
 * gives it from ready objects.
 */
package de.belnoza.services.points;

import de.belnoza.services.regions.RegionService;
import de.belnoza.syncclient.SyncedDataStore;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class PointsServiceImpl_Factory implements ObjectFactory<PointsServiceImpl> {
  private final ObjectProvider<SyncedDataStore> syncedDataStoreProvider;

  private final ObjectProvider<RegionService> regionServiceProvider;

  public PointsServiceImpl_Factory(ObjectProvider<SyncedDataStore> syncedDataStoreProvider, ObjectProvider<RegionService> regionServiceProvider) {
    this.syncedDataStoreProvider = syncedDataStoreProvider;
    this.regionServiceProvider = regionServiceProvider;
  }

  @Override
  public PointsServiceImpl get() {
    return provideInstance(syncedDataStoreProvider, regionServiceProvider);
  }

  public static PointsServiceImpl provideInstance(ObjectProvider<SyncedDataStore> syncedDataStoreProvider, ObjectProvider<RegionService> regionServiceProvider) {
    // The store is fetched before the region service, matching the constructor's parameter order,
    // and a new service is built on each call.
    return new PointsServiceImpl(syncedDataStoreProvider.get(), regionServiceProvider.get());
  }

  public static PointsServiceImpl_Factory create(ObjectProvider<SyncedDataStore> syncedDataStoreProvider, ObjectProvider<RegionService> regionServiceProvider) {
    return new PointsServiceImpl_Factory(syncedDataStoreProvider, regionServiceProvider);
  }

  public static PointsServiceImpl newPointsServiceImpl(SyncedDataStore syncedDataStore, RegionService regionService) {
    return new PointsServiceImpl(syncedDataStore, regionService);
  }
}
