/*
 * Builds notification-type geofences near a given location from the location notifications
 * attached to offers. The public method takes one snapshot of each of three feeds (store cards,
 * enabled regions, all offers) and zips them into a single Single. It then passes the combined
 * values down a chain of private helpers. Offers are kept only if the targeting engine finds them
 * valid, each offer is expanded into its location notifications, and each notification into the
 * fences that pass targeting and a distance check. Results are concatenated in offer, notification
 * and fence order, with no deduplication.
 */
package de.belnoza.services.geofence.location_notification;

import android.support.annotation.NonNull;

import de.belnoza.communication.dto.offers.Fence;
import de.belnoza.communication.dto.offers.LocationNotificationDto;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.db.StoreCard;
import de.belnoza.db.StoreCardService;
import de.belnoza.enums.Region;
import de.belnoza.services.geofence.manager.GeoFenceDataHolder;
import de.belnoza.services.location.BelnozaLocation;
import de.belnoza.services.location.helper.LocationHelper;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.targeting.TargetingEngine;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.regions.RegionState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import rx.Single;

import unnamed.alz;
import unnamed.amb;

public class LocationNotificationServiceImpl implements LocationNotificationService {

    private final OfferManager offerManager;
    private final TargetingEngine targetingEngine;
    private final StoreCardService cardService;
    private final RegionService regionService;

    /**
     * Package-private; instances are built by LocationNotificationServiceImpl_Factory in the same
     * package.
     */
    LocationNotificationServiceImpl(OfferManager offerManager, TargetingEngine targetingEngine, StoreCardService cardService, RegionService regionService) {
        this.offerManager = offerManager;
        this.targetingEngine = targetingEngine;
        this.cardService = cardService;
        this.regionService = regionService;
    }

    @Override
    public Single<List<GeoFenceDataHolder>> getStoreFencesFromLocationNotificationsSingle(@NonNull BelnozaLocation currentLocation,
                                                                                          float radiusMeters) {
        // Each source is cut to its first item with first().toSingle(), so the result reflects one
        // snapshot of each feed and does not track later changes. If any feed completes without
        // emitting, the zipped Single fails instead of emitting a list.
        return Single.zip(
                cardService.getAllUnsortedFeed().first().toSingle(),
                regionService.getRegionStateFeed().first().toSingle().map(new alz<RegionState, Set<Region>>() {
                    @Override
                    public Set<Region> call(RegionState regionState) {
                        // Only the enabled regions are passed on to targeting; the rest of the
                        // region state is dropped here.
                        return regionState.getEnabledRegionsImmutable();
                    }
                }),
                offerManager.getAllOfferObservable().first().toSingle(),
                new amb<List<StoreCard>, Set<Region>, List<Offer>, List<GeoFenceDataHolder>>() {
                    @Override
                    public List<GeoFenceDataHolder> call(List<StoreCard> storeCards,
                                                         Set<Region> regions,
                                                         List<Offer> offers) {
                        return generateGeoFenceDataHolders(storeCards, regions, offers, currentLocation, radiusMeters);
                    }
                }
        );
    }

    @NonNull
    private List<GeoFenceDataHolder> generateGeoFenceDataHolders(List<StoreCard> storeCards, Set<Region> regions, List<Offer> offers, BelnozaLocation currentLocation, float radiusMeters) {
        // Offers rejected by targetingEngine.isValid contribute nothing, and an empty offer list
        // yields an empty, mutable list.
        final List<GeoFenceDataHolder> fences = new ArrayList<>();
        for (final Offer offer : offers) {
            if (targetingEngine.isValid(offer)) {
                fences.addAll(generateGeoFenceDataHoldersForOffer(storeCards, regions, currentLocation, radiusMeters, offer));
            }
        }
        return fences;
    }

    @NonNull
    private List<GeoFenceDataHolder> generateGeoFenceDataHoldersForOffer(List<StoreCard> storeCards, Set<Region> regions, BelnozaLocation currentLocation, float radiusMeters, Offer offer) {
        final ArrayList<GeoFenceDataHolder> fences = new ArrayList<>();
        for (final LocationNotificationDto notificationDto : offer.getLocationNotificationDtos()) {
            fences.addAll(generateGeoFenceDataHoldersForLocationNotification(storeCards, regions, currentLocation, radiusMeters, notificationDto));
        }
        return fences;
    }

    /**
     * Returns an empty list when the notification has no fence list, or when its targeting is not
     * relevant to the user's store cards and enabled regions. The null check runs first, so
     * targeting is only evaluated for notifications that carry fences.
     */
    private List<GeoFenceDataHolder> generateGeoFenceDataHoldersForLocationNotification(List<StoreCard> storeCards, Set<Region> regions, BelnozaLocation currentLocation, float radiusMeters, LocationNotificationDto notificationDto) {
        if (notificationDto.getGeoFences() == null) {
            return Collections.emptyList();
        }
        if (!this.targetingEngine.isRelevantForLocationNotification(notificationDto.getTargeting(), storeCards, regions)) {
            return Collections.emptyList();
        }

        final ArrayList<GeoFenceDataHolder> locationBasedHolders = new ArrayList<>();
        for (final Fence fence : notificationDto.getGeoFences()) {
            // filter locations that are too far away
            float dist = LocationHelper.distanceBetween(currentLocation, fence.getLatitude(), fence.getLongitude());
            // The comparison is strict and measured to the fence centre, not its edge. With
            // radiusMeters 5000, a fence 4999.9 m away is kept and one exactly 5000 m away is
            // dropped.
            if (dist < radiusMeters) {
                // The fence radius is raised to at least 100 m: a stored radius of 40 becomes 100,
                // while 250 stays 250. The notification id is attached so that a later transition
                // on this fence can be mapped back to its notification.
                locationBasedHolders.add(new GeoFenceDataHolder.Builder(
                        fence.getLatitude(),
                        fence.getLongitude(),
                        Math.max(100, fence.getRadius()),
                        GeoFenceDataHolder.FenceType.NOTIFICATION)
                        .notificationFenceId(notificationDto.getId())
                        .build());
            }

        }
        return locationBasedHolders;
    }
}
