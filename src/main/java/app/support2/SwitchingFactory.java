/*
 * One factory class serving two bindings, selected by switchId. An id of 0 builds a
 * CustomerSupportRequestStructureServiceImpl from a RequestStructureProvider and an
 * AccountService. Any other id, such as 1 or -3, builds a PointsServiceImpl from a
 * SyncedDataStoreApi and a RegionRepository.
 */
package app.support2;

import account.AccountService;

import app.region.RegionRepository;

import app.sync5.SyncedDataStoreApi;

import points.PointsServiceImpl;

public final class SwitchingFactory implements dagger.internal.Factory {

    public final int switchId;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;

    public SwitchingFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, int switchId) {
        this.switchId = switchId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        // The providers are raw, so the casts are checked only at runtime; a provider that yields
        // the wrong type for the chosen id fails with ClassCastException.
        switch (switchId) {
            case 0:
                return new CustomerSupportRequestStructureServiceImpl(
                        (RequestStructureProvider) firstProvider.get(),
                        (AccountService) secondProvider.get()
                );
            default:
                return new PointsServiceImpl(
                        (SyncedDataStoreApi) firstProvider.get(),
                        (RegionRepository) secondProvider.get());
        }
    }
}
