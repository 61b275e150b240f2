/*
 * Maps any emission, whose value is ignored, to the preference's current stored value, read while
 * holding the same lock as RxPreference.delete.
 */
package app.prefs;

import app.rx2.functions.Function;

public final class PreferenceGetFunction implements Function {
    public final RxPreference preference;

    public PreferenceGetFunction(RxPreference preference) {
        this.preference = preference;
    }

    @Override
    public Object apply(Object o) throws Exception {
        final RxPreference p = preference;
        synchronized (p) {
            return p.adapter.get(p.key, p.sharedPreferences, p.defaultValue);
        }
    }
}
