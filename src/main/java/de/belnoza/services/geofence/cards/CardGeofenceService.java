/*
 * Turns the places where cards were displayed into per-provider circular fences and keeps both
 * sets on disk as JSON. The constructor loads the stored trackings and fences into two in-memory
 * lists. Each trackDisplayCard call with a usable device location appends a tracking, rewrites the
 * tracking file and then rebuilds the fences: hit counts are reset, every tracking is matched
 * against the fences, unmatched trackings create new fences, and fences left with zero hits are
 * dropped before the fence file is rewritten. getCardFences and getUserFences read the fence list,
 * and trackUsed stamps a fence and rewrites the file.
 */
package de.belnoza.services.geofence.cards;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.s;

import de.belnoza.asnyc.Callback;
import de.belnoza.common.util.Logger;
import de.belnoza.communication.dto.app_state.AppState;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.geofence.manager.GeoFenceDataHolder;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.location.LocationState;
import de.belnoza.services.location.BelnozaLocation;
import de.belnoza.services.location.helper.LocationHelper;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.storage.StorageService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.ExceptionReporter;
import unnamed.TypeToken;

public class CardGeofenceService {

    /**
     * Storage key for the JSON array of every recorded display location; the whole list is
     * rewritten on each new tracking.
     */
    private static final String TRACKING_FILE_NAME="display_trackings.json";
    /**
     * Storage key for the JSON array of computed fences; it is overwritten on every recompute and
     * every trackUsed.
     */
    private static final String FENCE_FILE_NAME = "stofences.json";

    /**
     * Every recorded display, oldest first; the shown code only appends to it, so each recompute
     * walks the full history.
     */
    private final List<CardDisplayLocationTracking> trackings = new ArrayList<>();
    /**
     * Current fences, mutated by computeUserGeofences and read by the lookup methods.
     */
    private final List<CardFence> cardFences = new ArrayList<>();

    private final Logger logger;
    private final LocationService locationService;
    private final SettingsService settingsService;
    private final StorageService storage;
    private final AppStateManager appStateManager;

    CardGeofenceService(LocationService locationService, StorageService storage, AppStateManager appStateManager, SettingsService settingsService, Logger logger) {
        this.locationService = locationService;
        this.storage = storage;
        this.appStateManager = appStateManager;
        this.settingsService = settingsService;
        this.logger = logger;

        // Loading runs inside the constructor, so both lists are filled before any other method
        // can be called, and building the service reads storage.
        this.init();
    }

    /**
     * load the stored trackings and fences
     */
    private void init() {
        // A missing file leaves the list empty.
        if (storage.exists(TRACKING_FILE_NAME)) {
            try {
                String input = new String(storage.get(TRACKING_FILE_NAME));
                List<CardDisplayLocationTracking> trackings = new Gson().fromJson(input, new TypeToken<List<CardDisplayLocationTracking>>() {}.getType());
                // A null parse result is reported together with the raw input, and the list stays
                // empty.
                if (trackings != null) {
                    this.trackings.addAll(trackings);
                } else {
                    logger.reportException(new IllegalStateException("the stored trackings were null, input: >"+input+"<"));
                }
            } catch (s e) {
                logger.e("CardGeofenceService: error reading trackings: " + e.getMessage());
                ExceptionReporter.report(e);
            }
        }

        if (storage.exists(FENCE_FILE_NAME)) {
            try {
                String input = new String(storage.get(FENCE_FILE_NAME));
                List<CardFence> fences = new Gson().fromJson(input, new TypeToken<List<CardFence>>() {}.getType());
                if (fences != null) {
                    this.cardFences.addAll(fences);
                } else {
                    logger.reportException(new IllegalStateException("the card fences were null, input: >"+input+"<"));
                }
            } catch (s e) {
                logger.e("CardGeofenceService: error reading fences: " + e.getMessage());
                ExceptionReporter.report(e);
            }
        }
    }

    /**
     * Maps each fence selected by getCardFences to a STORE_USER holder whose provider id is the
     * decimal string of the long. The callback runs synchronously, with null as its first
     * argument.
     */
    public void getUserFences(Callback<List<GeoFenceDataHolder>> callback) {
        List<GeoFenceDataHolder> fenceDataHolders = new ArrayList<>();
        for (CardFence fence : getCardFences()) {
            fenceDataHolders.add(new GeoFenceDataHolder.Builder(fence.getLatitude(),
                    fence.getLongitude(), fence.getRadius(), GeoFenceDataHolder.FenceType.STORE_USER)
                    .providerId(Long.toString(fence.getProviderId())).build());
        }
        callback.done(null, fenceDataHolders);
    }

