/*
 * Takes SharedPreferences from its provider, rejects null with NullPointerException, and returns
 * the result of passing them to k9.k_2.a.
 */
package app.di3;

import android.content.SharedPreferences;

public final class PreferencesProvider implements dagger.internal.Factory {

    public final javax.inject.Provider<SharedPreferences> preferencesProvider;

    public PreferencesProvider(javax.inject.Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {

        SharedPreferences sharedPreferences = preferencesProvider.get();
        if (sharedPreferences == null) {
            throw new NullPointerException("sharedPreferences");
        }
        // Each get runs this again on whatever instance the preferences provider returns.
        return k9.k_2.a(sharedPreferences);
    }
}
