/*
 * Builds one of two objects on each get(), picked by the variant fixed at construction: 0 yields a
 * GiftCardServiceImpl, and any other value yields a CardMapperImpl.
 */
package app.factory;

import account.AccountService;

import app.settings2.SettingsService;
import app.sync.store.SyncedDataStore;

import app.cardstate.factory.CardMapperImpl;

public final class SwitchProvider implements h9.b_2 {
    public final int variant;
    public final bl.a_2 firstProvider;
    public final bl.a_2 secondProvider;
    public final bl.a_2 thirdProvider;
    public final bl.a_2 fourthProvider;

    public SwitchProvider(bl.a_2 provider1, bl.a_2 provider2, bl.a_2 provider3, bl.a_2 provider4, int id) {
        this.variant = id;
        this.firstProvider = provider1;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
    }

    @Override 
    public final Object get() {
        switch (this.variant) {
            // Resolves the first three providers now, in the order SyncedDataStore,
            // AccountService, SettingsService, and passes only the fourth through h9.a_2.a; a
            // provider in the wrong slot fails the cast here.
            case 0:
                SyncedDataStore syncStore = (SyncedDataStore) this.firstProvider.get();
                AccountService accountService = (AccountService) this.secondProvider.get();
                SettingsService settingsService = (SettingsService) this.thirdProvider.get();
                g9.a_2 fourthLazy = h9.a_2.a(this.fourthProvider);
                return new GiftCardServiceImpl(syncStore, accountService, settingsService, fourthLazy);
            // Every non-zero variant calls get() on no provider here and passes all four through
            // h9.a_2.a instead.
            default:
                g9.a_2 firstLazy = h9.a_2.a(this.firstProvider);
                g9.a_2 secondLazy = h9.a_2.a(this.secondProvider);
                g9.a_2 thirdLazy = h9.a_2.a(this.thirdProvider);
                g9.a_2 fourthLazy_ = h9.a_2.a(this.fourthProvider);
                return new CardMapperImpl(firstLazy, secondLazy, thirdLazy, fourthLazy_);
        }
    }
}
