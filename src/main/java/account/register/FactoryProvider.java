/*
 * Dagger factory that builds one of three objects from a single injected provider, chosen by kind:
 * an AccountRegisterViewModel from a FeatureAvailabilityService, a SqlAppStateStore from a
 * Context, or a CardImageStoreImpl from a SyncedDataStoreApi.
 */
package account.register;

import android.content.Context;

import app.appstate.SqlAppStateStore;
import app.services.FeatureAvailabilityService;
import app.sync.picture.CardImageStoreImpl;
import app.sync5.SyncedDataStoreApi;

public final class FactoryProvider implements dagger.internal.Factory {
    // Selects which instance this provider creates
    public final int kind;
    public final javax.inject.Provider provider;

    public FactoryProvider(javax.inject.Provider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        javax.inject.Provider provider = this.provider;
        // Each get() constructs a new instance. Any kind other than 0 and 1 yields a
        // CardImageStoreImpl, so provider must supply the type that kind casts to.
        switch (kind) {
            case 0:
                return new AccountRegisterViewModel((FeatureAvailabilityService) provider.get());
            case 1:
                return new SqlAppStateStore((Context) provider.get());
            default:
                return new CardImageStoreImpl((SyncedDataStoreApi) provider.get());
        }
    }
}
