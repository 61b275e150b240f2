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

public final class ApiFactory implements mi.c_2 {
    public final x50.a_2<LoyaltyCardDeepLinkProcessor> configProvider;
    public final x50.a_2<GiftCardDeepLinkProcessor> repositoryProvider;
    public final x50.a_2<PassDeepLinkProcessor> authProvider;
    public final x50.a_2<OfferDeepLinkProcessor> clockProvider;
    public final x50.a_2<AccountDeepLinkProcessor> storeProvider;
    public final x50.a_2<AddCardDeepLinkProcessor> policyProvider;
    public final x50.a_2<EventSink> dispatcherProvider;

    public ApiFactory(LoyaltyCardModule loyaltyCardModule,
                      JobStateValue jobStateValue,
                      PassModule passModule,
                      OfferModule offerModule,
                      AccountModule accountModule,
                      x50.a_2 dispatcherProvider) {
        // The modules are stored as the providers themselves. Each field's type names the
        // processor it supplies.
        this.configProvider = loyaltyCardModule;
        this.repositoryProvider = jobStateValue;
        this.authProvider = passModule;
        this.clockProvider = offerModule;
        this.storeProvider = accountModule;
        // This provider is always the fixed ApiKey.BackPressedReference.INSTANCE and never a
        // constructor argument.
        this.policyProvider = ApiKey.BackPressedReference.INSTANCE;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a new DeepLinkDispatcher. The argument order is loyalty card, gift
        // card, pass, offer, account, add card, then event sink.
        return new DeepLinkDispatcher(
                mi.b_2.a(this.configProvider),
                mi.b_2.a(this.repositoryProvider),
                mi.b_2.a(this.authProvider),
                mi.b_2.a(this.clockProvider),
                mi.b_2.a(this.storeProvider),
                mi.b_2.a(this.policyProvider),
                mi.b_2.a(this.dispatcherProvider));
    }
}
