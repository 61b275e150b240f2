/*
 * Dependency factory whose variant picks which service get() builds from the same three providers.
 * Variant 0 creates an AlreLinServiceImpl and any other variant creates a JalriRixServiceImpl.
 * Every call to get() asks each provider once and returns a new instance.
 */
package app.alrelin;

import android.content.SharedPreferences;

import account.AccountService;

import app.abtest.AbTestProvider;
import app.region.RegionRepository;
import app.sync5.SyncedDataStoreApi;

import app.di.core.c_2;

import rollout.JalriRixServiceImpl;

import javax.inject.Provider;

public final class ProviderFactory implements c_2 {
    // 0: builds the card linked coupon service, otherwise the gradual rollout service
    public final int variant;
    public final Provider configProvider;
    public final Provider repositoryProvider;
    public final Provider prefsProvider;

    /**
     * The variant is the last constructor argument but is stored first; the three providers have
     * to match the variant chosen.
     */
    public ProviderFactory(Provider configProvider, Provider repositoryProvider, Provider prefsProvider, int variant) {
        this.variant = variant;
        this.configProvider = configProvider;
        this.repositoryProvider = repositoryProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public final Object get() {

         Provider configProvider = this.configProvider;
         Provider repositoryProvider = this.repositoryProvider;
         Provider prefsProvider = this.prefsProvider;
        // The provider slots change meaning with the variant. For 0 they are SyncedDataStoreApi,
        // RegionRepository and AlreLinStore. For any other value they are AbTestProvider,
        // AccountService and SharedPreferences, and a mismatch fails at the cast.
        switch (this.variant) {
            case 0:
                return new AlreLinServiceImpl((SyncedDataStoreApi)configProvider.get(), (RegionRepository)repositoryProvider.get(), (AlreLinStore)prefsProvider.get());
            default:
                return new JalriRixServiceImpl((AbTestProvider)configProvider.get(), (AccountService)repositoryProvider.get(), (SharedPreferences)prefsProvider.get());
        }
    }
}
