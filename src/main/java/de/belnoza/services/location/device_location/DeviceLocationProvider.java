package de.belnoza.services.location.device_location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;

import de.belnoza.common.util.Logger;
import de.belnoza.services.location.BetterLocationPicker;
import de.belnoza.services.location.BelnozaLocation;

import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.c;
import rx.e;

import unnamed.Callback;
import unnamed.Cancellable;
import unnamed.Errors;
import unnamed.Mapper;
import unnamed.Schedulers;

/**
 * Turns Android LocationManager data into a feed of BelnozaLocation values. getLocationFeed checks
 * location permissions. It then passes e.b three sources: the best last known fix over enabled
 * providers, and live feeds from the network and passive providers. Each provider feed registers
 * its own LocationListener and removes it through a Cancellable. Every Android Location is
 * converted by toBelnozaLocation. The context, logger and LocationManager are set once in the
 * constructor and shared by all feeds.
 */
public class DeviceLocationProvider {

    private final Context ctx;
    private final Logger lg;
    private final LocationManager locationManager;

    public DeviceLocationProvider(Context ctx, Logger lg) {
        this.ctx = ctx;
        this.lg = lg;
        // The LocationManager is looked up once and reused by every feed and by the last-known
        // lookup.
        this.locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
    }

    public e<BelnozaLocation> getLocationFeed() {
        boolean hasFinePermission = ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasCoarsePermission = ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Having either fine or coarse permission is enough. With neither, the method returns
        // e.c() and no LocationManager call below runs.
        if (!hasFinePermission && !hasCoarsePermission) return e.c();
        // Only the network and passive providers get live feeds. GPS appears only through the
        // last-known lookup, when it is enabled.
        return e.b(
                bestLastKnownLocationSingle().a(),
                locationFeedForLocationProvider(LocationManager.NETWORK_PROVIDER),
                locationFeedForLocationProvider(LocationManager.PASSIVE_PROVIDER)
        ).b(new Callback<BelnozaLocation>() {
            @Override
            public void call(BelnozaLocation val) {
                lg.d("location-service-device-location: next location: " + val);
            }
        }).d(new Mapper<BelnozaLocation, Boolean>() {
            @Override
            public Boolean call(BelnozaLocation belnozaLocation) {
                // True only for non-null values. The last-known source can yield null when no
                // enabled provider has a fix.
                return belnozaLocation != null;
            }
        });
    }

    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    private e<BelnozaLocation> locationFeedForLocationProvider(final String locationProvider) {
        return e.a(new Callback<c<Location>>() {
            @Override
            public void call(final c<Location> locationEmitter) {
                // getProviders(false) also lists disabled providers. So only a provider the device
                // lacks completes at once, and a disabled one is still subscribed.
                if (!locationManager.getProviders(false).contains(locationProvider)) {
                    lg.e("location-service-device-location: provider " + locationProvider + " not supported on this device");
                    locationEmitter.onCompleted();
                } else {
                    final LocationListener locListener = new LocationListener() {

                        @Override
                        public void onLocationChanged(Location location) {
                            locationEmitter.onNext(location);
                        }

                        @Override
                        public void onStatusChanged(String s, int i, Bundle bundle) {
                        }

                        @Override
                        public void onProviderEnabled(String s) {
                        }

                        @Override
                        public void onProviderDisabled(String s) {
                        }
                    };

                    // The Cancellable removes locListener from the LocationManager when the feed
                    // ends. A SecurityException during removal is logged and reported, not
                    // rethrown.
                    locationEmitter.a(new Cancellable() {
                        @Override
                        public void cancel() throws Exception {
                            lg.d("location-service-device-location: feed for provider " + locationProvider + " unsubscribed");
                            try {
                                locationManager.removeUpdates(locListener);
                            } catch (SecurityException e) {
                                lg.e("error unsubscribing from the location manager: " + e.getMessage());
                                lg.stacktraceError(e);
                                Errors.report(e);
                            }
                        }
                    });
                    lg.d("location-service-device-location: feed for provider " + locationProvider + " subscribed");
                    // Minimum distance 0 means updates are not held back by movement. Callbacks
                    // come on the main looper, so the subscribing thread needs no Looper of its
                    // own.
                    try {
                        // 10 Sekunden polling zeit
                        locationManager.requestLocationUpdates(locationProvider, TimeUnit.SECONDS.toMillis(10), 0, locListener, Looper.getMainLooper());
                    } catch (SecurityException e) {
                        // If the request is refused for lack of permission, the exception goes to
                        // onError, followed by onCompleted.
                        locationEmitter.onError(e);
                        locationEmitter.onCompleted();
                    }
                }
            }
        }, c.a.BUFFER).a(Schedulers.defaultScheduler())
                .g(new Mapper<Location, BelnozaLocation>() {
                    @Override
                    public BelnozaLocation call(Location location) {
                        return toBelnozaLocation(location);
                    }
                })
                .f(e.<BelnozaLocation>c()); // suppress errors
    }

    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    private Single<BelnozaLocation> bestLastKnownLocationSingle() {
        // Only enabled providers (getProviders(true)) are asked for a last known fix. A provider
        // with no fix, or one that throws SecurityException, gives null here.
        return e.a(locationManager.getProviders(true))
                .g(new Mapper<String, Location>() {
                    @Override
                    public Location call(String provider) {
                        Location l = null;
                        try {
                            l = locationManager.getLastKnownLocation(provider);
                        } catch (SecurityException e) {
                            lg.e("error getting last known location: " + e.getMessage());
                            lg.stacktraceError(e);
                            Errors.report(e);
                        }
                        return l;
                    }
                }).g(new Mapper<Location, BelnozaLocation>() {
                    @Override
                    public BelnozaLocation call(Location location) {
                        return toBelnozaLocation(location);
                    }
                }).a(null, BetterLocationPicker.asFunc()).k().a();
    }

    /**
     * Copies latitude, longitude, accuracy and time. A null Location, as getLastKnownLocation can
     * return, maps to null.
     */
    private static BelnozaLocation toBelnozaLocation(Location androidLocation) {
        if (androidLocation == null) return null;
        return new BelnozaLocation(androidLocation.getLatitude(), androidLocation.getLongitude(), androidLocation.getAccuracy(), androidLocation.getTime());
    }
}
