package store.info;

import de.belnoza.belnoza.library.communication.dto.store_info.StoreInfoDto;
import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation;
import de.belnoza.belnoza.library.services.location.BelnozaLocation;

import common.monad.Option;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NearbyStoreCombiner implements Fk.b_2 {
    public final StoreLocationRepository service;

    public NearbyStoreCombiner(StoreLocationRepository service) {
        this.service = service;
    }

    /**
     * Returns None when store info or location is absent, when id, name or logo is null, or when
     * no store falls in a covering cell. Otherwise it returns Some with the matches sorted by
     * distance from the current location.
     */
    @Override
    public final Object apply(Object storeInfoArg, Object currentLocationArg) {
        Option storeInfoDtoOptional = (Option) storeInfoArg;
        Option currentLocationOptional = (Option) currentLocationArg;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(storeInfoDtoOptional, "storeInfoDtoOptional");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentLocationOptional, "currentLocationOptional");

        StoreInfoDto dto = (StoreInfoDto) storeInfoDtoOptional.getValue();

        if (dto == null)
        {
            return Option.None.NONE;
        }
        else {
            BelnozaLocation location = (BelnozaLocation) currentLocationOptional.getValue();

            if (location == null)
            {
                return Option.None.NONE;
            }
            else {

                if (dto.getId() == null || dto.getName() == null || dto.getLogo() == null) {
                    return Option.None.NONE;
                }
                else {

                    List storeLocations = dto.getStoreLocations();

                    m3.c_2 geoLocation = new m3.c_2(location.getLatitude(), location.getLongitude());

                    float radius_1 = 10000;

                    // corners of the search box: north then east, and south then west of the current location
                    m3.c_2 cornerMean1 = H0.e_2.i(geoLocation, 0, radius_1);
                    m3.c_2 corner1 = H0.e_2.i(cornerMean1, 90, radius_1);

                    m3.c_2 cornerMean2 = H0.e_2.i(geoLocation, 180, radius_1);
                    m3.c_2 corner2 = H0.e_2.i(cornerMean2, 270, radius_1);

                    // Min and max are taken per axis, so the box bounds hold whichever side each
                    // corner lands on.
                    double l1 = Math.min(corner1.a, corner2.a);
                    double l2 = Math.min(corner1.b, corner2.b);
                    double h1 = Math.max(corner1.a, corner2.a);
                    double h2 = Math.max(corner1.b, corner2.b);

                    m3query: {
                    }
                    n3.a_2 query = new n3.a_2();

                    query.a = new ArrayList(4);

                    double[] bitUnit = o3.a_2.a;
                    final int MAXBITS = 63;

                    double latUnits = h2 - l2;
                    double longUnits = h1 - l1;

                    // largest precision whose cell still covers the box
                    int bits = MAXBITS;
                    // Steps down from 63 bits until the cell extents at that precision cover both
                    // box spans. It stops at 0, so the index never goes negative.
                    while (o3.a_2.a[bits] < latUnits || o3.a_2.b[bits] < longUnits) {
                        --bits;

                        if (bits <= 0) {
                            break;
                        }
                    }

                    double middleLat = (h2 + l2) / 2;
                    double middleLong = (h1 + l1) / 2;

                    new m3.c_2(middleLat, middleLong);
                    int[] bitVals = m3.b_2.d;
                    if (bits > MAXBITS + 1) {
                        throw new IllegalArgumentException("A Geohash can only be 64 bits long!");
                    }
                    // The box center must lie within valid latitude and longitude ranges before a
                    // hash is built from it.
                    if (Math.abs(middleLat) > 90.0 || Math.abs(middleLong) > 180.0) {
                        throw new IllegalArgumentException("Can't have lat/lon values out of (-90,90)/(-180/180)");
                    }
                    m3.b_2 centerHash = new m3.b_2(middleLat, middleLong, bits);
                    // If the center cell contains both opposite corners, it covers the whole box
                    // and no neighbour is added.
                    if (centerHash.a(new m3.c_2(h2, l1)) && centerHash.a(new m3.c_2(l2, h1))) {
                        query.a(centerHash);
                    } else {
                        query.a(centerHash);

                        long[] latitudeBits = centerHash.m();
                        long[] longitudeBits = centerHash.n();
                        // Steps one cell north. The mask keeps only latitudeBits[1] low bits, so
                        // stepping past the top wraps to 0; with 3 bits, 7 + 1 = 8, masked by 7,
                        // gives 0.
                        ++latitudeBits[0];
                        latitudeBits[0] &= -1L >>> (int) (64L - latitudeBits[1]);

                        m3.b_2 geoNorth = m3.b_2.p(latitudeBits, longitudeBits);

                        m3.b_2 geoEast = centerHash.k();

                        latitudeBits = centerHash.m();
                        longitudeBits = centerHash.n();

                        // Steps south with the same mask, so 0 wraps to the top cell; with 3 bits,
                        // 0 - 1 masked by 7 gives 7.
                        --latitudeBits[0];

                        latitudeBits[0] &= -1L >>> (int) (64L - latitudeBits[1]);

                        m3.b_2 geoSouth = m3.b_2.p(latitudeBits, longitudeBits);

                        m3.b_2 geoWest = centerHash.o();

                        // The eight surrounding cells run clockwise from north, with diagonals
                        // built from the north and south cells.
                        m3.b_2[] allNeighbors = new m3.b_2[]{geoNorth, geoNorth.k(), geoEast, geoSouth.k(), geoSouth, geoSouth.o(), geoWest, geoNorth.o()};

                        // add every neighbour that overlaps the search box
                        for (int i = 0; i < allNeighbors.length; ++i) {
                            m3.b_2 neighbor = allNeighbors[i];

                            m3.a_2 bounds = neighbor.b;

                            // The contains check skips cells already queued, which can repeat when
                            // coarse cells wrap around the grid.
                            if (!(l1 > bounds.d) && !(h1 < bounds.c) && !(l2 > bounds.b) && !(h2 < bounds.a) && !query.a.contains(neighbor)) {
                                query.a(neighbor);
                            }
                        }

                    }

                    // Stores whose hash lies inside any covering cell.
                    List possibleTmpList = new ArrayList();

                    Iterator iterator = ((Iterable) storeLocations).iterator();

                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        StoreLocation storeLocation = (StoreLocation) element;

                        String hashString = storeLocation.getLocation().getGeoHash();
                        double[] latitudes = new double[]{-90.0, 90.0};
                        double[] longitudes = new double[]{-180.0, 180.0};

                        // decode the store's base32 geohash, alternating longitude and latitude bits
                        m3.b_2 currentHash = new m3.b_2();
                        boolean isEvenBitA = true;

                        boolean fitsInHorizontally;

                        for (int i = 0; i < hashString.length(); ++i) {
                            int c = (Integer) m3.b_2.f.get(hashString.charAt(i));

                            // Each character carries five bits, and the first goes to longitude. A
                            // 9-character hash gives 45 bits: 23 longitude and 22 latitude.
                            for (int b = 0; b < 5; ++b) {
                                fitsInHorizontally = (m3.b_2.d[b] & c) != 0;
                                if (isEvenBitA) {
                                    m3.b_2.f(currentHash, longitudes, fitsInHorizontally);
                                } else {
                                    m3.b_2.f(currentHash, latitudes, fitsInHorizontally);
                                }

                                isEvenBitA ^= true;
                            }
                        }

                        double midLat = (latitudes[0] + latitudes[1]) / 2.0D;
                        double midLon = (longitudes[0] + longitudes[1]) / 2.0D;

                        new m3.c_2(midLat, midLon);

                        m3.b_2.q(currentHash, latitudes, longitudes);

                        // left-align the hash bits so they can be masked by each covering hash's precision
                        currentHash.a <<= 64 - currentHash.c;

                        // A 45-bit hash is shifted left by 19 above, so its first bit is the top
                        // bit of the long.
                        for (m3.b_2 outerHash : (ArrayList<m3.b_2>) query.a) {
                            // The arithmetic shift sets the top c bits; c = 3 gives Long.MIN_VALUE
                            // >> 2. Equality holds only if outerHash.a is left-aligned the same
                            // way.
                            long le = currentHash.a & (outerHash.c == 0 ? 0L : Long.MIN_VALUE >> outerHash.c - 1);
                            if (le == outerHash.a) {
                                possibleTmpList.add(storeLocation);
                                // The break adds each store once, even when several covering cells
                                // match it.
                                break;
                            }
                        }
                    }

                    // None is returned when no store lies in any covering cell, rather than Some
                    // with an empty list.
                    if (possibleTmpList.isEmpty()) {
                        return Option.None.NONE;
                    }
                    // Matches are ordered by distance from the current location.
                    List<StoreLocation> sortedList = el.t_2.b0(possibleTmpList, new StoreLocationRepository.DistanceComparator(location));

                    StoreInfo info = new StoreInfo(dto.getId(), dto.getName(), dto.getLogo(), sortedList);

                    return (Option) (new Option.Some(info));
                }

            }
        }
    }

}
