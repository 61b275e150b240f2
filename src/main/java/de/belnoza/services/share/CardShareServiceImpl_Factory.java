/*
 * Builds CardShareServiceImpl instances from four stored suppliers. get() forwards them to the
 * static provideInstance, which constructs a new CardShareServiceImpl on every call. create
 * mirrors the constructor, and newCardShareServiceImpl accepts already prepared arguments.
 */
package de.belnoza.services.share;

import de.belnoza.communication.BelnozaBackend;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.stores.ProviderManager;

import unnamed.avs;
import unnamed.avw;
import unnamed.avx;
import unnamed.bkl;

public final class CardShareServiceImpl_Factory implements avx<CardShareServiceImpl> {
    private final bkl<BelnozaBackend> backendProvider;
    private final bkl<AccountService> accountServiceProvider;
    private final bkl<LoyaltyCardService> loyaltyCardServiceProvider;
    private final bkl<ProviderManager> providerManagerProvider;

    public CardShareServiceImpl_Factory(bkl<BelnozaBackend> backendProvider, bkl<AccountService> accountServiceProvider, bkl<LoyaltyCardService> loyaltyCardServiceProvider, bkl<ProviderManager> providerManagerProvider) {
        this.backendProvider = backendProvider;
        this.accountServiceProvider = accountServiceProvider;
        this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
        this.providerManagerProvider = providerManagerProvider;
    }

    @Override
    public CardShareServiceImpl get() {
        return provideInstance(this.backendProvider, this.accountServiceProvider, this.loyaltyCardServiceProvider, this.providerManagerProvider);
    }

    public static CardShareServiceImpl provideInstance(bkl<BelnozaBackend> backendProvider, bkl<AccountService> accountServiceProvider, bkl<LoyaltyCardService> loyaltyCardServiceProvider, bkl<ProviderManager> providerManagerProvider) {
        // Only the LoyaltyCardService and ProviderManager suppliers are resolved here with get().
        // The backend and account service suppliers are passed through avw.b instead, producing
        // the avs values that the constructor's first two parameters take, as
        // newCardShareServiceImpl's signature shows. Changing either form means changing the
        // constructor too.
        return new CardShareServiceImpl(avw.b(backendProvider), avw.b(accountServiceProvider), loyaltyCardServiceProvider.get(), providerManagerProvider.get());
    }

    public static CardShareServiceImpl_Factory create(bkl<BelnozaBackend> backendProvider, bkl<AccountService> accountServiceProvider, bkl<LoyaltyCardService> loyaltyCardServiceProvider, bkl<ProviderManager> providerManagerProvider) {
        return new CardShareServiceImpl_Factory(backendProvider, accountServiceProvider, loyaltyCardServiceProvider, providerManagerProvider);
    }

    /**
     * No supplier is involved here, so callers must provide the avs values for the backend and
     * account service themselves.
     */
    public static CardShareServiceImpl newCardShareServiceImpl(avs<BelnozaBackend> backend, avs<AccountService> accountService, LoyaltyCardService loyaltyCardService, ProviderManager providerManager) {
        return new CardShareServiceImpl(backend, accountService, loyaltyCardService, providerManager);
    }

}
