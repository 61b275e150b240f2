package analytics2;

import android.content.SharedPreferences;

import app.abtest.AbTestProvider;
import app.api.QueryApi;
import app.remoteconfig.RemoteConfigSource;
import analytics.global.GlobalPropertiesFeeds;
import com.mixpanel.android.mpmetrics.i_2;
import rollout.JalriRixService;

public final class AnalyticsFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<GlobalPropertiesFeeds> identityProvider;
    public final javax.inject.Provider<RemoteConfigSource> clockProvider;
    public final javax.inject.Provider<i_2> mixpanelProvider;
    public final javax.inject.Provider<QueryApi> sessionProvider;
    public final javax.inject.Provider<SharedPreferences> prefsProvider;
    public final javax.inject.Provider<AbTestProvider> settingsProvider;
    public final javax.inject.Provider<JalriRixService> networkProvider;

    /**
     * Parameters come in a different order from the field declarations. Callers must follow this
     * parameter order, with the prefs provider first and the JalriRixService provider last.
     */
    public AnalyticsFactory(javax.inject.Provider<SharedPreferences> prefsProvider2, javax.inject.Provider<GlobalPropertiesFeeds> identityProvider2, javax.inject.Provider<QueryApi> sessionProvider2, javax.inject.Provider<i_2> mixpanelProvider2, javax.inject.Provider<AbTestProvider> settingsProvider2,
            javax.inject.Provider<RemoteConfigSource> clockProvider2, javax.inject.Provider<JalriRixService> networkProvider2) {
        this.prefsProvider = prefsProvider2;
        this.identityProvider = identityProvider2;
        this.sessionProvider = sessionProvider2;
        this.mixpanelProvider = mixpanelProvider2;
        this.settingsProvider = settingsProvider2;
        this.clockProvider = clockProvider2;
        this.networkProvider = networkProvider2;
    }

    @Override
    public final Object get() {
        // Providers are passed through mi.b_2.a, not read. NuLogging receives them in this order:
        // prefs, identity, session, mixpanel, settings, clock, network. Swapping two still
        // compiles, since all are dagger.Lazy.
        dagger.Lazy prefsProvider = dagger.internal.DoubleCheck.lazy(this.prefsProvider);
        dagger.Lazy identityProvider = dagger.internal.DoubleCheck.lazy(this.identityProvider);
        dagger.Lazy sessionProvider = dagger.internal.DoubleCheck.lazy(this.sessionProvider);
        dagger.Lazy mixpanelProvider = dagger.internal.DoubleCheck.lazy(this.mixpanelProvider);
        dagger.Lazy settingsProvider = dagger.internal.DoubleCheck.lazy(this.settingsProvider);
        dagger.Lazy clockProvider = dagger.internal.DoubleCheck.lazy(this.clockProvider);
        dagger.Lazy networkProvider = dagger.internal.DoubleCheck.lazy(this.networkProvider);
        return new NuLogging(prefsProvider, identityProvider, sessionProvider, mixpanelProvider, settingsProvider, clockProvider, networkProvider);
    }
}
