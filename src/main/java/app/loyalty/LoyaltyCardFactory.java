package app.loyalty;

import account.AccountService;

import app.cardtypes.provider.ProviderRepository;
import app.region.RegionRepository;
import app.settings4.SettingsService;
import app.sync5.SyncedDataStoreApi;
import app.usage.UsageTrackingService;

import barcode3.BarcodeService;

import app.di.core.c_2;

import x50.a_2;

/**
 * Field names do not follow their types, so go by the generic type. For example, regionProvider
 * yields a SettingsService and noteProvider yields a RegionRepository.
 */
public final class LoyaltyCardFactory implements c_2 {
    public final a_2<AccountService> cacheProvider;
    public final a_2<SyncedDataStoreApi> cardStore;
    public final a_2<ProviderRepository> cardTypeProvider;
    public final a_2<RegionRepository> noteProvider;
    public final a_2<SettingsService> regionProvider;
    public final a_2<BarcodeService> syncProvider;
    public final a_2<UsageTrackingService> usageProfileProvider;

    public LoyaltyCardFactory(a_2<SyncedDataStoreApi> cardStore, a_2<ProviderRepository> cardTypeProvider, a_2<SettingsService> regionProvider, a_2<AccountService> cacheProvider, a_2<BarcodeService> syncProvider, a_2<UsageTrackingService> usageProfileProvider, a_2<RegionRepository> noteProvider) {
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

        return
            new LoyaltyCardServiceImpl((SyncedDataStoreApi)this.cardStore.get(), (ProviderRepository)this.cardTypeProvider.get(), (SettingsService)this.regionProvider.get(), (AccountService)this.cacheProvider.get(), (BarcodeService)this.syncProvider.get(), (UsageTrackingService)this.usageProfileProvider.get(), (RegionRepository)this.noteProvider.get())
            ;
    }
}
