/*
 * Turns the device's public IP address into a coarse location, but only while connected to wifi.
 * retrieveCurrentLocation checks connectivity first and returns a Single of null when the device
 * is not on wifi. Otherwise it calls the geolocation service, which is built once in the
 * constructor, and maps the response to a BelnozaLocation with a fixed accuracy. Unsuccessful
 * responses, empty bodies and a 0/0 coordinate become null, and errors go through
 * ReportToCrashlytics, whose fallback also yields null.
 */
package de.belnoza.services.location.wifi_location;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.services.location.BelnozaLocation;
import de.belnoza.util.Connectivity;
import de.belnoza.util.rx.ReportToCrashlytics;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

import unnamed.ApiResponse;
import unnamed.JsonConverterFactory;
import unnamed.JsonMapper;
import unnamed.RxCallAdapters;
import unnamed.ServiceBuilder;

public class WifiLocationProvider {

    private final Context ctx;
    private final FreeGeoIpService freeGeoIpService;

    /**
     * Accuracy radius in meters attached to every IP-derived location, since the response carries
     * none; 10000 means a 10 km radius.
     */
    private final float WIFI_DEFAULT_ACCURACY_METERS = 10000f;

    private final Logger logger;

    public WifiLocationProvider(final Context ctx, final Logger logger) {
        this.ctx = ctx;
        // Built once per provider and reused for every call to retrieveCurrentLocation.
        this.freeGeoIpService = createGeoIpService();
        this.logger = logger;
    }

    /**
     * Returns the location derived from the current IP address, or null when not connected to wifi
     * or when no usable location could be determined.
     *
     * @return the location, or null
     */
    @SuppressWarnings("MissingPermission")
    public Single<BelnozaLocation> retrieveCurrentLocation() {
        // Checked when retrieveCurrentLocation is called, not when the Single is subscribed, so a
        // Single that is kept and subscribed later still reflects the wifi state at call time.
        if (!Connectivity.isConnectedWifi(ctx)) {
            this.logger.d("location-service-wifi-location: not connected to the wifi -> don't update the location");
            return Single.just(null);
        }

        return freeGeoIpService.getIpLocationSingle()
                .map(new Func1<ApiResponse<FreeGeoIpService.FreeGeoIpResult>, BelnozaLocation>() {
                    @Override
                    public BelnozaLocation call(ApiResponse<FreeGeoIpService.FreeGeoIpResult> response) {
                        // Logged for every response, including unsuccessful ones, before the
                        // success check.
                        logger.d("Location by wifi returned code " + response.code());

                        if (response.isSuccessful()) {
                            final FreeGeoIpService.FreeGeoIpResult ipLocation = response.body();
                            if (ipLocation != null) {
                                // Coordinates within 1e-6 degrees of 0 on both axes count as no
                                // location; e.g. lat 0.0000004, lng -0.0000002 gives null, while
                                // lat 0, lng 13.4 passes.
                                if ((Math.abs(ipLocation.latitude) < 1e-6) &&
                                        (Math.abs(ipLocation.longitude) < 1e-6)) {
                                    return null;
                                } else {
                                    // Timestamped with the current time, not the result's
                                    // timeMillis.
                                    return new BelnozaLocation(ipLocation.latitude, ipLocation.longitude, WIFI_DEFAULT_ACCURACY_METERS, System.currentTimeMillis());
                                }
                            } else {
                                // A successful response without a body is reported, then falls
                                // through to the null return below.
                                logger.reportException(new NullPointerException("Ip location is null"));
                            }

                        }
                        return null;
                    }
                })
                .onErrorResumeNext(ReportToCrashlytics.as("geo ip updater")
                        .swallowNetworkingErrors()
                        .andFallbackTo(new Func0<BelnozaLocation>() {
                            // Value supplied by the error handler's fallback, so subscribers
                            // receive a null location instead of that error.
                            @Override
                            public BelnozaLocation call() {
                                return null;
                            }
                        }))
                .doOnSuccess(new Action1<BelnozaLocation>() {
                    @Override
                    public void call(BelnozaLocation belnozaLocation) {
                        // Also runs for null results, so the log reads "null" when no location was
                        // found.
                        logger.d("location-service-wifi-location: got new wifi location: " + belnozaLocation);
                    }
                });
    }

    /**
     * JSON conversion lets the body map to FreeGeoIpResult, and the Rx call adapter lets the
     * interface method return a Single.
     */
    private static FreeGeoIpService createGeoIpService() {
        ServiceBuilder.Builder serviceBuilder = new ServiceBuilder.Builder();
        return serviceBuilder
                .baseUrl(FreeGeoIpService.SERVICE_ENDPOINT)
                .addConverterFactory(JsonConverterFactory.create(JsonMapper.mapper()))
                .addCallAdapterFactory(RxCallAdapters.create())
                .build().create(FreeGeoIpService.class);
    }
}
