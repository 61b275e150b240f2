/*
 * Contract for one typed preference that can be set, observed and deleted.
 */
package app.prefs;

import io.reactivex.internal.operators.observable.ObservableMap;

public interface Preference<T> {
    void set(T value);

    ObservableMap observe();

    void delete();

    interface Converter<T> {
        String encode(T value);
        T decode(String value);
    }
}
