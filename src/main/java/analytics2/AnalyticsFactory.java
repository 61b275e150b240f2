package analytics2;

import android.content.SharedPreferences;

import app.abtest.AbTestProvider;
import app.api.QueryApi;
import app.remoteconfig.RemoteConfigSource;
import analytics.global.GlobalPropertiesFeeds;
import com.mixpanel.android.mpmetrics.i_2;
import rollout.JalriRixService;

public final class AnalyticsFactory implements mi.c_2 {
    public final x50.a_2<GlobalPropertiesFeeds> identityProvider;
    public final x50.a_2<RemoteConfigSource> clockProvider;
    public final x50.a_2<i_2> mixpanelProvider;
    public final x50.a_2<QueryApi> sessionProvider;
    public final x50.a_2<SharedPreferences> prefsProvider;
    public final x50.a_2<AbTestProvider> settingsProvider;
    public final x50.a_2<JalriRixService> networkProvider;

    /**
     * Parameters come in a different order from the field declarations. Callers must follow this
     * parameter order, with the prefs provider first and the JalriRixService provider last.
     */
    public AnalyticsFactory(x50.a_2<SharedPreferences> prefsProvider2, x50.a_2<GlobalPropertiesFeeds> identityProvider2, x50.a_2<QueryApi> sessionProvider2, x50.a_2<i_2> mixpanelProvider2, x50.a_2<AbTestProvider> settingsProvider2,
            x50.a_2<RemoteConfigSource> clockProvider2, x50.a_2<JalriRixService> networkProvider2) {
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
        // compiles, since all are li.a_2.
        li.a_2 prefsProvider = mi.b_2.a(this.prefsProvider);
        li.a_2 identityProvider = mi.b_2.a(this.identityProvider);
        li.a_2 sessionProvider = mi.b_2.a(this.sessionProvider);
        li.a_2 mixpanelProvider = mi.b_2.a(this.mixpanelProvider);
        li.a_2 settingsProvider = mi.b_2.a(this.settingsProvider);
        li.a_2 clockProvider = mi.b_2.a(this.clockProvider);
        li.a_2 networkProvider = mi.b_2.a(this.networkProvider);
        return new NuLogging(prefsProvider, identityProvider, sessionProvider, mixpanelProvider, settingsProvider, clockProvider, networkProvider);
    }
}
