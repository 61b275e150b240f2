/*
 * Builds a new PassProcessor on each get() call from three providers. The LogoService and Context
 * are fetched from their providers at that moment, and the logger provider is handed over wrapped
 * by Lazies.lazy. The constructor's asserts reject null providers only when Java assertions are
 * enabled; create is a static shorthand for the constructor.
 */
package de.belnoza.services.passbook.parser;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.services.pictures.LogoService;

import unnamed.Factory;
import unnamed.Lazies;
import unnamed.Provider2;

public final class PassProcessor_Factory implements Factory<PassProcessor> {
    private final Provider2<LogoService> storeLogoServiceProvider;
    private final Provider2<Logger> loggerProvider;
    private final Provider2<Context> contextProvider;

    public PassProcessor_Factory(Provider2<LogoService> storeLogoServiceProvider, Provider2<Logger> loggerProvider, Provider2<Context> contextProvider) {
        assert storeLogoServiceProvider != null;
        this.storeLogoServiceProvider = storeLogoServiceProvider;
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public PassProcessor get() {
        return new PassProcessor(storeLogoServiceProvider.get(), Lazies.lazy(loggerProvider), contextProvider.get());
    }

    public static Factory<PassProcessor> create(Provider2<LogoService> storeLogoServiceProvider, Provider2<Logger> loggerProvider, Provider2<Context> contextProvider) {
        return new PassProcessor_Factory(storeLogoServiceProvider, loggerProvider, contextProvider);
    }
}
