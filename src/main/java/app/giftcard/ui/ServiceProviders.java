/*
 * Stores six service providers from AppComponent, which ComponentFactory wraps in lazy handles for
 * every new view model. The constructor parameters run in the same order as the view model's
 * constructor arguments: product, session, ticket, account, hint scheduler, executor. The
 * providers are only kept here, never invoked, so no service is created by this class.
 */
package app.giftcard.ui;

import account.AccountService;
import executors.AppExecutor;
import giftcard.GiftCardProductService;
import app.hints.HintScheduler;
import injection.AppComponent;
import session.SessionService;
import tickets.TicketService;

/**
 * Holds the providers each new GiftCardStoreViewModel is built from.
 */
public final class ServiceProviders {
    public final javax.inject.Provider<AccountService> accountServiceProvider;
    public final javax.inject.Provider<GiftCardProductService> giftCardProductServiceProvider;
    public final javax.inject.Provider<HintScheduler> hintSchedulerProvider;
    public final javax.inject.Provider<AppExecutor> appExecutorProvider;
    public final javax.inject.Provider<SessionService> sessionServiceProvider;
    public final javax.inject.Provider<TicketService> ticketServiceProvider;

    /**
     * Each AppComponent provider type is assigned to a javax.inject.Provider field, so each must
     * implement that interface.
     */
    public ServiceProviders(AppComponent.GiftCardProductServiceProvider giftCardProductServiceProvider, AppComponent.SessionServiceProvider sessionServiceProvider, AppComponent.TicketServiceProvider ticketServiceProvider, AppComponent.AccountServiceProvider accountServiceProvider, AppComponent.HintSchedulerProvider hintSchedulerProvider, AppComponent.AppExecutorProvider appExecutorProvider) {
        this.giftCardProductServiceProvider = giftCardProductServiceProvider;
        this.sessionServiceProvider = sessionServiceProvider;
        this.ticketServiceProvider = ticketServiceProvider;
        this.accountServiceProvider = accountServiceProvider;
        this.hintSchedulerProvider = hintSchedulerProvider;
        this.appExecutorProvider = appExecutorProvider;
    }
}
