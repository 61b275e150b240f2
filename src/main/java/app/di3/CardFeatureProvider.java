/*
 * Provides a shortcut updater that depends on the API level. On API 25 and later it builds a
 * ShortcutUpdaterImpl from the context, the loyalty card service and the logo cache; below that it
 * returns a NoOpShortcutUpdater. Both services are wrapped by b_2.a as dagger.Lazy values, and get
 * is called on them only in the API 25+ branch.
 */
package app.di3;

import android.content.Context;
import android.os.Build;

import app.logo.LogoCache;
import app.loyalty.LoyaltyCardService;
import app.shortcut.NoOpShortcutUpdater;
import app.shortcut.ShortcutUpdaterImpl;
import app.di.core.b_2;
import app.di.core.c_2;
import app.di.core.d_2;
import o60.l_2;

public final class CardFeatureProvider implements c_2 {
    public final javax.inject.Provider<LoyaltyCardService> cardServiceProvider;
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<LogoCache> providerLogoServiceProvider;

    /**
     * The third argument is typed d_2 but is stored in a Provider<Context> field, so d_2 must be a
     * Provider of Context.
     */
    public CardFeatureProvider(javax.inject.Provider cardServiceProvider, javax.inject.Provider providerLogoServiceProvider, d_2 contextProvider) {
        this.cardServiceProvider = cardServiceProvider;
        this.providerLogoServiceProvider = providerLogoServiceProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        dagger.Lazy cardService = b_2.a(this.cardServiceProvider);
        dagger.Lazy providerLogoService = b_2.a(this.providerLogoServiceProvider);
        Context context = this.contextProvider.get();
        // The checks run in order: card service, logo service, then context. The first null one is
        // reported by name through l_2.q, and the throw null ends the call if l_2.q returns.
        if (cardService == null) {
            l_2.q("cardService");
            throw null;
        }
        if (providerLogoService == null) {
            l_2.q("providerLogoService");
            throw null;
        }
        if (context == null) {
            l_2.q("context");
            throw null;
        }
        // The real updater is only used from API level 25 on, below that a no-op one
        if (Build.VERSION.SDK_INT >= 25) {
            // Calling get on the Lazy resolves the service, which is checked against null and cast
            // to LoyaltyCardService.
            Object cardServiceInstance = cardService.get();
            l_2.e(cardServiceInstance, "get(...)");
            LoyaltyCardService loyaltyCardService = (LoyaltyCardService) cardServiceInstance;
            Object logoServiceInstance = providerLogoService.get();
            l_2.e(logoServiceInstance, "get(...)");
            LogoCache logoCache = (LogoCache) logoServiceInstance;
            return new ShortcutUpdaterImpl(context, loyaltyCardService, logoCache);
        }
        // On this path neither Lazy is read.
        return new NoOpShortcutUpdater();
    }
}
