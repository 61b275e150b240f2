/*
 * Constructs a new WearConnectorImpl on each get() call, pulling a LoyaltyCardService,
 * PassRepository, AccountService, BarcodeCreator, LogoCache and Context from its six providers at
 * that moment.
 */
package app.giftcard3;

import android.content.Context;

import account.AccountService;
import app.di.modules.BarcodeCreator;
import app.di.core.ScopedProvider;
import inject.Provider2;
import app.logo.LogoCache;
import app.loyalty.LoyaltyCardService;
import app.pass.PassRepository;

public final class GiftCardViewModelFactory implements ScopedProvider {

    public final Provider2<LoyaltyCardService> repositoryProvider;
    public final Provider2<PassRepository> syncProvider;
    public final Provider2<AccountService> cacheProvider;
    public final Provider2<BarcodeCreator> eventProvider;
    public final Provider2<LogoCache> storeProvider;
    public final Provider2<Context> contextProvider;

    public GiftCardViewModelFactory(Provider2<LoyaltyCardService> repositoryProvider, Provider2<PassRepository> syncProvider, Provider2<AccountService> cacheProvider, Provider2<BarcodeCreator> eventProvider, Provider2<LogoCache> storeProvider, Provider2<Context> contextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.syncProvider = syncProvider;
        this.cacheProvider = cacheProvider;
        this.eventProvider = eventProvider;
        this.storeProvider = storeProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The arguments follow the field order, which must match WearConnectorImpl's constructor.
        // Each provider is asked once per call, so whatever scoping the providers apply decides
        // whether instances are shared between connectors.
        return new WearConnectorImpl(this.repositoryProvider.get(), this.syncProvider.get(), this.cacheProvider.get(), this.eventProvider.get(), this.storeProvider.get(), this.contextProvider.get());
    }
}
