/*
 * Routes geofence transition events to the handling each fence type needs, and carries out the
 * actions users start from fence notifications. onFenceTrigger turns an id string into a GeoFence
 * and passes a (transition, fence) pair to fenceTriggerSubject.onNext. The constructor registers
 * eight callback chains on that subject, and each chain's first callback returns true only for one
 * transition and fence-type combination. The chains redeploy fences, show or cancel notifications,
 * apply cooldowns or record walk-ins. openCardFromFence, disableFence and handleNotificationClear
 * are called directly with a fence id string and work through GeofenceManager cooldowns,
 * NotificationHelper and, for disabling, a Mixpanel report.
 */
package de.belnoza.services.geofence.manager;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.location.Geofence;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.Lazy;

import de.belnoza.communication.dto.offers.LocationNotification;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.config.Config;
import de.belnoza.greendomain.Store;
import de.belnoza.services.Stallback;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.analytics.reporters.mixpanel.NuLogging;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.logging.Logger;
import de.belnoza.services.notifications.NotificationHelper;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.walkin.WalkInService;
import de.belnoza.services.wear.WearConnector;
import de.belnoza.ui.main.MainActivity;
import de.belnoza.util.SharedPrefHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ami;
import unnamed.amn;
import unnamed.avh;

/**
 * Every collaborator is held as a dagger Lazy, so nothing is built until a callback or action
 * first calls get(); constructing the handler itself touches none of them.
 */
public class GeofenceInteractionHandler {

    // DEPENDENCIES
    final Context ctx;
    /**
     * lg is used for all local debug logging except the no-card case in the store dwell chain,
     * which uses the static Lg.d.
     */
    final Logger lg;
    final Lazy<GeofenceManager> manager;
    final Lazy<StoreManager> storeManager;
    final Lazy<StoreCardManager> cardManager;
    final Lazy<OfferManager> offerManager;
    final Lazy<NotificationHelper> notificationHelper;
    final Lazy<WearConnector> wearConnector;
    final Lazy<WalkInService> walkInService;

    /**
     * locationPrefsHelper holds a RegionService; it is only read in disableFence for the
     * enabled-regions property of the report.
     */
    private final Lazy<LocationService> locationService;
    private final Lazy<RegionService> locationPrefsHelper;

    // PRIVATE
    private final avh<Pair<Integer, GeoFence>> fenceTriggerSubject;

    /**
     * The subject must exist before the setup methods run, because each of them registers on it;
     * events passed in later reach only the chains registered here.
     */
    public GeofenceInteractionHandler(Context ctx, Logger lg,
                                      Lazy<GeofenceManager> manager,
                                      Lazy<LocationService> locationService,
                                      Lazy<StoreManager> storeManager,
                                      Lazy<StoreCardManager> cardManager,
                                      Lazy<OfferManager> offerManager,
                                      Lazy<RegionService> locationPrefsHelper,
                                      Lazy<NotificationHelper> notificationHelper,
                                      Lazy<WearConnector> wearConnector,
                                      Lazy<WalkInService> walkInService) {
        this.ctx = ctx;
        this.lg = lg;
        this.manager = manager;
        this.locationService = locationService;
        this.storeManager = storeManager;
        this.cardManager = cardManager;
        this.offerManager = offerManager;
        this.locationPrefsHelper = locationPrefsHelper;
        this.notificationHelper = notificationHelper;
        this.wearConnector = wearConnector;
        this.walkInService = walkInService;
        fenceTriggerSubject = avh.p();

        // The setup calls are independent of each other: each registers its own chain, and no
        // chain reads state written by another.
        setupMasterFenceExitObservable();
        setupStoreFenceDwellObservable();
        setupStoreFenceExitObservable();
        setupFenceLoggerObservable();
        setupLocationNotificationDwellObservable();
        setupLocationNotificationExitObservable();
        setupWalkInFenceEntryObservable();
        setupWalkInFenceExitObservable();
    }

