/*
 * Dagger factory that serves two bindings through raw providers, choosing the pair of types by the
 * kind field fixed at construction. kind 0 reads SharedPreferences and a RatingStore to build an
 * AbTestManager; every other value, such as 1 or -1, reads a SyncedDataStoreApi and a
 * LocationService to build a UsageTrackingServiceImpl.
 */
package app.abtest;

import android.content.SharedPreferences;

import app.rater.RatingStore;
import app.location.wifi.LocationService;
import app.sync5.SyncedDataStoreApi;
import app.usage.UsageTrackingServiceImpl;

public final class PreferenceStoreFactory implements dagger.internal.Factory {
    public final int kind;
    public final javax.inject.Provider firstSource;
    public final javax.inject.Provider secondSource;

    public PreferenceStoreFactory(javax.inject.Provider firstSource, javax.inject.Provider secondSource, int kind) {
        this.kind = kind;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    // kind selects which of the two instances is built
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // The providers are untyped, so a provider pair that does not match kind fails
                // here with ClassCastException.
                SharedPreferences preferences = (SharedPreferences) this.firstSource.get();
                RatingStore ratingStore = (RatingStore) this.secondSource.get();
                return new AbTestManager(preferences, ratingStore);
            }
            default: {
                SyncedDataStoreApi dataStoreApi = (SyncedDataStoreApi) this.firstSource.get();
                LocationService locationService = (LocationService) this.secondSource.get();
                return new UsageTrackingServiceImpl(dataStoreApi, locationService);
            }
        }
    }
}
