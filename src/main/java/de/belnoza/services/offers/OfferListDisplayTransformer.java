/*
 * Filters and reduces each emitted offer list for display at one location. Each list is split into
 * single offers, which must pass three predicates: targeting validity, list display at the
 * location, and a coupon redemption-age check. Each survivor is keyed by its offer group id, or by
 * its own id when it has none. For each resulting collection, the offer with the closest geofence
 * is kept. The location is fixed when the transformer is built and is shared by the display
 * predicate and both comparators.
 */
package de.belnoza.services.offers;

import android.location.Location;

import dagger.Lazy;

import de.belnoza.communication.dto.offers.Fence;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.services.location.LocationHelper;
import de.belnoza.services.offers.targeting.TargetingEngine;
import de.belnoza.services.state.StateService;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless apart from the constructor arguments, so one instance can be applied to any number of
 * offer-list streams for the same location.
 */
class OfferListDisplayTransformer implements Observable.Transformer<List<Offer>, List<Offer>> {

    /**
     * Resolved with get() inside each predicate call, not when the transformer is constructed.
     */
    Lazy<TargetingEngine> targetingEngine;
    Lazy<StateService> stateService;
    /**
     * Used as the reference point for the list-display check and for every fence distance measured
     * below.
     */
    private final Location location;

    OfferListDisplayTransformer(
            Location location,
            Lazy<TargetingEngine> targetingEngine,
            Lazy<StateService> stateService) {
        this.location = location;
        this.targetingEngine = targetingEngine;
        this.stateService = stateService;
    }

    /**
     * The redemption cutoff is computed once, when this method runs, so every offer is measured
     * against the same instant: 3 × 86,400,000 ms = 259,200,000 ms before that moment.
     */
    @Override
    public Observable<List<Offer>> call(Observable<List<Offer>> offersObservable) {
        // three days
        final long veryOldAgo = System.currentTimeMillis() - 259200000L;
        return offersObservable
                .f(new Func1<List<Offer>, Iterable<Offer>>() {
                    @Override
                    public Iterable<Offer> call(List<Offer> offers) {
                        return offers;
                    }
                })

                /* invalid offers aside */
                .d(new Func1<Offer, Boolean>() {
                    @Override
                    public Boolean call(Offer offer) {
                        return targetingEngine.get().isValid(offer);
                    }
                })

                /* offers not meant for the list at this location gone */
                .d(new Func1<Offer, Boolean>() {
                    @Override
                    public Boolean call(Offer offer) {
                        // Uses the location given at construction, not a fresh position fix.
                        return targetingEngine.get().shouldDisplayOfferInList(offer, location);
                    }
                })

                /* redeemed offers aside unless it was recently redeemed */
                .d(new Func1<Offer, Boolean>() {
                    @Override
                    public Boolean call(Offer offer) {
                        // Only coupons are subject to the redemption check; every other offer type
                        // passes.
                        if (offer.getType() != Offer.OfferType.COUPON) {
                            return true;
                        }
                        // Coupons that are not in the redeemed state pass regardless of age.
                        if (!stateService.get().checkState(offer, StateService.StateType.REDEEMED)) {
                            return true;
                        }
                        long redeemTime = stateService.get()
                                .getLastPositiveStateChangeTime(offer, StateService.StateType.REDEEMED);
                        // With >=, a coupon redeemed at exactly the cutoff is kept. For example,
                        // if this runs at time T, a coupon redeemed two days before T passes, and
                        // one redeemed four days before T is dropped.
                        return redeemTime >= veryOldAgo;
                    }
                })

                /* group by offer group id --> only the nearest offer of each group is shown */
                .a(new Func1<Offer, String>() {
                    @Override
                    public String call(Offer offer) {
                        // Falling back to the offer's own id gives an ungrouped offer a key of its
                        // own, so it is not merged with other ungrouped offers.
                        return offer.getOfferGroupId() != null ? offer.getOfferGroupId() : offer.getId();
                    }
                }, new Func1<Offer, Offer>() { // just pass through the value
                    @Override
                    public Offer call(Offer offer) {
                        return offer;
                    }
                })

                /* get only the grouped offers without their keys */
                .f(new Func1<Map<String, Collection<Offer>>, Iterable<Collection<Offer>>>() {
                    @Override
                    public Iterable<Collection<Offer>> call(Map<String, Collection<Offer>> entries) {
                        // The keys are no longer needed; only the collections of offers move on.
                        return entries.values();
                    }
                })

                /* find nearest offer in each group */
                .g(new Func1<Collection<Offer>, Offer>() {
                    @Override
                    public Offer call(Collection<Offer> offers) {
                        // Picks the offer whose closest fence is nearest to the location, using
                        // the ordering defined by nearestOfferComparator.
                        return Collections.min(offers, nearestOfferComparator);
                    }
                })

                .t();
    }

    /**
     * Orders fences by ascending distance from the location, comparing the float distances with
     * Float.compare.
     */
    private final Comparator<Fence> nearestFenceComparator = new Comparator<Fence>() {
        @Override
        public int compare(Fence lhs, Fence rhs) {
            return Float.compare(
                    LocationHelper.distanceBetween(location, lhs.getLatitude(), lhs.getLongitude()),
                    LocationHelper.distanceBetween(location, rhs.getLatitude(), rhs.getLongitude())
            );
        }
    };

    /**
     * Ranks offers by the distance of each one's closest geofence. Offers with no fences rank
     * after any offer that has fences, so the minimum is a fenced offer whenever one exists.
     * Example: lhs has fences at 500 m and 2 km and rhs has one at 800 m; 500 < 800, so the result
     * is negative and lhs is chosen.
     */
    private final Comparator<Offer> nearestOfferComparator = new Comparator<Offer>() {
        @Override
        public int compare(Offer lhs, Offer rhs) {

            final List<Fence> lhsFences = lhs.getOfferListConfig().getTargeting().getGeoFences();
            final List<Fence> rhsFences = rhs.getOfferListConfig().getTargeting().getGeoFences();

            // A null fence list and an empty one are treated alike. Two fenceless offers compare
            // equal.
            if (lhsFences == null || lhsFences.size() == 0) {
                if (rhsFences == null || rhsFences.size() == 0) {
                    return 0;
                } else {
                    return 1;
                }
            } else if (rhsFences == null || rhsFences.size() == 0) {
                return -1;
            }

            // Both lists are known to be non-empty here, so Collections.min has an element to
            // return.
            final Fence lhsNearestFence = Collections.min(lhsFences, nearestFenceComparator);
            final Fence rhsNearestFence = Collections.min(rhsFences, nearestFenceComparator);
            return nearestFenceComparator.compare(lhsNearestFence, rhsNearestFence);
        }
    };
}
