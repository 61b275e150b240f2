/*
 * Creates CardPicServiceImpl around a SyncedDataStore: get() resolves the single stored provider
 * through provideInstance on each call, create wraps the constructor, and newCardPicServiceImpl
 * accepts an already resolved store.
 */
package de.belnoza.services.cardpic;

import de.belnoza.syncclient.SyncedDataStore;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class CardPicServiceImpl_Factory implements ObjectFactory<CardPicServiceImpl> {
  private final ObjectProvider<SyncedDataStore> syncedDataStoreProvider;

  public CardPicServiceImpl_Factory(ObjectProvider<SyncedDataStore> syncedDataStoreProvider) {
    this.syncedDataStoreProvider = syncedDataStoreProvider;
  }

  @Override
  public CardPicServiceImpl get() {
    return provideInstance(syncedDataStoreProvider);
  }

  public static CardPicServiceImpl provideInstance(
      ObjectProvider<SyncedDataStore> syncedDataStoreProvider) {
    // No caching happens here, so repeated calls return distinct service objects, each holding
    // whatever store the provider yields at that moment.
    return new CardPicServiceImpl(syncedDataStoreProvider.get());
  }

  public static CardPicServiceImpl_Factory create(
      ObjectProvider<SyncedDataStore> syncedDataStoreProvider) {
    return new CardPicServiceImpl_Factory(syncedDataStoreProvider);
  }

  public static CardPicServiceImpl newCardPicServiceImpl(SyncedDataStore syncedDataStore) {
    return new CardPicServiceImpl(syncedDataStore);
  }
}
