/*
 * Feeds each changed key into an Observable emitter as an onNext item, unless the emitter is
 * already disposed.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.rx2.ObservableEmitter;
import app.rx2.disposable.Disposable;
import app.rx2.internal.DisposableHelper;
import app.rx2.observable.ObservableCreate;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	public final ObservableEmitter emitter;

	public PreferenceChangeListener(ObservableCreate.CreateEmitter emitter) {
		this.emitter = emitter;
	}

	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
		ObservableCreate.CreateEmitter createEmitter = (ObservableCreate.CreateEmitter) this.emitter;
		// A null key ends the stream with onError instead of being emitted.
		if (key == null) {
			createEmitter.onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
		} else if ((Disposable) createEmitter.get() != DisposableHelper.DISPOSED) {
			createEmitter.observer.onNext(key);
		}
	}
}
