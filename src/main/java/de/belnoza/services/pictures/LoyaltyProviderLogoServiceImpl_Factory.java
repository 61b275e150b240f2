/*
 * Builds LoyaltyProviderLogoServiceImpl objects around a SyncedDataStore. get() hands the stored
 * provider to the static provideInstance, which fetches the store and constructs the service.
 * create() wraps a provider in a new factory, and newLoyaltyProviderLogoServiceImpl skips the
 * provider when the store is already at hand.
 */
package de.belnoza.services.pictures;

import de.belnoza.syncclient.SyncedDataStore;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class LoyaltyProviderLogoServiceImpl_Factory implements ObjectFactory<LoyaltyProviderLogoServiceImpl> {
  private final ObjectProvider<SyncedDataStore> syncedDataStoreProvider;

  public LoyaltyProviderLogoServiceImpl_Factory(ObjectProvider<SyncedDataStore> syncedDataStoreProvider) {
    this.syncedDataStoreProvider = syncedDataStoreProvider;
  }

  @Override
  public LoyaltyProviderLogoServiceImpl get() {
    return provideInstance(syncedDataStoreProvider);
  }

  public static LoyaltyProviderLogoServiceImpl provideInstance(ObjectProvider<SyncedDataStore> syncedDataStoreProvider) {
    // Each call yields a separate service instance, so any state the service keeps is not shared
    // through this factory.
    return new LoyaltyProviderLogoServiceImpl(syncedDataStoreProvider.get());
  }

  public static LoyaltyProviderLogoServiceImpl_Factory create(ObjectProvider<SyncedDataStore> syncedDataStoreProvider) {
    return new LoyaltyProviderLogoServiceImpl_Factory(syncedDataStoreProvider);
  }

  public static LoyaltyProviderLogoServiceImpl newLoyaltyProviderLogoServiceImpl(SyncedDataStore syncedDataStore) {
    return new LoyaltyProviderLogoServiceImpl(syncedDataStore);
  }
}
