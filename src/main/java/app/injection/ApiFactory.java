/*
 * Dagger factory that builds a new DeepLinkDispatcher on each get() call from seven processor and
 * event-sink providers. get() wraps every provider in DoubleCheck.lazy, so nothing is built until
 * the dispatcher first asks for it, and each Lazy then caches the value it produced. Separate
 * get() calls get separate Lazy wrappers.
 */
package app.injection;

import app.deeplink.AddCardDeepLinkProcessor;
import app.deeplink.ApiKey;
import app.deeplink.GiftCardDeepLinkProcessor;
import app.deeplink.JobStateValue;
import app.deeplink.LoyaltyCardDeepLinkProcessor;
import app.deeplink.LoyaltyCardModule;
import app.deeplink.account.AccountDeepLinkProcessor;
import app.deeplink.account.AccountModule;
import app.factories.EventSink;
import app.passes.deeplink.PassDeepLinkProcessor;
import app.passes.deeplink.PassModule;
import offers2.OfferDeepLinkProcessor;
import offers2.OfferModule;

public final class ApiFactory implements dagger.internal.Factory {
    /**
     * Field names do not follow the types. For example, configProvider supplies the loyalty card
     * processor and clockProvider the offer processor.
     */
    public final javax.inject.Provider<LoyaltyCardDeepLinkProcessor> configProvider;
    public final javax.inject.Provider<GiftCardDeepLinkProcessor> repositoryProvider;
    public final javax.inject.Provider<PassDeepLinkProcessor> authProvider;
    public final javax.inject.Provider<OfferDeepLinkProcessor> clockProvider;
    public final javax.inject.Provider<AccountDeepLinkProcessor> storeProvider;
    public final javax.inject.Provider<AddCardDeepLinkProcessor> policyProvider;
    public final javax.inject.Provider<EventSink> dispatcherProvider;

    /**
     * Each module object is stored directly as the Provider for its processor, so each module type
     * must itself implement that Provider.
     */
    public ApiFactory(LoyaltyCardModule loyaltyCardModule,
                      JobStateValue jobStateValue,
                      PassModule passModule,
                      OfferModule offerModule,
                      AccountModule accountModule,
                      javax.inject.Provider dispatcherProvider) {
        this.configProvider = loyaltyCardModule;
        this.repositoryProvider = jobStateValue;
        this.authProvider = passModule;
        this.clockProvider = offerModule;
        this.storeProvider = accountModule;
        // The add-card processor always comes from this fixed singleton and is not passed in
        // through the constructor.
        this.policyProvider = ApiKey.BackPressedReference.INSTANCE;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final Object get() {
        // Arguments follow field declaration order, which must match DeepLinkDispatcher's
        // constructor parameters.
        return new DeepLinkDispatcher(
                dagger.internal.DoubleCheck.lazy(this.configProvider),
                dagger.internal.DoubleCheck.lazy(this.repositoryProvider),
                dagger.internal.DoubleCheck.lazy(this.authProvider),
                dagger.internal.DoubleCheck.lazy(this.clockProvider),
                dagger.internal.DoubleCheck.lazy(this.storeProvider),
                dagger.internal.DoubleCheck.lazy(this.policyProvider),
                dagger.internal.DoubleCheck.lazy(this.dispatcherProvider));
    }
}
