/*
 * Creates a fresh CardTypeProviderManager on every get(), resolving the SyncedDataStore and
 * AccountService providers at that moment.
 */
package app.cards;

import account.AccountService;

import app.sync.store.SyncedDataStore;

public final class ComponentProvider implements h9.b_2 {
    public final bl.a_2<SyncedDataStore> firstProvider;
    public final bl.a_2<AccountService> secondProvider;

    public ComponentProvider(bl.a_2<SyncedDataStore> provider1, bl.a_2<AccountService> provider2) {
        this.firstProvider = provider1;
        this.secondProvider = provider2;
    }

    @Override 
    public final Object get() {
        SyncedDataStore syncedDataStore = this.firstProvider.get();
        AccountService accountService = this.secondProvider.get();
        // The constructor takes the account service first, the reverse of the order the providers
        // are held in.
        return new CardTypeProviderManager(accountService, syncedDataStore);
    }
}
