/*
 * Turns SharedPreferences changes into a stream of changed keys: each subscription gets its own
 * change listener, and a disposable that unregisters that listener is installed on the emitter
 * before the listener is registered.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.rx2.ObservableOnSubscribe;
import app.rx2.disposable.Disposable;
import app.rx2.internal.CancellableDisposable;
import app.rx2.internal.DisposableHelper;
import app.rx2.observable.ObservableCreate;

public final class PreferenceKeyObservable implements ObservableOnSubscribe<String> {
    public final SharedPreferences preferences;

    public PreferenceKeyObservable(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public final void subscribe(ObservableCreate.CreateEmitter emitter) {
        final PreferenceChangeListener listener = new PreferenceChangeListener(emitter);
        final PreferenceListenerDisposable listenerDisposable = new PreferenceListenerDisposable(this, listener);

        final CancellableDisposable disposable = new CancellableDisposable(listenerDisposable);

        // Installs the disposable on the emitter, disposing any previous one.
        while (true) {
            final Disposable current = (Disposable) emitter.get();

            // If the subscriber has already disposed, the new disposable is disposed at once,
            // which calls PreferenceListenerDisposable.cancel.
            if (current == DisposableHelper.DISPOSED) {
                disposable.dispose();
                break;
            }

            do {
                // compareAndSet is retried while the emitter still holds current; if another
                // thread changed it, the outer loop reads it again.
                if (emitter.compareAndSet(current, disposable)) {
                    if (current != null) {
                        current.dispose();
                    }
                    preferences.registerOnSharedPreferenceChangeListener(listener);
                    return;
                }
            } while (emitter.get() == current);
        }

        preferences.registerOnSharedPreferenceChangeListener(listener);
    }
}
