/*
 * Dagger factory that builds a new RewardProgramRepository on each get(). It resolves the
 * AccountService provider first and then stateProvider, which, as its type shows, supplies the
 * SyncedDataStoreApi.
 */
package app.rewards;

import account.AccountService;

import app.sync5.SyncedDataStoreApi;

public final class PointsStateFactory implements dagger.internal.Factory {

    public final javax.inject.Provider<AccountService> accountServiceProvider;

    public final javax.inject.Provider<SyncedDataStoreApi> stateProvider;

    public PointsStateFactory(javax.inject.Provider<AccountService> accountServiceProvider, javax.inject.Provider<SyncedDataStoreApi> stateProvider) {
        this.accountServiceProvider = accountServiceProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public final Object get() {
        return new RewardProgramRepository(
                this.accountServiceProvider.get(),
                this.stateProvider.get());
    }
}
