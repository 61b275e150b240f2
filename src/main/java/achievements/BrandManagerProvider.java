/*
 * Builds an AchievementServiceImpl on demand from three injected providers. Each get() call pulls
 * the account service, synced data store and loyalty card service, in that order, and passes them
 * straight to the constructor.
 */
package achievements;

import account.AccountService;

import app.di.core.ScopedProvider;

import app.loyalty.LoyaltyCardService;

import app.sync5.SyncedDataStoreApi;

import inject.Provider2;

public final class BrandManagerProvider implements ScopedProvider {
    public final Provider2<AccountService> firstProvider;
    public final Provider2<SyncedDataStoreApi> secondProvider;
    public final Provider2<LoyaltyCardService> thirdProvider;

    public BrandManagerProvider(Provider2<AccountService> firstProvider, Provider2<SyncedDataStoreApi> secondProvider, Provider2<LoyaltyCardService> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        // No instance is kept in this class, so each call constructs a new service from whatever
        // the providers return at that moment.
        return new AchievementServiceImpl(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
    }
}
