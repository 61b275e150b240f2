package app.alrelin;

import android.content.SharedPreferences;

import account.AccountService;

import app.abtest.AbTestProvider;
import app.region.RegionRepository;
import app.sync5.SyncedDataStoreApi;

import app.di.core.c_2;

import rollout.JalriRixServiceImpl;

import x50.a_2;

public final class ProviderFactory implements c_2 {
    // 0: builds the card linked coupon service, otherwise the gradual rollout service
    public final int variant;
    public final a_2 configProvider;
    public final a_2 repositoryProvider;
    public final a_2 prefsProvider;

    /**
     * The variant comes last here, unlike the other multi-variant classes.
     */
    public ProviderFactory(a_2 configProvider, a_2 repositoryProvider, a_2 prefsProvider, int variant) {
        this.variant = variant;
        this.configProvider = configProvider;
        this.repositoryProvider = repositoryProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public final Object get() {

         a_2 configProvider = this.configProvider;
         a_2 repositoryProvider = this.repositoryProvider;
         a_2 prefsProvider = this.prefsProvider;
        switch (this.variant) {
            case 0:
                return new AlreLinServiceImpl((SyncedDataStoreApi)configProvider.get(), (RegionRepository)repositoryProvider.get(), (AlreLinStore)prefsProvider.get());
            default:
                return new JalriRixServiceImpl((AbTestProvider)configProvider.get(), (AccountService)repositoryProvider.get(), (SharedPreferences)prefsProvider.get());
        }
    }
}
