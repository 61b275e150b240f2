/*
 * Creates a new ReferrerService on every get call, from the current context and shared
 * preferences. The constructor takes preferences first, while ReferrerService takes context first.
 */
package app.referrer;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<SharedPreferences> preferencesProvider;

    public PreferencesFactory(javax.inject.Provider<SharedPreferences> preferencesProvider, javax.inject.Provider<Context> contextProvider) {
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        SharedPreferences preferences = this.preferencesProvider.get();
        Context context = this.contextProvider.get();
        return new ReferrerService(context, preferences);
    }
}
