package app.services;

import android.content.Context;

import evvivel.VelveViaConfigurationService;
import country.CountryService;
import testdata.Flags;

public final class ServiceFactory implements mi.c_2 {
    public final x50.a_2<Context> contextProvider;
    public final x50.a_2<VelveViaConfigurationService> optionsProvider;
    public final x50.a_2<CountryService> storageProvider;
    public final x50.a_2<Flags> loggerProvider;

    public ServiceFactory(x50.a_2<Context> contextProvider, x50.a_2<VelveViaConfigurationService> optionsProvider, x50.a_2<CountryService> storageProvider, x50.a_2<Flags> loggerProvider) {
        this.contextProvider = contextProvider;
        this.optionsProvider = optionsProvider;
        this.storageProvider = storageProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Every call reads all four providers in context, options, storage, logger order and builds a
     * new ServiceContainer. Nothing is cached between calls.
     */
    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        VelveViaConfigurationService options = this.optionsProvider.get();
        CountryService storage = this.storageProvider.get();
        Flags logger = this.loggerProvider.get();
        return new ServiceContainer(context, options, storage, logger);
    }
}
