/*
 * Combines an optional store info DTO with an optional current location into an optional StoreInfo
 * that lists only the store locations near that location, nearest first. A missing input, a DTO
 * without id, name or logo, or no nearby location all yield None. Nearness uses a box built with
 * Vincenty geodesy around the point, covered by geohash cells; locations whose stored geohash
 * falls in those cells are kept and then sorted with the repository's DistanceComparator.
 */
package store.info;

import de.belnoza.belnoza.library.communication.dto.store_info.StoreInfoDto;
import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation;
import de.belnoza.belnoza.library.services.location.BelnozaLocation;

import common.monad.Option;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NearbyStoreCombiner implements io.reactivex.rxjava3.functions.BiFunction<Option<StoreInfoDto>, Option<BelnozaLocation>, Option<StoreInfo>> {
    public final StoreLocationRepository service;

    public NearbyStoreCombiner(StoreLocationRepository service) {
        this.service = service;
    }

    @Override
    public final Option<StoreInfo> apply(Option<StoreInfoDto> storeInfoArg, Option<BelnozaLocation> currentLocationArg) {
        Option storeInfoDtoOptional = (Option) storeInfoArg;
        Option currentLocationOptional = (Option) currentLocationArg;

        // These throw if an Option itself is null; an Option holding no value is handled below as
        // None.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(storeInfoDtoOptional, "storeInfoDtoOptional");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentLocationOptional, "currentLocationOptional");

        // A null value here counts as an absent DTO and ends the combination with None, without
        // looking at the location.
        StoreInfoDto dto = (StoreInfoDto) storeInfoDtoOptional.getValue();

        if (dto == null)
        {
            return Option.None.INSTANCE;
        }
        else {
            BelnozaLocation location = (BelnozaLocation) currentLocationOptional.getValue();

            if (location == null)
            {
                return Option.None.INSTANCE;
            }
            else {

                // A StoreInfo needs all three of id, name and logo, so a DTO lacking any of them
                // yields None even when a location is known.
                if (dto.getId() == null || dto.getName() == null || dto.getLogo() == null) {
                    return Option.None.INSTANCE;
                }
                else {

                    List storeLocations = dto.getStoreLocations();

                    ch.hsr.geohash.WGS84Point geoLocation = new ch.hsr.geohash.WGS84Point(location.getLatitude(), location.getLongitude());

                    // Distance in meters moved along each axis; going 10000 m north then east, and
                    // 10000 m south then west, spans a box about 20 km on a side, roughly 0.18
                    // degrees of latitude tall since one degree is about 111 km.
                    float radius = 10000;

                    // corners of the search box: north then east, and south then west of the current location
                    ch.hsr.geohash.WGS84Point north = ch.hsr.geohash.util.VincentyGeodesy.moveInDirection(geoLocation, 0, radius);
                    ch.hsr.geohash.WGS84Point northEast = ch.hsr.geohash.util.VincentyGeodesy.moveInDirection(north, 90, radius);

                    ch.hsr.geohash.WGS84Point south = ch.hsr.geohash.util.VincentyGeodesy.moveInDirection(geoLocation, 180, radius);
                    ch.hsr.geohash.WGS84Point southWest = ch.hsr.geohash.util.VincentyGeodesy.moveInDirection(south, 270, radius);

                    // Min and max put the two corners into the order BoundingBox takes, lower
                    // bound first, whichever corner holds the larger value.
                    double minLat = Math.min(northEast.getLatitude(), southWest.getLatitude());
                    double minLng = Math.min(northEast.getLongitude(), southWest.getLongitude());
                    double maxLat = Math.max(northEast.getLatitude(), southWest.getLatitude());
                    double maxLng = Math.max(northEast.getLongitude(), southWest.getLongitude());

                    // geohash cells (the largest precision that covers the box, plus overlapping neighbours)
                    ch.hsr.geohash.queries.GeoHashBoundingBoxQuery query = new ch.hsr.geohash.queries.GeoHashBoundingBoxQuery(new ch.hsr.geohash.BoundingBox(minLat, maxLat, minLng, maxLng));

                    // Collects candidates in the DTO's original order; order only matters again
                    // after the sort below.
                    List possibleTmpList = new ArrayList();

                    Iterator iterator = ((Iterable) storeLocations).iterator();

                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        StoreLocation storeLocation = (StoreLocation) element;

                        // Each stored geohash string is decoded and tested against the query's
                        // cells, which can reach beyond the box, so a kept location is not
                        // guaranteed to lie inside it.
                        String hashString = storeLocation.getLocation().getGeoHash();
                        if (query.contains(ch.hsr.geohash.GeoHash.fromGeohashString(hashString))) {
                            possibleTmpList.add(storeLocation);
                        }
                    }

                    // No candidates gives None rather than a StoreInfo with an empty list, so a
                    // Some always holds at least one location.
                    if (possibleTmpList.isEmpty()) {
                        return Option.None.INSTANCE;
                    }
                    // sortedWith returns a new list and is stable, so locations at equal distance
                    // keep their original order.
                    List<StoreLocation> sortedList = kotlin.collections.CollectionsKt.sortedWith(possibleTmpList, new StoreLocationRepository.DistanceComparator(location));

                    StoreInfo info = new StoreInfo(dto.getId(), dto.getName(), dto.getLogo(), sortedList);

                    return (Option) (new Option.Some(info));
                }

            }
        }
    }

}
