/*
 * Cancelling unregisters the change listener from the same SharedPreferences the key observable
 * registered it on, so disposing a subscription stops its key events.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.rx2.functions.Cancellable;

public final class PreferenceListenerDisposable implements Cancellable {
    public final PreferenceKeyObservable source;
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public PreferenceListenerDisposable(PreferenceKeyObservable source, PreferenceChangeListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void cancel() {
        source.preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
