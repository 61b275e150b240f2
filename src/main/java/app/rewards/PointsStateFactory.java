package app.rewards;

import account.AccountService;

import app.sync5.SyncedDataStoreApi;

public final class PointsStateFactory implements mi.c_2 {

    public final x50.a_2<AccountService> accountServiceProvider;

    public final x50.a_2<SyncedDataStoreApi> stateProvider;

    public PointsStateFactory(x50.a_2<AccountService> accountServiceProvider, x50.a_2<SyncedDataStoreApi> stateProvider) {
        this.accountServiceProvider = accountServiceProvider;
        this.stateProvider = stateProvider;
    }

    /**
     * Both providers are called directly on every call, with no lazy wrapping, and each call
     * returns a new RewardProgramRepository.
     */
    @Override
    public final Object get() {
        return new RewardProgramRepository(
                this.accountServiceProvider.get(),
                this.stateProvider.get());
    }
}
