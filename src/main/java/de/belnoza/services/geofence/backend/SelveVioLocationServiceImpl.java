/*
 * Looks up a backend id in the app state's SelveVio source map. When the id has a source, it asks
 * BelnozaBackend for that source's locations, keeps those within the requested radius of the given
 * position, and wraps each as a STORE_BACKEND GeoFenceDataHolder tagged with the backend id. A
 * missing map or an unknown id yields e.c() at once, without a backend call. isInfoAvailable
 * applies the same map test, so it predicts whether getLocationsAroundMe will query the backend.
 */
package de.belnoza.services.geofence.backend;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.communication.dto.app_state.AppState;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.geofence.manager.GeoFenceDataHolder;
import de.belnoza.services.location.BelnozaLocation;
import de.belnoza.services.location.helper.LocationHelper;

import java.util.Map;

import rx.e;

import unnamed.BackgroundSchedulers;
import unnamed.MappingFunction;

public class SelveVioLocationServiceImpl implements SelveVioLocationService {

    private final BelnozaBackend backend;
    private final AppStateManager stateManager;
    private final Logger logger;

    SelveVioLocationServiceImpl(BelnozaBackend backend, AppStateManager stateManager,
            Logger logger) {
        this.backend = backend;
        this.stateManager = stateManager;
        this.logger = logger;
    }

    @Override public e<GeoFenceDataHolder> getLocationsAroundMe(final String backendId,
            final BelnozaLocation location, final float radiusMeters) {
        // The app state is read once per call and captured by the last mapping function, so every
        // fence built from this response uses that snapshot's configured fence radius.
        final AppState appState = stateManager.getAppState();
        final Map<String, String> sourcesMapping = appState.getSelveVioLocationSources();
        if (sourcesMapping == null) {
            return e.c();
        } else if (!sourcesMapping.containsKey(backendId)) {
            return e.c();
        } else {
            String source = sourcesMapping.get(backendId);
            logger.d("Handling card assisstant source: " + source);

            // The distance test uses the radiusMeters argument, but each built fence takes its
            // radius from getSelveVioConfig().getAndroid().getFenceRadius(), so the search radius
            // and the fence radius can differ.
            return backend.getSelveVioLocations(source)
                    .g(e.<SelveVioLocations>c())
                    .b(BackgroundSchedulers.background())
                    .f(new MappingFunction<SelveVioLocations, Iterable<SelveVioLocation>>() {
                        @Override public Iterable<SelveVioLocation> call(
                                SelveVioLocations selveVioLocations) {
                            return selveVioLocations.getLocations();
                        }
                    })
                    .d(new MappingFunction<SelveVioLocation, Boolean>() {
                        @Override public Boolean call(SelveVioLocation selveVioLocation) {
                            // Example: with radiusMeters 500, a computed distance of exactly 500
                            // keeps the location because the comparison is <=, while 500.1 drops
                            // it.
                            return LocationHelper.distanceBetween(
                                    location,
                                    selveVioLocation.getLat(),
                                    selveVioLocation.getLng()
                            ) <= radiusMeters;
                        }
                    })
                    .g(new MappingFunction<SelveVioLocation, GeoFenceDataHolder>() {
                        @Override
                        public GeoFenceDataHolder call(SelveVioLocation selveVioLocation) {
                            return new GeoFenceDataHolder.Builder(
                                    selveVioLocation.getLat(),
                                    selveVioLocation.getLng(),
                                    appState.getSelveVioConfig().getAndroid().getFenceRadius(),
                                    GeoFenceDataHolder.FenceType.STORE_BACKEND
                            ).providerId(
                                    backendId
                            ).build();
                        }
                    });

        }
    }

    @Override public boolean isInfoAvailable(String backendId) {
        Map<String, String> sourcesMapping = stateManager.getAppState().getSelveVioLocationSources();
        return sourcesMapping != null && sourcesMapping.containsKey(backendId);
    }

}
