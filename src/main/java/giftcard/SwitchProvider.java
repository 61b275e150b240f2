/*
 * Builds one of two services from the kind code fixed at construction: 0 yields a
 * GiftCardServiceImpl and any other value yields a PassService. The same four providers feed both
 * branches but are read as different types in each. Callers must therefore fill them to match the
 * branch they select.
 */
package giftcard;

import account.AccountService;

import app.di.core.ScopedProvider;
import app.di.core.SingleCheckProvider;

import app.pass.PassService;

import app.settings4.SettingsService;

import app.sync5.SyncedDataStoreApi;

import app.usage.UsageTrackingService;

import deferred.Lazy;

import provision.Provider;

public final class SwitchProvider implements ScopedProvider {

    public final int kind;
    public final Provider firstProvider;
    public final Provider thirdProvider;
    public final Provider secondProvider;
    public final Provider fourthProvider;

    /**
     * Parameters run first, third, second, fourth, matching the field names rather than their
     * order. A misplaced provider compiles and only fails with a ClassCastException in get.
     */
    public SwitchProvider(Provider firstProvider,
                          Provider thirdProvider,
                          Provider secondProvider,
                          Provider fourthProvider,
                          int kind){
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
    }
    @Override
    public final Object get() {
        int kind = this.kind;
        Provider fourth = this.fourthProvider;
        Provider third = this.thirdProvider;
        Provider second = this.secondProvider;
        Provider first = this.firstProvider;
        switch (kind) {
            case 0: {
                SyncedDataStoreApi dataStoreApi = (SyncedDataStoreApi)first.get();
                AccountService accountService = (AccountService)third.get();
                SettingsService settingsService = (SettingsService)second.get();
                // In this branch only the fourth provider is wrapped lazily and handed over
                // unresolved; the other three are resolved at once.
                Lazy dataStore = SingleCheckProvider.asLazy(fourth);
                GiftCardServiceImpl giftCardServiceImpl = new GiftCardServiceImpl(dataStoreApi,
                        accountService, settingsService, dataStore);
                return giftCardServiceImpl;
            }
            // Here third must supply a SettingsService, second a UsageTrackingService and fourth
            // an AccountService. In branch 0, third gives an AccountService and second a
            // SettingsService, and all four are resolved at once.
            default: {
                SyncedDataStoreApi dataStoreApi = (SyncedDataStoreApi)first.get();
                SettingsService settingsService = (SettingsService)third.get();
                UsageTrackingService tracking = (UsageTrackingService)second.get();
                AccountService accountService1 = (AccountService)fourth.get();
                return new PassService(dataStoreApi, settingsService,
                        tracking, accountService1);
            }
        }
    }
}