    /**
     * Registers a debug chain that sees every pair regardless of type or transition, e.g. (EXIT,
     * some STORE_USER fence) logs "exiting <fence>" because "exit" + "ing" is joined.
     */
    private void setupFenceLoggerObservable() {
        fenceTriggerSubject.b(new ami<Pair<Integer, GeoFence>>() {
            @Override
            public void call(Pair<Integer, GeoFence> pair) {
                final String transition = getPrettyTransition(pair.first);
                lg.d(transition + "ing " + pair.second);
                // An unknown transition code gives an empty prefix from getPrettyTransition, so
                // the message then starts with a space.
                final String msg = transition + " " + pair.second.type + " " + pair.second;
                // The debug notification is only shown when the Config.DEBUG_GEOFENCES flag is
                // set; the log line above is written either way.
                if (Config.DEBUG_GEOFENCES) {
                    notificationHelper.get().showRandomIdNotification(ctx, msg, msg);
                }
            }
        });
    }

    /**
     * Leaving the MASTER fence is the signal to rebuild the deployed fence set; other fence types
     * never trigger a redeploy from this class.
     */
    private void setupMasterFenceExitObservable() {
        fenceTriggerSubject.b(new amn<Pair<Integer, GeoFence>, Boolean>() {
            @Override
            public Boolean call(Pair<Integer, GeoFence> pair) {
                return pair.first == Geofence.GEOFENCE_TRANSITION_EXIT
                        && pair.second.type == GeoFence.FenceType.MASTER;
            }
        }).e(new amn<Pair<Integer, GeoFence>, GeoFence>() {
            @Override
            public GeoFence call(Pair<Integer, GeoFence> pair) {
                return pair.second;
            }
        }).b(new ami<GeoFence>() {
            @Override
            public void call(GeoFence geoFence) {
                // Only the outcome is logged; a failed deploy is not retried here.
                manager.get().deployGeofences(new Stallback() {
                    @Override
                    public void done(Throwable throwable, Bundle result) {
                        lg.d(throwable == null ? "updated fences" : "could not update fences");
                    }
                });
            }
        });
    }

