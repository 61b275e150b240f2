/*
 * Builds a fresh SharedPrefsAbOracle on each get() call from a SharedPreferences and a
 * RatingStore, each taken from its own provider only when get() runs.
 */
package app.abtest;

import android.content.SharedPreferences;

import app.rater.RatingStore;

public final class PreferencesProvider implements inject.Factory {
    public final provide.Provider2<SharedPreferences> preferencesSource;
    public final provide.Provider2<RatingStore> sessionSource;

    public PreferencesProvider(provide.Provider2<SharedPreferences> prefs, provide.Provider2<RatingStore> session) {
        this.preferencesSource = prefs;
        this.sessionSource = session;
    }

    @Override
    public final Object get() {
        // Neither provider is queried at construction, so building this factory never forces
        // either value into being.
        SharedPreferences prefs = this.preferencesSource.get();
        RatingStore session = this.sessionSource.get();
        return new SharedPrefsAbOracle(prefs, session);
    }
}
