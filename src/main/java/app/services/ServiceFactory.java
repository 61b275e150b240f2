/*
 * Dagger factory that builds a new ServiceContainer on every get from a Context, a
 * VelveViaConfigurationService, a CountryService and a Flags instance.
 */
package app.services;

import android.content.Context;

import evvivel.VelveViaConfigurationService;
import country.CountryService;
import testdata.Flags;

public final class ServiceFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<VelveViaConfigurationService> optionsProvider;
    public final javax.inject.Provider<CountryService> storageProvider;
    public final javax.inject.Provider<Flags> loggerProvider;

    public ServiceFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<VelveViaConfigurationService> optionsProvider, javax.inject.Provider<CountryService> storageProvider, javax.inject.Provider<Flags> loggerProvider) {
        this.contextProvider = contextProvider;
        this.optionsProvider = optionsProvider;
        this.storageProvider = storageProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        // All four providers are asked eagerly, in this order, each time get runs; their own
        // scoping decides whether the instances are shared.
        Context context = this.contextProvider.get();
        VelveViaConfigurationService options = this.optionsProvider.get();
        CountryService storage = this.storageProvider.get();
        Flags logger = this.loggerProvider.get();
        // Arguments are matched by type in constructor order; the variables named storage and
        // logger hold the CountryService and the Flags.
        return new ServiceContainer(context, options, storage, logger);
    }
}
