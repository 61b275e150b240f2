/*
 * Sets the two dependency fields of an InitActivity. The update guard is fetched from its provider
 * during injection, while the account service is stored as a Lazy built from its provider. The
 * static setters write the activity fields directly and can be called on their own.
 */
package de.belnoza.ui.main;

import de.belnoza.services.account.AccountService;
import de.belnoza.belnoza.UpdateGuard;

import unnamed.Lazy;
import unnamed.MembersInjector;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

public final class InitActivity_MembersInjector implements MembersInjector<InitActivity> {

    private final ObjectProvider<UpdateGuard> updaterProvider;
    private final ObjectProvider<AccountService> accountServiceProvider;

    /**
     * Neither provider is checked for null when stored.
     */
    public InitActivity_MembersInjector(
            ObjectProvider<UpdateGuard> updaterProvider,
            ObjectProvider<AccountService> accountServiceProvider
    ) {
        this.updaterProvider = updaterProvider;
        this.accountServiceProvider = accountServiceProvider;
    }

    public static MembersInjector<InitActivity> create(
            ObjectProvider<UpdateGuard> updaterProvider,
            ObjectProvider<AccountService> accountServiceProvider
    ) {
        return new InitActivity_MembersInjector(updaterProvider, accountServiceProvider);
    }

    @Override
    public void injectMembers(InitActivity instance) {
        // get() runs first, so if it throws, the account service field is never set.
        injectUpdater(instance, updaterProvider.get());
        injectAccountService(instance, LazyProviders.lazy(accountServiceProvider));
    }

    public static void injectUpdater(InitActivity instance, UpdateGuard updater) {
        instance.updater = updater;
    }

    public static void injectAccountService(InitActivity instance, Lazy<AccountService> accountService) {
        instance.accountService = accountService;
    }

}
