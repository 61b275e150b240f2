/*
 * Dagger factory that builds a new ActionDispatcher on every get call. It hands over the
 * RatingStore, NuLogging and SharedPreferences providers wrapped by DoubleCheck.lazy instead of
 * resolved instances.
 */
package analytics2;

import android.content.SharedPreferences;

import app.rater.RatingStore;

public final class ConsentFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<RatingStore> configProvider;
    public final javax.inject.Provider<NuLogging> storeProvider;
    public final javax.inject.Provider<SharedPreferences> prefsProvider;

    public ConsentFactory(javax.inject.Provider<RatingStore> configProvider2, javax.inject.Provider<NuLogging> storeProvider2, javax.inject.Provider<SharedPreferences> prefsProvider2) {
        this.configProvider = configProvider2;
        this.storeProvider = storeProvider2;
        this.prefsProvider = prefsProvider2;
    }

    @Override
    public final Object get() {
        // get itself never asks a provider for an instance; each Lazy calls its provider at most
        // once, on its own first get, and reuses that result afterwards.
        dagger.Lazy configProvider = dagger.internal.DoubleCheck.lazy(this.configProvider);
        dagger.Lazy storeProvider = dagger.internal.DoubleCheck.lazy(this.storeProvider);
        dagger.Lazy prefsProvider = dagger.internal.DoubleCheck.lazy(this.prefsProvider);
        return new ActionDispatcher(configProvider, storeProvider, prefsProvider);
    }
}
