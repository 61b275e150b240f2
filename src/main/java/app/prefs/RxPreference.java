/*
 * Binds one key of a SharedPreferences to a typed value: set and delete write through an editor
 * with apply, and observe returns a stream built once in the constructor from the shared
 * key-change stream. Reading and writing the stored type is delegated to the accessor, so the same
 * class serves any type.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.rx2.Flowable;
import app.rx2.ObservableSource;
import app.rx2.observable.ObservableConcatMap;
import app.rx2.observable.ObservableFilter;
import app.rx2.observable.ObservableFromArray;
import app.rx2.observable.ObservableJust;
import app.rx2.observable.ObservableMap;
import app.rx2.observable.ObservableRefCount;

public final class RxPreference<T> implements Preference<T> {
    public final SharedPreferences sharedPreferences;
    public final String key;
    public final T defaultValue;
    public final PreferenceAccessor<T> adapter;
    public final ObservableMap observable;

    public RxPreference(SharedPreferences sharedPreferences, String key, Object defaultValue, PreferenceAccessor adapter, ObservableRefCount keyChanges) {
        this.sharedPreferences = sharedPreferences;
        this.key = key;
        this.defaultValue = (T) defaultValue;
        this.adapter = adapter;
        // Emits once on subscription, then on every change of this key, and maps each emission to the stored value.
        KeyMatchPredicate predicate = new KeyMatchPredicate(key);
        ObservableFilter filtered = new ObservableFilter<>(keyChanges, predicate);
        // The leading item's content is never used, since PreferenceGetFunction ignores its input;
        // concat subscribes to the filtered changes only after it.
        ObservableSource[] sources = {new ObservableJust<>("<init>"), filtered};
        ObservableConcatMap withInitial = new ObservableConcatMap<>(new ObservableFromArray<>(sources), Flowable.BUFFER_SIZE);
        PreferenceGetFunction function = new PreferenceGetFunction(this);
        this.observable = new ObservableMap<>(withInitial, function);
    }

    @Override
    public ObservableMap observe() {
        return observable;
    }

    @Override
    public synchronized void delete() {
        sharedPreferences.edit().remove(key).apply();
    }

    @Override
    public void set(T value) {
        // Null is rejected before an editor is opened; removing the key is done through delete
        // instead.
        if (value == null) throw new NullPointerException("value == null");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        adapter.put(key, value, editor);
        editor.apply();
    }

    public interface PreferenceAccessor<T> {
        void put(String key, T value, SharedPreferences.Editor editor);

        T get(String key, SharedPreferences preferences, T defaultValue);
    }
}
