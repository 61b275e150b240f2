/*
 * Builds an AccountProcess from the AccountModule using three providers: account storage, the
 * identity service client and the synced data store. get() passes the stored module and providers
 * to the static provideInstance. That method draws the storage and the data store at once, but
 * wraps the client provider in a Lazy, so no IdentityServiceClient is obtained while the process
 * is built. The static proxy method then calls the module and rejects a null result.
 */
package de.belnoza.dagger;

import de.belnoza.services.account.identity_service.IdentityServiceClient;
import de.belnoza.services.account.process.AccountProcess;
import de.belnoza.services.account.storage.AccountStorage;
import de.belnoza.syncclient.SyncedDataStore;

import unnamed.DoubleCheck;
import unnamed.Factory;
import unnamed.Lazy;
import unnamed.Preconditions;
import unnamed.Provider;

public final class AccountModule_ProvideAccountProcess$app_productionReleaseFactory implements Factory<AccountProcess> {
  private final AccountModule module;
  /**
   * These fields are providers rather than instances, so each get() asks them again. Whether that
   * yields new or shared objects depends on the providers passed to the constructor.
   */
  private final Provider<AccountStorage> accountStorageProvider;
  private final Provider<IdentityServiceClient> backendProvider;
  private final Provider<SyncedDataStore> syncedDataStoreProvider;

  public AccountModule_ProvideAccountProcess$app_productionReleaseFactory(
      AccountModule module,
      Provider<AccountStorage> accountStorageProvider,
      Provider<IdentityServiceClient> backendProvider,
      Provider<SyncedDataStore> syncedDataStoreProvider) {
    this.module = module;
    this.accountStorageProvider = accountStorageProvider;
    this.backendProvider = backendProvider;
    this.syncedDataStoreProvider = syncedDataStoreProvider;
  }

  @Override
  public AccountProcess get() {
    return provideInstance(module, accountStorageProvider, backendProvider, syncedDataStoreProvider);
  }

  public static AccountProcess provideInstance(
      AccountModule module,
      Provider<AccountStorage> accountStorageProvider,
      Provider<IdentityServiceClient> backendProvider,
      Provider<SyncedDataStore> syncedDataStoreProvider) {
    // The argument order matches the module method: storage, lazy client, data store.
    // DoubleCheck.lazy receives the provider itself rather than a value taken from it.
    return proxyProvideAccountProcess$app_productionRelease(module, accountStorageProvider.get(), DoubleCheck.lazy(backendProvider), syncedDataStoreProvider.get());
  }

  public static AccountModule_ProvideAccountProcess$app_productionReleaseFactory create(
      AccountModule module,
      Provider<AccountStorage> accountStorageProvider,
      Provider<IdentityServiceClient> backendProvider,
      Provider<SyncedDataStore> syncedDataStoreProvider) {
    return new AccountModule_ProvideAccountProcess$app_productionReleaseFactory(module, accountStorageProvider, backendProvider, syncedDataStoreProvider);
  }

  public static AccountProcess proxyProvideAccountProcess$app_productionRelease(AccountModule instance, AccountStorage accountStorage, Lazy<IdentityServiceClient> backend, SyncedDataStore syncedDataStore) {
    return Preconditions.checkNotNull(instance.provideAccountProcess$app_productionRelease(accountStorage, backend, syncedDataStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
