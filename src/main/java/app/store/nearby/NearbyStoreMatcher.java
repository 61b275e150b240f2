package app.store.nearby;

import checks.NullChecks;

import collections.ListsKt;

import de.belnoza.belnoza.library.communication.dto.store_info.StoreInfoDto;
import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation;
import de.belnoza.belnoza.library.services.location.BelnozaLocation;

import app.util.monad.Option;

import functions.PairFunction;

import geo.GeoBox;
import geo.GeoHashCell;
import geo.GeoPoint;

import geomath.GeoMath;

import geoquery.BoxQuery;

import geosize.SizeTable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Combines an optional store info with an optional current location and returns Some(StoreInfo)
 * holding only the store locations near the user, or None.
 */
public final class NearbyStoreMatcher implements PairFunction {

    public final StoreInfoRepository host;

    public NearbyStoreMatcher(StoreInfoRepository storeInfoRepository) {
        this.host = storeInfoRepository;
    }

    @Override
    public final Object apply(Object storeInfoDtoOptional, Object currentLocationOptional) {
        Option storeInfoDtoOptional1 = (Option) storeInfoDtoOptional;
        Option currentLocationOptional1 = (Option) currentLocationOptional;

        StoreInfoRepository repository = this.host;
        if (repository == null) {
            NullChecks.throwParameterIsNull("this$0");
            throw null;
        }
        if (storeInfoDtoOptional1 == null) {
            NullChecks.throwParameterIsNull("storeInfoDtoOptional");
            throw null;
        }
        if (currentLocationOptional1 == null) {
            NullChecks.throwParameterIsNull("currentLocationOptional");
            throw null;
        }
        StoreInfoDto storeInfoDto = (StoreInfoDto) storeInfoDtoOptional1.getOrNull();
        BelnozaLocation belnozaLocation = null;
        // None results when the store info or location is absent, or when id, name or logo is
        // null; the chained checks stop at the first failure, and the location is read only once
        // the store info is present.
        Option none = storeInfoDto == null ? Option.None.instance : null;
        if (none == null && (none = (belnozaLocation = (BelnozaLocation) currentLocationOptional1.getOrNull()) == null ? Option.None.instance : null) == null && (none = (storeInfoDto.getId() == null || storeInfoDto.getName() == null || storeInfoDto.getLogo() == null) ? Option.None.instance : null) == null) {
            List<StoreLocation> storeLocations = storeInfoDto.getStoreLocations();
            GeoPoint currentPoint = new GeoPoint(belnozaLocation.getLatitude(), belnozaLocation.getLongitude());
            // Moving 10000 north then east, and 10000 south then west, gives opposite corners of a
            // square box centred on the user.
            GeoPoint northEastCorner = GeoMath.move(GeoMath.move(currentPoint, 0.0d, 10000.0f), 90.0d, 10000.0f);
            GeoPoint southWestCorner = GeoMath.move(GeoMath.move(currentPoint, 180.0d, 10000.0f), 270.0d, 10000.0f);
            double longitude1 = northEastCorner.longitude;
            double longitude2 = southWestCorner.longitude;
            // Min and max make the bounds independent of which corner ends up with the larger
            // value.
            double minLongitude = Math.min(longitude1, longitude2);
            double maxLongitude = Math.max(longitude1, longitude2);
            double latitude1 = northEastCorner.latitude;
            double latitude2 = southWestCorner.latitude;
            double minLatitude = Math.min(latitude1, latitude2);
            double maxLatitude = Math.max(latitude1, latitude2);

            // Geohash cells that cover the box around the current location
            BoxQuery report = new BoxQuery();
            report.searchHashes = new ArrayList(4);
            double[] latitudeSizes = SizeTable.LATITUDE_SIZES;
            double latitudeSpan = maxLatitude - minLatitude;
            double longitudeSpan = maxLongitude - minLongitude;
            // Starts at the finest precision, 63, and coarsens until one cell's latitude and
            // longitude sizes both cover the box span; stops at 0 if none does.
            int precision = 63;
            while (true) {
                double[] sizes = SizeTable.LATITUDE_SIZES;
                if (sizes[precision] >= latitudeSpan && SizeTable.LONGITUDE_SIZES[precision] >= longitudeSpan) {
                    break;
                }
                if (precision <= 0) {
                    precision = 0;
                    break;
                }
                precision--;
            }
            double centerLatitude = (minLatitude + maxLatitude) / 2.0d;
            double centerLongitude = (minLongitude + maxLongitude) / 2.0d;
            GeoPoint center = new GeoPoint(centerLatitude, centerLongitude);
            int[] bits = GeoHashCell.BITS;
            if (precision > 64) {
                throw new IllegalArgumentException("A Geohash can only be 64 bits long!");
            }
            // The centre must lie within ±90 latitude and ±180 longitude or the cell cannot be
            // built.
            if (Math.abs(centerLatitude) > 90.0d || Math.abs(centerLongitude) > 180.0d) {
                throw new IllegalArgumentException("Can't have lat/lon values out of (-90,90)/(-180/180)");
            }
            GeoHashCell geoHash = new GeoHashCell(centerLatitude, centerLongitude, precision);
            // If the centre cell holds both the north-west and south-east corners, it alone covers
            // the box and no neighbours are needed.
            if (geoHash.contains(new GeoPoint(maxLatitude, minLongitude)) && geoHash.contains(new GeoPoint(minLatitude, maxLongitude))) {
                report.addSearchHash(geoHash);
            } else {
                ArrayList searchHashes = report.searchHashes;
                report.addSearchHash(geoHash);
                long[] latitudeBits = geoHash.getLatitudeBits();
                long[] longitudeBits = geoHash.getLongitudeBits();
                // Adding 1 to the latitude bits and masking to the cell's latitude bit count gives
                // the northern cell; it wraps at the top, e.g. with 3 bits, 0b111 + 1 masks to 0.
                // With 0 bits Java takes the shift of 64 mod 64, so the mask keeps every bit.
                latitudeBits[0] = (latitudeBits[0] + 1) & (-1L >>> (int) (64L - latitudeBits[1]));
                GeoHashCell north = GeoHashCell.fromBits(latitudeBits, longitudeBits);
                GeoHashCell east = geoHash.getEastNeighbour();
                long[] latitudeBits2 = geoHash.getLatitudeBits();
                long[] longitudeBits2 = geoHash.getLongitudeBits();
                // Subtracting 1 gives the southern cell; with 3 bits, 0 - 1 masks to 0b111.
                latitudeBits2[0] = (latitudeBits2[0] - 1) & (-1L >>> (int) (64L - latitudeBits2[1]));
                GeoHashCell south = GeoHashCell.fromBits(latitudeBits2, longitudeBits2);
                GeoHashCell west = geoHash.getWestNeighbour();
                // Neighbours run clockwise from north; the diagonal ones are the east and west
                // neighbours of the north and south cells.
                GeoHashCell[] geoHashArr = new GeoHashCell[8];
                geoHashArr[0] = north;
                GeoHashCell northEast = north.getEastNeighbour();
                geoHashArr[1] = northEast;
                geoHashArr[2] = east;
                GeoHashCell southEast = south.getEastNeighbour();
                geoHashArr[3] = southEast;
                geoHashArr[4] = south;
                GeoHashCell southWest = south.getWestNeighbour();
                geoHashArr[5] = southWest;
                geoHashArr[6] = west;
                GeoHashCell northWest = north.getWestNeighbour();
                geoHashArr[7] = northWest;

                for (int index = 0; index < 8; index++) {
                    GeoHashCell neighbour = geoHashArr[index];
                    GeoBox intersectsWith = neighbour.boundingBox;
                    // Throws NullPointerException at once if a neighbour has no bounding box.
                    intersectsWith.getClass();
                    // Box-overlap test; a neighbour is added only if it intersects the search box
                    // and is not listed yet, so a cell reached twice through wrap-around is kept
                    // once.
                    if (!(minLongitude > intersectsWith.maxLongitude) && !(maxLongitude < intersectsWith.minLongitude)
                            && !(minLatitude > intersectsWith.maxLatitude) && !(maxLatitude < intersectsWith.minLatitude)
                            && !searchHashes.contains(neighbour)) {
                        report.addSearchHash(neighbour);
                    }
                }
            }

            // Keeps the store locations whose geohash lies in one of the search cells
            List<StoreLocation> locations = storeLocations;
            ArrayList matchingLocations = new ArrayList();

            for (Object obj : locations) {
                ArrayList geoHashesToContain = report.searchHashes;

                // Decodes the store's geohash string: each character gives 5 bits, each bit
                // halving either the longitude or the latitude range. A character missing from
                // CHAR_VALUES yields null and the unboxing throws NullPointerException.
                String storeGeoHash = ((StoreLocation) obj).getLocation().getGeoHash();
                double[] latitudeRange = new double[2];
                latitudeRange[0] = -90.0d;
                latitudeRange[1] = 90.0d;
                double[] longitudeRange = new double[2];
                longitudeRange[0] = -180.0d;
                longitudeRange[1] = 180.0d;
                GeoHashCell geoHashToRemove = new GeoHashCell();
                // Bits alternate, starting with longitude.
                boolean evenBit = true;
                for (int charIndex = 0; charIndex < storeGeoHash.length(); charIndex++) {
                    int charValue = (((Integer) GeoHashCell.CHAR_VALUES.get(storeGeoHash.charAt(charIndex)))).intValue();
                    for (int bitIndex = 0; bitIndex < 5; bitIndex++) {
                        int mask = GeoHashCell.BITS[bitIndex];
                        if (evenBit == true) {
                            GeoHashCell.narrowRange(geoHashToRemove, longitudeRange, (mask & charValue) != 0);
                        } else {
                            GeoHashCell.narrowRange(geoHashToRemove, latitudeRange, (mask & charValue) != 0);
                        }
                        evenBit = !evenBit;
                    }
                }
                double decodedLatitude = (latitudeRange[0] + latitudeRange[1]) / 2.0d;
                double decodedLongitude = (longitudeRange[0] + longitudeRange[1]) / 2.0d;
                GeoPoint decodedCenter = new GeoPoint(decodedLatitude, decodedLongitude);
                GeoHashCell.setBoundingBox(geoHashToRemove, latitudeRange, longitudeRange);

                int significantBits = geoHashToRemove.significantBits;
                // Left-aligns the bits so cells can be compared as prefixes from the top bit; e.g.
                // 5 characters give 25 bits, shifted left by 39.
                geoHashToRemove.bits <<= 64 - significantBits;

                Iterator it = geoHashesToContain.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    GeoHashCell searchHash = (GeoHashCell) it.next();
                    long storeBits = geoHashToRemove.bits;
                    int prefixBits = searchHash.significantBits;
                    // Shifting Long.MIN_VALUE arithmetically by n - 1 masks the top n bits, e.g. n
                    // = 3 gives 0xE000000000000000; with 0 significant bits the mask is zero.
                    long prefix = (prefixBits == 0 ? 0L : (Long.MIN_VALUE >> (prefixBits - 1))) & storeBits;
                    if (prefix == searchHash.bits) {
                        matchingLocations.add(obj);
                        // Stops at the first matching cell so a location is added only once.
                        break;
                    }
                }
            }
            // No location inside the search cells gives None even though the store info itself was
            // complete.
            if (matchingLocations.isEmpty()) {
                none = Option.None.instance;
            } else {
                // Matching locations are ordered by StoreInfoRepository.DistanceComparator
                // relative to the current location.
                Comparator comparator = new StoreInfoRepository.DistanceComparator(belnozaLocation);
                List<StoreLocation> nearestLocations = ListsKt.sortedWith(matchingLocations, comparator);

                Option.Companion.getClass();
                StoreInfo storeInfo = new StoreInfo(storeInfoDto.getId(), storeInfoDto.getName(),
                        storeInfoDto.getLogo(), nearestLocations);

                return new Option.Some<>(storeInfo);
            }
        }
        return none;
    }
}