    /**
     * Shows an offer notification when the user dwells in a NOTIFICATION fence, provided the fence
     * is not on cooldown, not disabled and no setup cooldown is active.
     */
    private void setupLocationNotificationDwellObservable() {
        fenceTriggerSubject
                .b(new amn<Pair<Integer, GeoFence>, Boolean>() {
                    @Override
                    public Boolean call(Pair<Integer, GeoFence> pair) {
                        return pair.first == Geofence.GEOFENCE_TRANSITION_DWELL
                                && pair.second.type == GeoFence.FenceType.NOTIFICATION;
                    }
                })
                .e(new amn<Pair<Integer, GeoFence>, GeoFence>() {
                    @Override
                    public GeoFence call(Pair<Integer, GeoFence> pair) {
                        return pair.second;
                    }
                })
                .b(new amn<GeoFence, Boolean>() {
                    @Override
                    public Boolean call(GeoFence geoFence) {
                        return !manager.get().isOnCooldown(geoFence.toId());
                    }
                })
                .b(new amn<GeoFence, Boolean>() {
                    @Override
                    public Boolean call(GeoFence geoFence) {
                        return !manager.get().isDisabled(geoFence.toId());
                    }
                })
                .b(new amn<GeoFence, Boolean>() {
                    @Override
                    public Boolean call(GeoFence geoFence) {
                        // Unlike the store dwell chain, the setup cooldown blocks every
                        // NOTIFICATION fence, not just one subtype.
                        return !manager.get().isOnSetupCooldown();
                    }
                })
                .b(new ami<GeoFence>() {
                    @Override
                    public void call(GeoFence geoFence) {
                        // The cooldown is started before the lookups below, so the fence is cooled
                        // down even when no notification or offer is found and nothing is shown.
                        manager.get().cooldownLobonsFenceOnNotificationDisplay(geoFence.toId());

                        // All three of notification id, notification and offer must be non-null; a
                        // missing one silently drops the event.
                        String notificationId = geoFence.notificationFenceId;
                        if (notificationId != null) {
                            LocationNotification notification = offerManager.get().getNotificationForId(notificationId);
                            if (notification != null) {
                                Offer offer = offerManager.get().getOfferForNotificationForId(notificationId);
                                if (offer != null) {
                                    notificationHelper.get().showLocationNotification(ctx, geoFence, notification, offer);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * On exit from a NOTIFICATION fence the matching location notification is cancelled; no
     * cooldown or disabled check applies to cancelling.
     */
    private void setupLocationNotificationExitObservable() {
        fenceTriggerSubject
                .b(new amn<Pair<Integer, GeoFence>, Boolean>() {
                    @Override
                    public Boolean call(Pair<Integer, GeoFence> pair) {
                        return pair.first == Geofence.GEOFENCE_TRANSITION_EXIT
                                && pair.second.type == GeoFence.FenceType.NOTIFICATION;
                    }
                })
                .e(new amn<Pair<Integer, GeoFence>, GeoFence>() {
                    @Override
                    public GeoFence call(Pair<Integer, GeoFence> pair) {
                        return pair.second;
                    }
                })
                .b(new ami<GeoFence>() {
                    @Override
                    public void call(GeoFence geoFence) {
                        String notificationId = geoFence.notificationFenceId;
                        if (notificationId != null) {
                            LocationNotification notification = offerManager.get().getNotificationForId(notificationId);
                            if (notification != null) {
                                notificationHelper.get().cancelLocationNotification(ctx, notification);
                            }
                        }
                    }
                });
    }

    /**
     * Shows the card-open notification when the user dwells in a STORE_USER or STORE_BACKEND
     * fence, if the fence is not on cooldown or disabled.
     */
    private void setupStoreFenceDwellObservable() {
        fenceTriggerSubject
                .b(new amn<Pair<Integer, GeoFence>, Boolean>() {
                    @Override
                    public Boolean call(Pair<Integer, GeoFence> pair) {
                        return pair.first == Geofence.GEOFENCE_TRANSITION_DWELL
                                && (pair.second.type == GeoFence.FenceType.STORE_USER
                                || pair.second.type == GeoFence.FenceType.STORE_BACKEND);
                    }
                })
                .e(new amn<Pair<Integer, GeoFence>, GeoFence>() {
                    @Override
                    public GeoFence call(Pair<Integer, GeoFence> pair) {
                        return pair.second;
                    }
                })
                .b(new amn<GeoFence, Boolean>() {
                    @Override
                    public Boolean call(GeoFence geoFence) {
                        return !manager.get().isOnCooldown(geoFence.toId());
                    }
                })
                .b(new amn<GeoFence, Boolean>() {
                    @Override
                    public Boolean call(GeoFence geoFence) {
                        return !manager.get().isDisabled(geoFence.toId());
                    }
                })
                .b(new amn<GeoFence, Boolean>() {
                    @Override
                    public Boolean call(GeoFence geoFence) {
                        // The setup cooldown only blocks user-defined store fences: a
                        // STORE_BACKEND fence passes this check even during setup cooldown, while
                        // a STORE_USER fence passes only when isOnSetupCooldown is false.
                        return geoFence.type != GeoFence.FenceType.STORE_USER
                                || !manager.get().isOnSetupCooldown();
                    }
                })
                .b(new ami<GeoFence>() {
                    @Override
                    public void call(GeoFence geoFence) {
                        // providerId must be a decimal number here; Long.parseLong throws
                        // NumberFormatException for any other text.
                        long providerId = Long.parseLong(geoFence.providerId);
                        long cardCount = cardManager.get().getCardCountForStore(providerId);
                        // With zero stored cards for the store nothing is shown; with one or more,
                        // both the phone notification and the wear notification are sent.
                        if (cardCount == 0) {
                            Lg.d("No card for provider " + geoFence);
                        } else {
                            Store provider = storeManager.get().getById(providerId);
                            notificationHelper.get().showCardfenceOpenNotification(ctx, geoFence, provider.getName());
                            wearConnector.get().sendSelveVioNotificationToWear(geoFence);
                        }
                    }
                });
    }

    /**
     * Leaving either kind of store fence cancels its card-open notification, whether or not one
     * was shown.
     */
    private void setupStoreFenceExitObservable() {
        fenceTriggerSubject
                .b(new amn<Pair<Integer, GeoFence>, Boolean>() {
                    @Override
                    public Boolean call(Pair<Integer, GeoFence> pair) {
                        return pair.first == Geofence.GEOFENCE_TRANSITION_EXIT
                                && (pair.second.type == GeoFence.FenceType.STORE_USER || pair.second.type == GeoFence.FenceType.STORE_BACKEND);
                    }
                })
                .e(new amn<Pair<Integer, GeoFence>, GeoFence>() {
                    @Override
                    public GeoFence call(Pair<Integer, GeoFence> pair) {
                        return pair.second;
                    }
                })
                .b(new ami<GeoFence>() {
                    @Override
                    public void call(GeoFence geoFence) {
                        notificationHelper.get().cancelGeofenceOpenNotification(ctx, geoFence);
                    }
                });
    }


    /**
     * Entry into a WALK_IN fence is recorded with no cooldown, disabled or setup check.
     */
    private void setupWalkInFenceEntryObservable() {
        fenceTriggerSubject
                .b(new amn<Pair<Integer, GeoFence>, Boolean>() {
                    @Override
                    public Boolean call(Pair<Integer, GeoFence> pair) {
                        return pair.first == Geofence.GEOFENCE_TRANSITION_ENTER
                                && pair.second.type == GeoFence.FenceType.WALK_IN;
                    }
                })
                .e(new amn<Pair<Integer, GeoFence>, GeoFence>() {
                    @Override
                    public GeoFence call(Pair<Integer, GeoFence> pair) {
                        return pair.second;
                    }
                })
                .b(new ami<GeoFence>() {
                    @Override
                    public void call(GeoFence geoFence) {
                        walkInService.get().trackEntry(geoFence);
                    }
                });
    }


    /**
     * Exit mirrors entry: every WALK_IN exit event is passed to trackExit.
     */
    private void setupWalkInFenceExitObservable() {
        fenceTriggerSubject
                .b(new amn<Pair<Integer, GeoFence>, Boolean>() {
                    @Override
                    public Boolean call(Pair<Integer, GeoFence> pair) {
                        return pair.first == Geofence.GEOFENCE_TRANSITION_EXIT
                                && pair.second.type == GeoFence.FenceType.WALK_IN;
                    }
                })
                .e(new amn<Pair<Integer, GeoFence>, GeoFence>() {
                    @Override
                    public GeoFence call(Pair<Integer, GeoFence> pair) {
                        return pair.second;
                    }
                })
                .b(new ami<GeoFence>() {
                    @Override
                    public void call(GeoFence geoFence) {
                        walkInService.get().trackExit(geoFence);
                    }
                });
    }

    // ACTIONS

    public void openCardFromFence(String fenceId) {
        // Called when the user opens a card from a fence notification; it clears that
        // notification, cools the store fence down and opens MainActivity on the card.
        lg.d("Opening card for geofence " + fenceId);
        GeoFence fence = GeoFence.fromId(fenceId);

        // An id that GeoFence.fromId cannot parse ends the action before any notification,
        // cooldown or activity change.
        if (fence == null) {
            lg.d("Could not parse fence");
            return;
        }

        notificationHelper.get().cancelGeofenceOpenNotification(ctx, fence);
        // The cooldown is keyed by the raw fenceId string, the same key the dwell chain checks
        // through isOnCooldown(geoFence.toId()).
        manager.get().cooldownStoreFence(fenceId);

        Intent intent = new Intent(ctx, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Context that
        // need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(new Uri.Builder()
                        .scheme("belnoza")
                        .authority("cards")
                        .appendPath(fence.providerId)
                        .appendQueryParameter("source", "location notification")
                        .appendQueryParameter("fence_id", fenceId)
                        .build()
        );
        ctx.startActivity(intent);
    }

    /**
     * Handles the user's "not here" answer for a store fence: the fence is disabled, its
     * notification cancelled and, when a location is known, a Mixpanel event is sent.
     */
    public void disableFence(String fenceId) {
        lg.d("Disabling geofence " + fenceId);
        // The fence is disabled before parsing, so even an id that cannot be parsed, or that has a
        // non-numeric provider, still ends up disabled.
        manager.get().disableFence(fenceId);
        GeoFence fence = GeoFence.fromId(fenceId);
        if (fence == null) {
            lg.d("Could not parse fence");
            return;
        }
        if (!TextUtils.isDigitsOnly(fence.providerId)) {
            lg.d("Could not get proper provider id");
            return;
        }
        long providerId = Long.parseLong(fence.providerId);

        Store provider = storeManager.get().getById(providerId);

        GeoFence payload = GeoFence.fromId(fenceId);

        notificationHelper.get().cancelGeofenceOpenNotification(ctx, payload);

        // Without a current location no report is sent; the disable and cancel above have already
        // happened.
        Location location = locationService.get().getCurrentLocation();

        if (location == null) {
            lg.d("location null, not reporting not here");
        } else {

            MixpanelAPI mp = MixpanelAPI.getInstance(ctx, Config.MIXPANEL_KEY);
            JSONObject props = new JSONObject();

            try {
                props.put("enabled_regions", locationPrefsHelper.get().getEnabledRegionsISO3661_1());
                // The backend id is only added when the stored value is non-empty.
                String distId = SharedPrefHelper.loadString("COMMUNICATION_PREFS", "id", ctx);
                if (!"".equals(distId)) {
                    props.put("distinct_backend_id", distId);
                }

                props.put("provider_id", fence.providerId);
                props.put("provider_name", provider.getName());
                JSONObject locationData = new JSONObject();
                locationData.put("lat", location.getLatitude());
                locationData.put("lng", location.getLongitude());
                locationData.put("acc", location.getAccuracy());

                // The fix's age in milliseconds becomes whole seconds by integer division, e.g. a
                // fix taken 2500 ms ago gives delay 1 after... 2500 / 1000 = 2.
                long dt = System.currentTimeMillis() - location.getTime();

                locationData.put("delay", dt / 1000);

                props.put("location", locationData);

                lg.d("Reportering: " + props);

                int dtSec = (int) (System.currentTimeMillis() - location.getTime()) / 1000;

                // The Bundle from generateSelveVioNotHere holds the event properties; the JSON
                // location block is passed in as a string alongside the separate numeric fields.
                Bundle data = MixpanelInterface.generateSelveVioNotHere(
                        provider.getName(),
                        fence.providerId,
                        (float) location.getLongitude(),
                        (float) location.getLatitude(),
                        location.getAccuracy(),
                        dtSec,
                        locationData.toString()
                );

                // location_source records which kind of store fence was disabled; for any other
                // fence type the key is not added.
                if (fence.type == GeoFence.FenceType.STORE_USER) {
                    data.putString("location_source", "user");
                }
                if (fence.type == GeoFence.FenceType.STORE_BACKEND) {
                    data.putString("location_source", "backend");
                }
                JSONObject jObject = new JSONObject();
                // Each Bundle value is passed through NuLogging.wrap before being put into the
                // JSON object that is sent.
                for (String key : data.keySet()) {
                    jObject.put(key, NuLogging.wrap(data.get(key)));
                }
                mp.track("card assistant not here", jObject);
                // flush is called right after track so the event is pushed to Mixpanel now instead
                // of waiting for the library's own batching.
                mp.flush();


            } catch (JSONException e) {
                // Any JSONException while building the properties drops the whole report; the
                // fence stays disabled either way.
                lg.d("Could not prepare data, skipping");
            }
        }

    }

    /**
     * Applies the cooldown that matches the cleared notification's fence type; here the id string
     * is read as GeoFence JSON with Gson, and the same string is used as the cooldown key.
     */
    public void handleNotificationClear(String fenceId) {
        final GeoFence geoFence = new Gson().fromJson(fenceId, GeoFence.class);
        // NOTIFICATION fences get the notification-cleared cooldown, both store types get the
        // store cooldown, and MASTER or WALK_IN fences are left unchanged.
        if (geoFence.type == GeoFence.FenceType.NOTIFICATION) {
            manager.get().cooldownLobonsFenceOnNotificationCleared(fenceId);
        } else if (geoFence.type == GeoFence.FenceType.STORE_BACKEND
                || geoFence.type == GeoFence.FenceType.STORE_USER) {
            manager.get().cooldownStoreFence(fenceId);
        }
    }

    // EVENTS

    public void onFenceTrigger(String id, int transition) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches GeoFence.fromId.
        if (TextUtils.isEmpty(id)) {
            lg.d("empty fence id");
        } else {
            GeoFence fence = GeoFence.fromId(id);
            if (fence == null) {
                lg.d("could not parse fence");
            } else {
                // transition is the raw code passed in; the chains compare it with the Geofence
                // transition constants, so a code matching none of them reaches only the logger
                // chain.
                fenceTriggerSubject.onNext(Pair.create(transition, fence));
            }
        }
    }


    /**
     * Maps the three Geofence transition codes to lowercase verbs for log text, e.g.
     * GEOFENCE_TRANSITION_DWELL gives "dwell"; any other code gives an empty string.
     */
    final String getPrettyTransition(int transition) {
        switch (transition) {
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                return "dwell";
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return "enter";
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return "exit";
            default:
                return "";
        }
    }

}
