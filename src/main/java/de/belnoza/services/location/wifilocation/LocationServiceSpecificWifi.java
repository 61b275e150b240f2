/*
 * Estimates location from the device's public IP address, queried only while Wi-Fi is connected,
 * and keeps the latest reply as JSON in the default shared preferences. getCurrentLocationSingle
 * is the core path: it fetches the geo-IP result, composes a reporting transformer whose fallback
 * supplies the stored result, saves any non-null result and maps it to a Location. distanceTo and
 * updateLocation build on that path. getLastKnownLocationSingle reuses the stored result while it
 * is at most 15 minutes old. The synchronous getCurrentLocation always throws.
 */
package de.belnoza.services.location.wifilocation;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.support.annotation.Nullable;
import android.support.v7.preference.PreferenceManager;

import com.google.gson.Gson;

import de.belnoza.services.location.LocationHelper;
import de.belnoza.services.location.LocationServiceSpecific;
import de.belnoza.util.Connectivity;
import de.belnoza.util.rx.ReportToCrashlytics;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocationServiceSpecificWifi implements LocationServiceSpecific {

    private static final String PREFS_KEY_WIFI_LOCATION = "wifi_location";
    /**
     * 15 * 60 * 1000 = 900000 ms.
     */
    private static final int MAX_AGE_MILLIS = 15 * 60 * 1000;
    private final Context context;

    public LocationServiceSpecificWifi(Context context) {
        this.context = context;
    }

    /**
     * A new Retrofit client is built on every call; the call adapter runs requests on the io
     * scheduler.
     */
    static FreeGeoIpService createGeoIpService() {
        return new Retrofit.Builder()
                .baseUrl(FreeGeoIpService.SERVICE_ENDPOINT)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FreeGeoIpService.class);
    }

    private void saveToPrefs(FreeGeoIpService.FreeGeoIpResult freeGeoIpResult) {
        // apply() commits the write in the background, without blocking the caller.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        sp.edit().putString(PREFS_KEY_WIFI_LOCATION, gson.toJson(freeGeoIpResult))
                .apply();
    }

    @Override
    public Single<Float> distanceTo(final double latitude, final double longitude) {
        return getCurrentLocationSingle().map(new Func1<Location, Float>() {
            @Override
            public Float call(@Nullable Location location) {
                // A missing location maps to Float.MAX_VALUE, the same convention the GPS
                // implementation uses.
                return location != null ?
                        LocationHelper.distanceBetween(location, latitude, longitude) :
                        Float.MAX_VALUE;
            }
        });
    }

    @Deprecated
    @Override
    public Location getCurrentLocation() {
        // Callers must use the Single variant; this method never returns.
        throw new RuntimeException("Use getCurrentLocationSingle() instead");
    }

    @Override
    public Single<Location> getCurrentLocationSingle() {

        // Connectivity is checked when the Single is built, not when it is subscribed.
        final boolean isWifiConnected = Connectivity.isConnectedWifi(context);
        if (isWifiConnected) {

            return createGeoIpService()
                    .getIpLocationSingle()

                    .compose(ReportToCrashlytics.as("geo ip location")
                            .swallowNetworkingErrors()
                            .andFallbackTo(
                                    new Func0<Single<? extends FreeGeoIpService.FreeGeoIpResult>>() {
                                        @Override
                                        public Single<? extends FreeGeoIpService.FreeGeoIpResult> call() {
                                            // Yields null when nothing is stored; the later steps
                                            // tolerate null.
                                            return Single.just(getLastKnownLocationFromPrefs());
                                        }
                                    }))

                    .doOnSuccess(new Action1<FreeGeoIpService.FreeGeoIpResult>() {
                        @Override
                        public void call(FreeGeoIpService.FreeGeoIpResult freeGeoIpResult) {
                            // Null results are not saved, so a failed fetch leaves the stored
                            // reply in place.
                            if (freeGeoIpResult != null) {
                                saveToPrefs(freeGeoIpResult);
                            }
                        }
                    })
                    .map(new Func1<FreeGeoIpService.FreeGeoIpResult, Location>() {
                        @Override
                        public Location call(FreeGeoIpService.FreeGeoIpResult freeGeoIpResult) {
                            return freeGeoIpResult == null ? null : freeGeoIpResult.toAndroidLocation();
                        }
                    });

        } else {
            // Off Wi-Fi there is no request and no fallback to the stored result.
            return Single.just((Location) null);
        }
    }

    @Nullable
    @Override
    public Location getLastKnownLocation() {
        // Unlike getLastKnownLocationSingle, this returns the stored result at any age.
        final FreeGeoIpService.FreeGeoIpResult freeGeoIpResult = getLastKnownLocationFromPrefs();
        return freeGeoIpResult != null ? freeGeoIpResult.toAndroidLocation() : null;
    }

    @Nullable
    private FreeGeoIpService.FreeGeoIpResult getLastKnownLocationFromPrefs() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final String lastKnownLocationJson = sp.getString(PREFS_KEY_WIFI_LOCATION, null);
        // Returns null when nothing has been stored yet.
        return lastKnownLocationJson != null ?
                new Gson().fromJson(lastKnownLocationJson, FreeGeoIpService.FreeGeoIpResult.class) :
                null;
    }

    @Override
    public Single<Location> getLastKnownLocationSingle() {
        return Single.just(getLastKnownLocationFromPrefs())
                .flatMap(new Func1<FreeGeoIpService.FreeGeoIpResult, Single<? extends Location>>() {
                    @Override
                    public Single<? extends Location> call(@Nullable FreeGeoIpService.FreeGeoIpResult freeGeoIpResult) {
                        // Example: a result stored 600000 ms ago passes (600000 <= 900000); one
                        // stored 1200000 ms ago triggers a fresh fetch, which off Wi-Fi emits null
                        // even though a stored result exists.
                        if (freeGeoIpResult != null &&
                            System.currentTimeMillis() - freeGeoIpResult.timeMillis <= MAX_AGE_MILLIS) {

                            return Single.just(freeGeoIpResult.toAndroidLocation());
                        } else {
                            return getCurrentLocationSingle();
                        }
                    }
                });
    }

    @Override
    public Single<Location> updateLocation() {
        // Refreshing is the same operation as reading the current location, so a successful
        // refresh also updates the stored result.
        return getCurrentLocationSingle();
    }

}
