/*
 * Dependency factory for the loyalty card service. It holds seven providers and, on every call to
 * get(), builds a new LoyaltyCardServiceImpl from one value taken from each.
 */
package app.loyalty;

import account.AccountService;

import app.cardtypes.provider.ProviderRepository;
import app.region.RegionRepository;
import app.settings4.SettingsService;
import app.sync5.SyncedDataStoreApi;
import app.usage.UsageTrackingService;

import barcode3.BarcodeService;

import app.di.core.c_2;

import javax.inject.Provider;

public final class LoyaltyCardFactory implements c_2 {
    /**
     * The field names don't follow the types they hold, so go by the generic type. For example,
     * cacheProvider supplies AccountService and regionProvider supplies SettingsService.
     */
    public final Provider<AccountService> cacheProvider;
    public final Provider<SyncedDataStoreApi> cardStore;
    public final Provider<ProviderRepository> cardTypeProvider;
    public final Provider<RegionRepository> noteProvider;
    public final Provider<SettingsService> regionProvider;
    public final Provider<BarcodeService> syncProvider;
    public final Provider<UsageTrackingService> usageProfileProvider;

    /**
     * The parameter order here differs from the field declaration order, and the constructor
     * stores each parameter in the field of the same name.
     */
    public LoyaltyCardFactory(Provider<SyncedDataStoreApi> cardStore, Provider<ProviderRepository> cardTypeProvider, Provider<SettingsService> regionProvider, Provider<AccountService> cacheProvider, Provider<BarcodeService> syncProvider, Provider<UsageTrackingService> usageProfileProvider, Provider<RegionRepository> noteProvider) {
        this.cardStore = cardStore;
        this.cardTypeProvider = cardTypeProvider;
        this.regionProvider = regionProvider;
        this.cacheProvider = cacheProvider;
        this.syncProvider = syncProvider;
        this.usageProfileProvider =  usageProfileProvider;
        this.noteProvider = noteProvider;
    }

    @Override
    public final Object get() {

        // The arguments are passed in this order: SyncedDataStoreApi, ProviderRepository,
        // SettingsService, AccountService, BarcodeService, UsageTrackingService, RegionRepository.
        // This is the same order as the constructor parameters.
        return
            new LoyaltyCardServiceImpl((SyncedDataStoreApi)this.cardStore.get(), (ProviderRepository)this.cardTypeProvider.get(), (SettingsService)this.regionProvider.get(), (AccountService)this.cacheProvider.get(), (BarcodeService)this.syncProvider.get(), (UsageTrackingService)this.usageProfileProvider.get(), (RegionRepository)this.noteProvider.get())
            ;
    }
}
