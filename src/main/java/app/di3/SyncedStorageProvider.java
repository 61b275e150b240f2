package app.di3;

import account.repo.AccountRepository;

import account5.AccountProcess;

import app.identity.CredentialsApi;
import app.sync5.SyncedDataStoreApi;

/**
 * Builds the AccountProcess. The account repository and the synced data store are fetched
 * right away. The credentials API is not fetched here: it is passed on lazily.
 */
public final class SyncedStorageProvider implements dagger.internal.Factory {
    public final AccountModule owner;
    public final javax.inject.Provider<AccountRepository> accountStorage;
    public final javax.inject.Provider<CredentialsApi> backend;
    public final javax.inject.Provider<SyncedDataStoreApi> syncedDataStore;

    public SyncedStorageProvider(AccountModule owner, javax.inject.Provider<AccountRepository> accountStorage, javax.inject.Provider<CredentialsApi> backend, javax.inject.Provider<SyncedDataStoreApi> syncedDataStore) {
        this.owner = owner;
        this.accountStorage = accountStorage;
        this.backend = backend;
        this.syncedDataStore = syncedDataStore;
    }

    @Override
    public final Object get() {
        AccountRepository accountStorage = this.accountStorage.get();
        dagger.Lazy lazyBackend = dagger.internal.DoubleCheck.lazy(this.backend);
        SyncedDataStoreApi syncedDataStore = this.syncedDataStore.get();
        this.owner.getClass();
        // Null checks run in the order accountStorage, backend, syncedDataStore. The first null
        // value is named to throwUninitializedPropertyAccessException, and the method then ends in throw null, so no storage is
        // created.
        if (accountStorage != null) {
            if (lazyBackend != null) {
                if (syncedDataStore != null) {
                    return new AccountProcess(accountStorage, lazyBackend, syncedDataStore);
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("syncedDataStore");
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("backend");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("accountStorage");
        throw null;
    }
}
