/*
 * Acts as a factory for two unrelated objects, chosen by the kind fixed at construction. Kind 0
 * wraps all four providers in Lazy handles and builds a PushMessageHandlerLegacy; every other kind
 * calls all four providers at once and builds a RegionRepositoryImpl. What each provider slot
 * means therefore depends on kind, and callers must order the providers for the constructor that
 * kind selects. Each get call returns a new object.
 */
package app.push2;

import android.content.Context;

import account.AccountService;
import app.country.CountryService;
import app.factory.Factory;
import app.factory.FactoryHelper;
import app.lazy.Lazy;
import app.provider.Provider2;
import app.region.RegionRepositoryImpl;
import app.sync.store.SyncedDataStore;

public final class MultiServiceFactory implements Factory {
    public final Provider2 firstProvider;
    public final Provider2 secondProvider;
    public final Provider2 thirdProvider;
    public final Provider2 fourthProvider;
    public final int kind;

    public MultiServiceFactory(Provider2 firstProvider, Provider2 secondProvider, Provider2 thirdProvider, Provider2 fourthProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            // No provider is called in this branch; each one is only wrapped, leaving resolution
            // to whoever uses the handles.
            case 0:
            {
                Provider2 first = this.firstProvider;
                Lazy firstLazy = FactoryHelper.lazy(first);
                Provider2 second = this.secondProvider;
                Lazy secondLazy = FactoryHelper.lazy(second);
                Provider2 third = this.thirdProvider;
                Lazy thirdLazy = FactoryHelper.lazy(third);
                Provider2 fourth = this.fourthProvider;
                Lazy fourthLazy = FactoryHelper.lazy(fourth);
                return new PushMessageHandlerLegacy(firstLazy, secondLazy, thirdLazy, fourthLazy);
            }
            default:
            {
                // Any kind other than 0 lands here, negatives included. The casts fix the slot
                // order as account service, synced data store, country service, then Context, and
                // a provider yielding another type throws ClassCastException.
                AccountService accountService = (AccountService) this.firstProvider.get();
                SyncedDataStore syncedDataStore = (SyncedDataStore) this.secondProvider.get();
                CountryService countryService = (CountryService) this.thirdProvider.get();
                Context context = (Context) this.fourthProvider.get();
                return new RegionRepositoryImpl(accountService, syncedDataStore, countryService, context);
            }
        }
    }
}
