/*
 * Creates a new ClaimServiceImpl on each get call from an account service and a synced data store
 * API.
 */
package giftcard;

import account.AccountService;

import app.di.core.ScopedProvider;

import app.sync5.SyncedDataStoreApi;

import provision.Provider;

public final class PairProvider implements ScopedProvider {
    public final Provider<AccountService> firstProvider;
    public final Provider<SyncedDataStoreApi> secondProvider;

    public PairProvider(Provider<AccountService> firstProvider, Provider<SyncedDataStoreApi> secondProvider){
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }
    @Override
    public final Object get() {
        // The account service is resolved before the data store API and passed first, matching the
        // constructor order used below.
        AccountService accountService = this.firstProvider.get();
        SyncedDataStoreApi dataStoreApi = this.secondProvider.get();
        return new ClaimServiceImpl(accountService, dataStoreApi);
    }
}
