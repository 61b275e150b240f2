/*
 * Builds a new FeatureAvailabilityServiceImpl on every get() call by reading a Context, a
 * VelveViaState, a CountryService and a BenchmarkAppConfig from its four injected providers and
 * passing them to the constructor in that order.
 */
package di.factory;

import android.content.Context;

import app.auth2.VelveViaState;
import app.country.CountryService;
import debug.testdata.BenchmarkAppConfig;

public final class ServiceProviderFactory implements h9.b_2 {
    public final bl.a_2<Context> contextProvider;
    public final bl.a_2<VelveViaState> storeInfoProvider;
    public final bl.a_2<CountryService> locationProvider;
    public final bl.a_2<BenchmarkAppConfig> settingsProvider;

    public ServiceProviderFactory(bl.a_2 contextProvider, bl.a_2 storeInfoProvider, bl.a_2 locationProvider, h9.c_2 settingsProvider) {
        this.contextProvider = contextProvider;
        this.storeInfoProvider = storeInfoProvider;
        this.locationProvider = locationProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // Every provider is read again on each call, so any scoping or caching of these four
        // dependencies is left to the providers; the service itself is always newly constructed.
        Context com_context = this.contextProvider.get();
        VelveViaState klarna_storeInfo = this.storeInfoProvider.get();
        CountryService countryservice_location = this.locationProvider.get();
        BenchmarkAppConfig debug_benchmarkAppConfig_settings = this.settingsProvider.get();

        return new FeatureAvailabilityServiceImpl(com_context, klarna_storeInfo, countryservice_location, debug_benchmarkAppConfig_settings);
    }
}
