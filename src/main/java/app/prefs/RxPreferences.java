/*
 * Creates typed preferences over one SharedPreferences that share a single stream of changed keys,
 * which each preference filters for its own key.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.rx2.observable.ObservableCreate;
import app.rx2.observable.ObservablePublish;
import app.rx2.observable.ObservablePublishAlt;
import app.rx2.observable.ObservableRefCount;

import java.util.concurrent.atomic.AtomicReference;

public final class RxPreferences {
	public static final Integer DEFAULT_INT = 0;
	public static final Long DEFAULT_LONG = 0L;

	public final SharedPreferences preferences;
	public final ObservableRefCount changes;

	public RxPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
		// One shared, reference-counted stream of changed keys for all preferences.
		PreferenceKeyObservable keyObservable = new PreferenceKeyObservable(preferences);
		ObservableCreate create = new ObservableCreate<>(keyObservable);
		AtomicReference reference = new AtomicReference<>();
		ObservablePublish.PublishSource publishSource = new ObservablePublish.PublishSource<>(reference);
		ObservablePublish published = new ObservablePublish<>(publishSource, create, reference);
		// Publishing with reference counting lets every preference share one upstream
		// subscription, so one change listener serves them all while any subscriber is active.
		this.changes = new ObservableRefCount<>(new ObservablePublishAlt<>(published.source));
	}

	public static RxPreferences create(SharedPreferences preferences) {
		if (preferences == null) throw new NullPointerException("preferences == null");
		return new RxPreferences(preferences);
	}

	public RxPreference longPreference(String key, Long defaultValue) {
		if (key == null) throw new NullPointerException("key == null");
		// Key and default are both required here; a null default would otherwise fail later when
		// LongPrefAdapter unboxes it.
		if (defaultValue == null) throw new NullPointerException("defaultValue == null");
		return new RxPreference<>(preferences, key, defaultValue, LongPrefAdapter.INSTANCE, changes);
	}
}
