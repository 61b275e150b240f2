package app.di3;

import account.repo.AccountRepository;

import account5.SyncedAccountStorage;

import app.identity.CredentialsRepository;
import app.sync5.SyncedDataStoreApi;

/**
 * Builds a SyncedAccountStorage. The account repository and the synced data store are fetched
 * right away. The credentials provider is not fetched here: only the result of mi.b_2.a on it is
 * passed on.
 */
public final class SyncedStorageProvider implements mi.c_2 {
    public final AccountModule owner;
    public final x50.a_2<AccountRepository> accountStorage;
    public final x50.a_2<CredentialsRepository> backend;
    public final x50.a_2<SyncedDataStoreApi> syncedDataStore;

    public SyncedStorageProvider(AccountModule owner, x50.a_2<AccountRepository> accountStorage, x50.a_2<CredentialsRepository> backend, x50.a_2<SyncedDataStoreApi> syncedDataStore) {
        this.owner = owner;
        this.accountStorage = accountStorage;
        this.backend = backend;
        this.syncedDataStore = syncedDataStore;
    }

    @Override
    public final Object get() {
        AccountRepository accountStorage = this.accountStorage.get();
        li.a_2 lazy = mi.b_2.a(this.backend);
        SyncedDataStoreApi syncedDataStore = this.syncedDataStore.get();
        this.owner.getClass();
        // Null checks run in the order accountStorage, backend, syncedDataStore. The first null
        // value is named to l_2.q, and the method then ends in throw null, so no storage is
        // created.
        if (accountStorage != null) {
            if (lazy != null) {
                if (syncedDataStore != null) {
                    return new SyncedAccountStorage(accountStorage, lazy, syncedDataStore);
                }
                o60.l_2.q("syncedDataStore");
                throw null;
            }
            o60.l_2.q("backend");
            throw null;
        }
        o60.l_2.q("accountStorage");
        throw null;
    }
}
