/*
 * Builds ProviderManagerImpl from a SyncedDataStore provider and an AccountService provider. Each
 * get() resolves both providers eagerly and returns a new instance. create only stores the
 * providers, and newProviderManagerImpl constructs directly from existing objects without any
 * provider.
 */
package de.belnoza.services.stores;

import de.belnoza.services.account.AccountService;
import de.belnoza.syncclient.SyncedDataStore;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class ProviderManagerImpl_Factory
  implements ObjectFactory<ProviderManagerImpl> {
  private final ObjectProvider<SyncedDataStore> syncedDataStoreProvider;

  private final ObjectProvider<AccountService> accountServiceProvider;

  public ProviderManagerImpl_Factory(
      ObjectProvider<SyncedDataStore> syncedDataStoreProvider,
      ObjectProvider<AccountService> accountServiceProvider) {
    this.syncedDataStoreProvider = syncedDataStoreProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public ProviderManagerImpl get() {
    return provideInstance(syncedDataStoreProvider, accountServiceProvider);
  }

  public static ProviderManagerImpl provideInstance(
      ObjectProvider<SyncedDataStore> syncedDataStoreProvider,
      ObjectProvider<AccountService> accountServiceProvider) {
    // The synced data store is passed first and the account service second, matching the
    // constructor.
    return new ProviderManagerImpl(syncedDataStoreProvider.get(), accountServiceProvider.get());
  }

  public static ProviderManagerImpl_Factory create(
      ObjectProvider<SyncedDataStore> syncedDataStoreProvider,
      ObjectProvider<AccountService> accountServiceProvider) {
    return new ProviderManagerImpl_Factory(syncedDataStoreProvider, accountServiceProvider);
  }

  /**
   * No provider is consulted here; the caller supplies both dependencies itself.
   */
  public static ProviderManagerImpl newProviderManagerImpl(SyncedDataStore syncedDataStore, AccountService accountService) {
    return new ProviderManagerImpl(syncedDataStore, accountService);
  }
}