    /**
     * prepare the user fences and return them.
     * These are fences that are created internally by the app using the user behavior
     * @return the user fences
     */
    public List<CardFence> getCardFences() {
        // A fence is returned when it is not disabled and either fewer than 4 fences cover its
        // centre or its hit count is at least 4.
        List<CardFence> highPrioCardFences = new ArrayList<>();

        // The copy gives the loop and the overlap counting the same snapshot of the list.
        List<CardFence> cardFencesCopy = new ArrayList<>(cardFences);
        for(CardFence fence : cardFencesCopy) {
            int countOverlaps = countOverlaps(fence, cardFencesCopy);
            // Example: if fence A's centre lies inside A itself and inside three other fences, the
            // count is 4, so A is kept only if it is enabled and has a hit count of 4 or more.
            // With a count of 3 it only needs to be enabled.
            if (countOverlaps >= 4) {
                // skip this one if the hitcount is not high enough yet
                if (fence.getHitCount() < 4 || fence.isDisabled()) {
                    logger.d("CardGeofenceService: Multifence overlap detected, fence not active enough: " + fence);
                } else {
                    highPrioCardFences.add(fence);
                }
            } else if (!fence.isDisabled()){
                highPrioCardFences.add(fence);
            }
        }

        return highPrioCardFences;
    }

    /**
     * Counts the fences in the list whose own circle contains the given fence's centre. The fence
     * itself counts too when its radius is above zero, and providers are ignored here.
     */
    private int countOverlaps(CardFence fence, List<CardFence> fences) {
        int overlaps = 0;
        for (CardFence jFence : fences) {
            double distanceBetween = calculateDistance(
                    jFence.getLatitude(), jFence.getLongitude(),
                    fence.getLatitude(), fence.getLongitude());
            // The test uses jFence's radius, so overlap is one-sided: a large fence covers a small
            // fence's centre, but the small fence need not cover the large one's.
            if (distanceBetween < jFence.getRadius()) {
                overlaps++;
            }
        }
        return overlaps;
    }

    private double calculateDistance(double latitude, double longitude, double otherLatitude,
                                     double otherLongitude) {
        return LocationHelper.distanceBetween(latitude, longitude, otherLatitude, otherLongitude);
    }

    /**
     * Tracks a displayed card with the device location from {@see LocationService}.
     *
     * @param providerId the card providerId
     * @param providerName the card providerName
     */
    public void trackDisplayCard(long providerId, String providerName) {
        LocationState locationState = (LocationState) locationService.getLocationStateSingle().b().a();
        BelnozaLocation deviceLocation = locationState.getDeviceLocation(LocationState.MAX_AGE_ONE_MINUTE, 200);
        // When getDeviceLocation finds no location within its one-minute age and 200 limits,
        // nothing is stored and the fences stay as they are.
        if (deviceLocation != null) {
            // add tracking with the location of the device
            addTracking(new CardDisplayLocationTracking()
                    .withLongitude(deviceLocation.getLongitude())
                    .withLatitude(deviceLocation.getLatitude())
                    .withProviderId(providerId)
                    .withProviderName(providerName));
        } else {
            logger.d("CardGeofenceService: No location available, not tracking");
        }
    }

    /**
     * The order is: append, persist all trackings, then recompute. The tracking is saved even when
     * computeUserGeofences returns early.
     */
    private synchronized void addTracking(CardDisplayLocationTracking newTracking) {
        logger.d("CardGeofenceService: Storing display track: " + newTracking.toString());

        trackings.add(newTracking);

        storage.put(TRACKING_FILE_NAME, new Gson().toJson(trackings).getBytes());

        computeUserGeofences();
    }

