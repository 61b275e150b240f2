/*
 * Builds a new DefaultRewardProgramService on every get() call, pairing the AccountService and
 * SyncedDataStore that its two providers hand out at that moment.
 */
package app.factories;

import account.AccountService;

import app.sync.store.SyncedDataStore;

import binding.InstanceFactory;

import providers.Provider2;

public final class ProviderFactory implements InstanceFactory {
    public final Provider2<AccountService> accountServiceProvider;
    /**
     * Supplies the SyncedDataStore given to the service as its second constructor argument.
     */
    public final Provider2<SyncedDataStore> validatorProvider;

    public ProviderFactory(Provider2<AccountService> provider2, Provider2<SyncedDataStore> provider22) {
        this.accountServiceProvider = provider2;
        this.validatorProvider = provider22;
    }

    @Override
    public final Object get() {
        AccountService accountService = this.accountServiceProvider.get();
        SyncedDataStore syncedDataStore = this.validatorProvider.get();
        return new DefaultRewardProgramService(accountService, syncedDataStore);
    }
}
