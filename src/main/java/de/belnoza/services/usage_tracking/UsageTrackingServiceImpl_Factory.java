/*
 * Builds UsageTrackingServiceImpl instances from two suppliers, one for SyncedDataStore and one
 * for LocationService. An instance made with create or the constructor keeps both suppliers. Each
 * get call passes them to provideInstance, which asks each one for a value and hands both to the
 * constructor. newUsageTrackingServiceImpl skips the suppliers and takes values that are already
 * resolved.
 */
package de.belnoza.services.usage_tracking;

import de.belnoza.services.location.LocationService;
import de.belnoza.syncclient.SyncedDataStore;

import unnamed.avx;
import unnamed.bkl;

public final class UsageTrackingServiceImpl_Factory implements avx<UsageTrackingServiceImpl> {
  private final bkl<SyncedDataStore> syncedDataStoreProvider;

  private final bkl<LocationService> locationServiceProvider;

  public UsageTrackingServiceImpl_Factory(
      bkl<SyncedDataStore> syncedDataStoreProvider,
      bkl<LocationService> locationServiceProvider) {
    this.syncedDataStoreProvider = syncedDataStoreProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public UsageTrackingServiceImpl get() {
    return provideInstance(syncedDataStoreProvider, locationServiceProvider);
  }

  public static UsageTrackingServiceImpl provideInstance(
      bkl<SyncedDataStore> syncedDataStoreProvider,
      bkl<LocationService> locationServiceProvider) {
    // Calls get on both suppliers in constructor order, store first, so each call builds a new
    // UsageTrackingServiceImpl from whatever the suppliers return at that moment.
    return new UsageTrackingServiceImpl(
        syncedDataStoreProvider.get(), locationServiceProvider.get());
  }

  public static UsageTrackingServiceImpl_Factory create(
      bkl<SyncedDataStore> syncedDataStoreProvider,
      bkl<LocationService> locationServiceProvider) {
    return new UsageTrackingServiceImpl_Factory(syncedDataStoreProvider, locationServiceProvider);
  }

  public static UsageTrackingServiceImpl newUsageTrackingServiceImpl(
      SyncedDataStore syncedDataStore, LocationService locationService) {
    return new UsageTrackingServiceImpl(syncedDataStore, locationService);
  }
}
