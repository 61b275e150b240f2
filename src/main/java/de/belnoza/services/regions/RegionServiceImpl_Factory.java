/*
 * Builds RegionServiceImpl instances from three stored suppliers, for an AccountService, a
 * SyncedDataStore and a CountryService. get() hands the stored fields to the static
 * provideInstance, which calls get() on each supplier and passes the results to the
 * RegionServiceImpl constructor. The factory keeps no built instance, so every get() constructs a
 * new one. create is a static alias for the constructor, and newRegionServiceImpl skips the
 * suppliers and takes ready dependencies.
 */
package de.belnoza.services.regions;

import de.belnoza.services.account.AccountService;
import de.belnoza.services.location.country.CountryService;
import de.belnoza.syncclient.SyncedDataStore;

import unnamed.avx;
import unnamed.bkl;

public final class RegionServiceImpl_Factory implements avx<RegionServiceImpl> {
    private final bkl<AccountService> accountServiceProvider;
    private final bkl<SyncedDataStore> syncedDataStoreProvider;
    private final bkl<CountryService> countryServiceProvider;

    public RegionServiceImpl_Factory(bkl<AccountService> accountServiceProvider, bkl<SyncedDataStore> syncedDataStoreProvider, bkl<CountryService> countryServiceProvider) {
        this.accountServiceProvider = accountServiceProvider;
        this.syncedDataStoreProvider = syncedDataStoreProvider;
        this.countryServiceProvider = countryServiceProvider;
    }

    @Override
    public RegionServiceImpl get() {
        return provideInstance(this.accountServiceProvider, this.syncedDataStoreProvider, this.countryServiceProvider);
    }

    public static RegionServiceImpl provideInstance(bkl<AccountService> accountServiceProvider, bkl<SyncedDataStore> syncedDataStoreProvider, bkl<CountryService> countryServiceProvider) {
        // The suppliers are resolved in constructor order: account service, then data store, then
        // country service. A null supplier fails here with a NullPointerException when get() is
        // called on it.
        return new RegionServiceImpl(accountServiceProvider.get(), syncedDataStoreProvider.get(), countryServiceProvider.get());
    }

    public static RegionServiceImpl_Factory create(bkl<AccountService> accountServiceProvider, bkl<SyncedDataStore> syncedDataStoreProvider, bkl<CountryService> countryServiceProvider) {
        return new RegionServiceImpl_Factory(accountServiceProvider, syncedDataStoreProvider, countryServiceProvider);
    }

    public static RegionServiceImpl newRegionServiceImpl(AccountService accountService, SyncedDataStore dataStore, CountryService countryService) {
        return new RegionServiceImpl(accountService, dataStore, countryService);
    }

}
