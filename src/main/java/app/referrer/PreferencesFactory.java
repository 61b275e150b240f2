package app.referrer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every get() builds a new ReferrerService, reading the preferences provider first and then the
 * context provider.
 */
public final class PreferencesFactory implements mi.c_2 {
    public final x50.a_2<Context> contextProvider;
    public final x50.a_2<SharedPreferences> preferencesProvider;

    public PreferencesFactory(x50.a_2<SharedPreferences> preferencesProvider, x50.a_2<Context> contextProvider2) {
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider2;
    }

    @Override
    public final Object get() {
        SharedPreferences preferences = this.preferencesProvider.get();
        Context context = this.contextProvider.get();
        return new ReferrerService(context, preferences);
    }
}
