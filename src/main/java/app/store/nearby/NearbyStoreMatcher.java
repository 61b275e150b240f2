/*
 * Combines optional store info and an optional current location into optional StoreInfo that keeps
 * only the store's locations near the user, sorted by distance. It moves 10 km in each direction
 * with Vincenty geodesy to span a box of about 20 km. A geohash bounding box query covers that
 * box, and each store location's geohash string is tested against it. The class implements an
 * RxJava BiFunction.
 */
package app.store.nearby;

import ch.hsr.geohash.BoundingBox;
import ch.hsr.geohash.GeoHash;
import ch.hsr.geohash.WGS84Point;
import ch.hsr.geohash.queries.GeoHashBoundingBoxQuery;
import ch.hsr.geohash.util.VincentyGeodesy;

import de.belnoza.belnoza.library.communication.dto.store_info.StoreInfoDto;
import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation;
import de.belnoza.belnoza.library.services.location.BelnozaLocation;

import app.util.monad.Option;

import io.reactivex.rxjava3.functions.BiFunction;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class NearbyStoreMatcher implements BiFunction<Option<StoreInfoDto>, Option<BelnozaLocation>, Option<StoreInfo>> {

    public final StoreInfoRepository host;

    public NearbyStoreMatcher(StoreInfoRepository storeInfoRepository) {
        this.host = storeInfoRepository;
    }

    @Override
    public final Option<StoreInfo> apply(Option<StoreInfoDto> storeInfoDtoOptional, Option<BelnozaLocation> currentLocationOptional) {
        StoreInfoDto storeInfoDto = storeInfoDtoOptional.getOrNull();
        BelnozaLocation belnozaLocation = currentLocationOptional.getOrNull();
        // None results when the store info or location is absent, or when id, name or logo is
        // null.
        if (storeInfoDto == null || belnozaLocation == null
                || storeInfoDto.getId() == null || storeInfoDto.getName() == null || storeInfoDto.getLogo() == null) {
            return Option.None.INSTANCE;
        }
        List<StoreLocation> storeLocations = storeInfoDto.getStoreLocations();
        WGS84Point currentPoint = new WGS84Point(belnozaLocation.getLatitude(), belnozaLocation.getLongitude());
        // Example: 10000 m on bearing 0 (north) and then 10000 m on bearing 90 (east) gives the
        // north-east corner. The opposite moves on 180 and 270 give the south-west corner, so each
        // side is about 20 km long.
        WGS84Point northEastCorner = VincentyGeodesy.moveInDirection(VincentyGeodesy.moveInDirection(currentPoint, 0.0d, 10000.0d), 90.0d, 10000.0d);
        WGS84Point southWestCorner = VincentyGeodesy.moveInDirection(VincentyGeodesy.moveInDirection(currentPoint, 180.0d, 10000.0d), 270.0d, 10000.0d);
        // Min and max place each bound in the slot the BoundingBox constructor expects, whichever
        // corner holds it.
        double minLongitude = Math.min(northEastCorner.getLongitude(), southWestCorner.getLongitude());
        double maxLongitude = Math.max(northEastCorner.getLongitude(), southWestCorner.getLongitude());
        double minLatitude = Math.min(northEastCorner.getLatitude(), southWestCorner.getLatitude());
        double maxLatitude = Math.max(northEastCorner.getLatitude(), southWestCorner.getLatitude());

        // Geohash cells that cover the box around the current location
        GeoHashBoundingBoxQuery report = new GeoHashBoundingBoxQuery(new BoundingBox(minLatitude, maxLatitude, minLongitude, maxLongitude));

        // Keeps the store locations whose geohash lies in one of the search cells
        ArrayList<StoreLocation> matchingLocations = new ArrayList<>();
        for (StoreLocation storeLocation : storeLocations) {
            // The test is against geohash cells, not the exact box, and the cells covering the box
            // can reach past its edges. A store slightly beyond 10 km can therefore still match.
            if (report.contains(GeoHash.fromGeohashString(storeLocation.getLocation().getGeoHash()))) {
                matchingLocations.add(storeLocation);
            }
        }
        // An empty location list or no match in the cells yields None rather than a StoreInfo with
        // no locations.
        if (matchingLocations.isEmpty()) {
            return Option.None.INSTANCE;
        }
        // The repository's DistanceComparator orders locations against the current location.
        // sortedWith returns a new list, so matchingLocations itself stays unsorted.
        Comparator<StoreLocation> comparator = new StoreInfoRepository.DistanceComparator(belnozaLocation);
        List<StoreLocation> nearestLocations = kotlin.collections.CollectionsKt.sortedWith(matchingLocations, comparator);

        StoreInfo storeInfo = new StoreInfo(storeInfoDto.getId(), storeInfoDto.getName(),
                storeInfoDto.getLogo(), nearestLocations);

        return new Option.Some<>(storeInfo);
    }
}
