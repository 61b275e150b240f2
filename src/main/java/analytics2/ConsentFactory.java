package analytics2;

import android.content.SharedPreferences;

import app.rater.RatingStore;

public final class ConsentFactory implements mi.c_2 {
    public final x50.a_2<RatingStore> configProvider;
    public final x50.a_2<NuLogging> storeProvider;
    public final x50.a_2<SharedPreferences> prefsProvider;

    public ConsentFactory(x50.a_2<RatingStore> configProvider2, x50.a_2<NuLogging> storeProvider2, x50.a_2<SharedPreferences> prefsProvider2) {
        this.configProvider = configProvider2;
        this.storeProvider = storeProvider2;
        this.prefsProvider = prefsProvider2;
    }

    @Override
    public final Object get() {
        // Each provider is passed through mi.b_2.a rather than read here. ActionDispatcher
        // receives the three results in config, store, prefs order.
        li.a_2 configProvider = mi.b_2.a(this.configProvider);
        li.a_2 storeProvider = mi.b_2.a(this.storeProvider);
        li.a_2 prefsProvider = mi.b_2.a(this.prefsProvider);
        return new ActionDispatcher(configProvider, storeProvider, prefsProvider);
    }
}