    private synchronized void computeUserGeofences() {
        // When this setting reads false, the fences are neither recomputed nor written.
        if (!(Boolean) settingsService.isCardAssistEnabledFeed().k()
                .s().a()) {
            // is not enabled
            return;
        }

        // first reset the current hitcounts
        resetHitCounts();

        // read config
        AppState appState = appStateManager.getAppState();
        // The config is read on every recompute, but only newly created fences take these values;
        // existing fences keep their radius and loitering period.
        Long fenceDwellTime = appState.getSelveVioConfig().getAndroid().getDwellingTimeMillis();
        int fenceRadius = appState.getSelveVioConfig().getAndroid().getFenceRadius();

        // for every tracking either create a new fence or increase the hitcount of the one that
        // already exists
        for (CardDisplayLocationTracking tracking : trackings) {
            // Example: three trackings for provider 7, the later two inside the first one's
            // radius. The first creates a fence with 1 hit and the others raise it to 3. A
            // tracking for provider 7 that lies outside every provider-7 fence's radius starts a
            // second fence.
            CardFence stofenceForTracking = getStofenceForTracking(tracking);
            if (stofenceForTracking != null) {
                // there has been already a card shown close to this tracking, increase the count
                stofenceForTracking.setHitCount(stofenceForTracking.getHitCount() + 1);
                // A matched fence is marked "user" whatever source it was loaded with.
                stofenceForTracking.setSource("user");
            } else {
                // there was no similar tracking, create a new fence
                CardFence newFence = new CardFence();
                // A random id is assigned, which getById, trackUsed and
                // extractLocationSourceFromFence look up later.
                newFence.setId(UUID.randomUUID().toString());
                newFence.setLatitude(tracking.getLatitude());
                newFence.setLongitude(tracking.getLongitude());
                newFence.setLoiteringPeriod(fenceDwellTime);
                newFence.setRadius(fenceRadius);
                newFence.setProviderId(tracking.getProviderId());
                newFence.setProviderName(tracking.getProviderName());
                newFence.setDisabled(false);
                newFence.setSource("user");

                // A new fence starts with its created and last-opened times set to the current
                // time.
                newFence.setCreated(System.currentTimeMillis());
                newFence.setHitCount(1);
                newFence.setLastOpened(System.currentTimeMillis());

                // add the new fence
                cardFences.add(newFence);
            }
        }

        // Fences that no tracking matched, loaded ones included, are left with 0 hits after the
        // reset and are removed here.
        filterZeroHitFences();

        writeFences();
    }

    /**
     * Counts are rebuilt from the full tracking list each time. Without this reset, each recompute
     * would add the whole history again on top of the old counts.
     */
    private void resetHitCounts() {
        for (CardFence fence : cardFences) {
            fence.setHitCount(0);
        }
    }

    /**
     * Returns the first fence in list order that has the tracking's provider id and whose own
     * radius contains the tracking, or null if none does. Fences created earlier in the same
     * recompute can match.
     */
    private CardFence getStofenceForTracking(CardDisplayLocationTracking tracking) {
        for (CardFence stofence : cardFences) {
            // ignore this fence if it was created for another provider
            if (stofence.getProviderId() != tracking.getProviderId()) { continue; }

            // check the distance between the fences
            double distance = calculateDistance(stofence.getLatitude(), stofence.getLongitude(),
                    tracking.getLatitude(), tracking.getLongitude());

            if (distance < stofence.getRadius()) {
                return stofence;
            }
        }
        return null;
    }

    /**
     * Will remove fences that have a hitcount of zero, as they will only increase the computation
     * time and most probably not result in a match
     */
    private void filterZeroHitFences() {
        // Removal is collected first and applied after the loop, because removing from cardFences
        // while iterating it would throw ConcurrentModificationException.
        List<CardFence> removeThese = new ArrayList<>();
        for (CardFence fence : cardFences) {
            if (fence.getHitCount() == 0) {
                removeThese.add(fence);
                logger.d("CardGeofenceService: removing zero hitcount fence:" + fence);
            }
        }
        cardFences.removeAll(removeThese);
    }

    private synchronized void writeFences() {
        logger.d("CardGeofenceService: Writing stofences to disk");

        // Serialises the current fence list, including hit counts and timestamps, and replaces the
        // stored file.
        storage.put(FENCE_FILE_NAME, new Gson().toJson(cardFences).getBytes());
    }

    /**
     * set of last used timestamp to the fence that corresponds to the given fenceId
     *
     * @param fenceId the id of the fence
     */
    public void trackUsed(String fenceId) {
        // An unknown id is a no-op, and nothing is written.
        CardFence fence = getById(fenceId);
        if (fence == null) {
            return;
        }

        fence.setLastOpened(System.currentTimeMillis());
        writeFences();
    }


    /**
     * Linear search that returns the first fence with an equal id, or null.
     */
    public CardFence getById(String fenceId) {
        for (CardFence fence : cardFences) {
            if (fence.getId().equals(fenceId)) {
                return fence;
            }
        }
        return null;
    }


    @Nullable
    public MixpanelInterface.CardDisplayedLocationSource extractLocationSourceFromFence(String fenceId) {
        // Stays null for a null or empty id, an unknown id, or a source other than "backend" or
        // "user".
        MixpanelInterface.CardDisplayedLocationSource locationSource = null;
        if (!TextUtils.isEmpty(fenceId)) {
            final CardFence usedCardFence = getById(fenceId);
            if (usedCardFence != null) {
                switch (usedCardFence.getSource()) {
                    case "backend":
                        locationSource = MixpanelInterface.CardDisplayedLocationSource.BACKEND;
                        break;
                    case "user":
                        locationSource = MixpanelInterface.CardDisplayedLocationSource.USER;
                        break;
                }
            }
        }
        return locationSource;
    }
}
