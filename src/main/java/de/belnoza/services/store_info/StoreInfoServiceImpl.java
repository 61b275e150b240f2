/*
 * Builds a stream of a provider's stores near the user. A function passed over the app state feed
 * picks the provider's source, and each source is fetched from the backend as a StoreInfoDto. Each
 * DTO is then paired with the best current location from the location feed. The pairing function
 * keeps only store locations within 10 km, sorts them nearest first and wraps them in a StoreInfo.
 * It returns null when the source or DTO is missing, the location is missing or no store is in
 * range, so subscribers must be ready for null results.
 */
package de.belnoza.services.store_info;

import android.content.Context;

import de.belnoza.communication.BelnozaBackend;
import de.belnoza.communication.dto.app_state.AppState;
import de.belnoza.communication.dto.store_info.Location;
import de.belnoza.communication.dto.store_info.StoreInfoDto;
import de.belnoza.communication.dto.store_info.StoreLocation;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.location.LocationState;
import de.belnoza.services.location.BelnozaLocation;
import de.belnoza.services.location.helper.LocationHelper;
import de.belnoza.util.rx.ReportToCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Single;

import unnamed.GeoCoordinate;
import unnamed.GeoHashDecoder;
import unnamed.GeoRadiusFilter;
import unnamed.LocationZipper;
import unnamed.MappingFunction;
import unnamed.ValueSupplier;

public class StoreInfoServiceImpl implements StoreInfoService {

    /**
     * Radius for filterByDistance, in meters, so 10 km.
     */
    private final static float FILTER_DISTANCE_IN_METERS = 10000;

    private final BelnozaBackend backend;
    private final LocationService locationService;
    private final AppStateManager appStateManager;

    /**
     * ctx is accepted but not stored.
     */
    StoreInfoServiceImpl(Context ctx, BelnozaBackend backend, LocationService locationService, AppStateManager appStateManager) {
        this.backend = backend;
        this.locationService = locationService;
        this.appStateManager = appStateManager;
    }

    /**
     * Reads the current app state snapshot only. Unlike the feed below, it does not check
     * getProviderSources for null.
     */
    @Override
    public boolean isInfoAvailable(String providerName) {
        return appStateManager.getAppState().getProviderSources().containsKey(providerName);
    }

    @Override
    public Observable<StoreInfo> getStoresAroundMeFeed(final String providerName) {
        return getStoresAroundMeFeed(providerName, FILTER_DISTANCE_IN_METERS);
    }

    private Observable<StoreInfo> getStoresAroundMeFeed(final String providerName, final float filterDistanceMeters) {
        Observable<StoreInfoDto> storeInfoFeed = appStateManager.getAppStateFeed().g(new MappingFunction<AppState, String>() {
            @Override
            public String call(AppState appState) {
                // Yields null both when the provider map is absent and when it has no entry for
                // providerName.
                return appState.getProviderSources() == null || !appState.getProviderSources().containsKey(providerName) ? null : appState.getProviderSources().get(providerName);
            }
        }).e(new MappingFunction<String, Observable<StoreInfoDto>>() {
            @Override
            public Observable<StoreInfoDto> call(String source) {
                // A missing source still produces one null DTO, so the pairing function below runs
                // and returns null instead of the stream staying silent.
                return source == null ? Observable.just(null) : retrieveRemoteStoreInfo(source).toObservable();
            }
        });
        Observable<BelnozaLocation> locationFeed = locationService.getLocationStateFeed().g(new MappingFunction<LocationState, BelnozaLocation>() {
            @Override
            public BelnozaLocation call(LocationState locationState) {
                // A null location here is handled by the null check in the pairing function.
                return locationState.getBestLocation(LocationState.MAX_AGE_ONE_HOUR, 500);
            }
        });
        return Observable.a(storeInfoFeed, locationFeed, new LocationZipper<StoreInfoDto, BelnozaLocation, StoreInfo>() {
            @Override
            public StoreInfo call(StoreInfoDto storeInfoDto, BelnozaLocation location) {
                // Id, name and logo are checked because StoreInfo's constructor marks them
                // NonNull.
                if (storeInfoDto == null || location == null) {
                    return null;
                } else if (storeInfoDto.getId() == null || storeInfoDto.getName() == null || storeInfoDto.getLogo() == null) {
                    return null;
                }
                List<StoreLocation> storeLocations = storeInfoDto.getStoreLocations();
                List<StoreLocation> filtered = filterByDistance(storeLocations, location, filterDistanceMeters);
                // Example: if every store location decodes to about 12 km away, nothing passes the
                // 10 km filter and the result is null rather than a StoreInfo with an empty list.
                if (filtered.size() == 0) {
                    return null;
                } else {
                    List<StoreLocation> sorted = sortLocationByDistance(filtered, location);
                    return new StoreInfo(storeInfoDto.getId(), storeInfoDto.getName(), storeInfoDto.getLogo(), sorted);
                }
            }
        });
    }

    private Single<StoreInfoDto> retrieveRemoteStoreInfo(String source) {
        // The fallback supplier yields a null DTO, which the pairing function turns into a null
        // StoreInfo.
        return backend.getStoreInfos(source).c(ReportToCrashlytics.as("store info fetch").swallowNetworkingErrors().andFallbackTo(new ValueSupplier<StoreInfoDto>() {
            @Override
            public StoreInfoDto call() {
                return null;
            }
        }));
    }

    /**
     * Keeps the input order and returns a new list. Each store's position comes from decoding its
     * geohash, not from its lat and lng fields.
     */
    private List<StoreLocation> filterByDistance(List<StoreLocation> storeInfoLocations, BelnozaLocation currentLocation, float filterDistanceMeters) {
        GeoCoordinate currentCoordinate = new GeoCoordinate(currentLocation.getLatitude(), currentLocation.getLongitude());
        GeoRadiusFilter geoFilter = new GeoRadiusFilter(currentCoordinate, filterDistanceMeters);
        List<StoreLocation> filteredList = new ArrayList<>();
        for (StoreLocation storeInfoLocation : storeInfoLocations) {
            GeoCoordinate decode = GeoHashDecoder.decode(storeInfoLocation.getLocation().getGeoHash());
            if (geoFilter.accepts(decode)) {
                filteredList.add(storeInfoLocation);
            }
        }
        return filteredList;
    }

    /**
     * Sorts a copy, so the filtered list stays as it was. Distances come from getLat and getLng
     * and are recomputed on every comparison. Example: distances of 300, 50 and 1200 m sort as 50,
     * 300, 1200.
     */
    private List<StoreLocation> sortLocationByDistance(List<StoreLocation> filteredLocations, final BelnozaLocation currentLocation) {
        ArrayList<StoreLocation> sortedLocations = new ArrayList<>(filteredLocations);
        Collections.sort(sortedLocations, new Comparator<StoreLocation>() {
            @Override
            public int compare(StoreLocation l1, StoreLocation l2) {
                Location location1 = l1.getLocation();
                Location location2 = l2.getLocation();
                float distanceBetween1 = LocationHelper.distanceBetween(currentLocation, location1.getLat(), location1.getLng());
                float distanceBetween2 = LocationHelper.distanceBetween(currentLocation, location2.getLat(), location2.getLng());
                return Float.compare(distanceBetween1, distanceBetween2);
            }
        });
        return sortedLocations;
    }
}
