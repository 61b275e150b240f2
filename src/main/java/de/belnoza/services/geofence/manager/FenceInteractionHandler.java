/*
 * Routes geofence transitions to the app's reactions: store-card notifications, location-based
 * offer notifications, walk-in tracking, fence redeployment and debug output. Every transition
 * enters through onFenceTransition, which pushes it into one shared stream. The constructor
 * attaches eight independent pipelines to that stream, and each filters by transition kind and
 * fence type before acting. Cooldown, disabled and setup-cooldown state lives in the
 * GeofenceManager: the dwell pipelines read it, while the public methods for disabling a fence,
 * clearing a notification and opening a card write it. The two store-fence pipelines only receive
 * transitions while the card-assist setting is on.
 */
package de.belnoza.services.geofence.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.dto.offers.LocationNotificationDto;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.config.Config;
import de.belnoza.db.StoreCardService;
import de.belnoza.greendomain.Store;
import de.belnoza.services.Callback;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.SelveVioNotHereEvent;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.location.BelnozaLocation;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.walkin.WalkInService;
import de.belnoza.services.wear.WearConnector;
import de.belnoza.ui.main.MainActivity;
import de.belnoza.util.rx.RxCrashlytics;

import java.util.Set;

import rx.Observable;

import unnamed.alv;
import unnamed.alz;
import unnamed.asj;
import unnamed.ui;

public class FenceInteractionHandler {

    private final Context ctx;
    private final Logger logger;
    /**
     * The collaborators below are reached through get() each time they are used. settingsService
     * is held directly and is only used during construction, by the two store-fence setups.
     */
    private final ui<GeofenceManager> manager;
    private final ui<LocationService> locationService;
    private final ui<StoreManager> storeManager;
    private final ui<StoreCardService> storeCardService;
    private final ui<OfferManager> offerManager;
    private final ui<RegionService> regionService;
    private final ui<NotificationService> notificationHelper;
    private final ui<WearConnector> wearConnector;
    private final ui<WalkInService> walkInService;
    private final ui<Analytics> analytics;
    private final SettingsService settingsService;
    private final asj<FenceTransition> fenceTriggerSubject;

    public FenceInteractionHandler(Context ctx, Logger logger, ui<GeofenceManager> manager, ui<LocationService> locationService, ui<StoreManager> storeManager, ui<StoreCardService> storeCardService, ui<OfferManager> offerManager, ui<RegionService> regionService, ui<NotificationService> notificationHelper, ui<WearConnector> wearConnector, ui<WalkInService> walkInService, ui<Analytics> analytics, SettingsService settingsService) {
        this.ctx = ctx;
        this.logger = logger;
        this.manager = manager;
        this.locationService = locationService;
        this.storeManager = storeManager;
        this.storeCardService = storeCardService;
        this.offerManager = offerManager;
        this.regionService = regionService;
        this.notificationHelper = notificationHelper;
        this.wearConnector = wearConnector;
        this.walkInService = walkInService;
        this.analytics = analytics;
        this.settingsService = settingsService;
        // Must be assigned before the setup calls below, because each of them subscribes to this
        // stream.
        this.fenceTriggerSubject = asj.u();

        // The pipelines are separate subscribers, so one transition can trigger several of them.
        // For example, a dwell on a NOTIFICATION fence reaches both the logger and the location
        // notification dwell pipeline.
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
     * On an exit from the MASTER fence, the manager deploys the geofences again. The fence value
     * itself is not used, and the callback only logs whether the deployment succeeded.
     */
    private void setupMasterFenceExitObservable() {
        fenceTriggerSubject
                .filter(new alz<FenceTransition, Boolean>() {
                    @Override
                    public Boolean call(FenceTransition fenceTransition) {
                        return fenceTransition.isExit() && fenceTransition.fence.type == GeoFenceDataHolder.FenceType.MASTER;
                    }
                })
                .map(new alz<FenceTransition, GeoFenceDataHolder>() {
                    @Override
                    public GeoFenceDataHolder call(FenceTransition fenceTransition) {
                        return fenceTransition.fence;
                    }
                })
                .subscribe(new alv<GeoFenceDataHolder>() {
                    @Override
                    public void call(GeoFenceDataHolder fence) {
                        manager.get().deployGeofences(new Callback() {
                            @Override
                            public void done(Throwable error, Bundle result) {
                                if (error == null) {
                                    logger.d("updated fences");
                                } else {
                                    logger.d("could not update fences");
                                }
                            }
                        });
                    }
                }, RxCrashlytics.createWithName("master fence setup").buildAction());
    }

    private void setupStoreFenceDwellObservable() {
        // switchMap re-evaluates on each setting value. True attaches to the shared stream; false
        // swaps in an empty stream, so dwells that arrive while the setting is off are dropped
        // rather than held back.
        settingsService.isCardAssistEnabledFeed()
                .switchMap(new alz<Boolean, Observable<FenceTransition>>() {
                    @Override
                    public Observable<FenceTransition> call(Boolean enabled) {
                        return enabled ? fenceTriggerSubject : Observable.<FenceTransition>empty();
                    }
                })
                .filter(new alz<FenceTransition, Boolean>() {
                    @Override
                    public Boolean call(FenceTransition fenceTransition) {
                        return fenceTransition.isDwell() && isStoreFence(fenceTransition.fence);
                    }
                })
                .map(new alz<FenceTransition, GeoFenceDataHolder>() {
                    @Override
                    public GeoFenceDataHolder call(FenceTransition fenceTransition) {
                        return fenceTransition.fence;
                    }
                })
                .filter(new alz<GeoFenceDataHolder, Boolean>() {
                    @Override
                    public Boolean call(GeoFenceDataHolder fence) {
                        // A fence that is on cooldown or disabled in the manager produces no
                        // notification; both checks use the fence's toId() form.
                        return !manager.get().isOnCooldown(fence.toId());
                    }
                })
                .filter(new alz<GeoFenceDataHolder, Boolean>() {
                    @Override
                    public Boolean call(GeoFenceDataHolder fence) {
                        return !manager.get().isDisabled(fence.toId());
                    }
                })

                .filter(new alz<GeoFenceDataHolder, Boolean>() {
                    @Override
                    public Boolean call(GeoFenceDataHolder geoFenceDataHolder) {
                        // Only user-created store fences are held back during the setup cooldown;
                        // STORE_BACKEND fences pass this filter regardless.
                        return geoFenceDataHolder.type != GeoFenceDataHolder.FenceType.STORE_USER || !manager.get().isOnSetupCooldown();
                    }
                })

                .subscribe(new alv<GeoFenceDataHolder>() {
                    @Override
                    public void call(GeoFenceDataHolder fence) {
                        // providerId is read as the numeric store id and used for both the card
                        // lookup and the store lookup.
                        long pId = Long.parseLong(fence.providerId);
                        // Blocks until the card feed for this store emits once. The notification
                        // is shown only if at least one card exists for the store; otherwise the
                        // dwell just logs.
                        if (storeCardService.get().getByStoreFeed(pId).first().toBlocking().first().isEmpty()) {
                            logger.d("No card for provider " + fence);
                        } else {
                            Store store = storeManager.get().getById(pId);
                            // The same fence goes to both the phone notification and the wear
                            // connector, so both show the prompt for this dwell.
                            notificationHelper.get().showCardFenceOpenNotification(store, fence);
                            wearConnector.get().sendSelveVioNotificationToWear(fence);
                        }
                    }
                }, RxCrashlytics.createWithName("store fence dwell handler").buildAction());
    }

    /**
     * An exit from a store fence cancels that store's card notification. Unlike the dwell path, no
     * cooldown, disabled or setup-cooldown check applies, so the cancel also happens for fences
     * whose dwell was suppressed; it is still gated on the card-assist setting.
     */
    private void setupStoreFenceExitObservable() {
        settingsService.isCardAssistEnabledFeed()
                .switchMap(new alz<Boolean, Observable<FenceTransition>>() {
                    @Override
                    public Observable<FenceTransition> call(Boolean enabled) {
                        return enabled ? fenceTriggerSubject : Observable.<FenceTransition>empty();
                    }
                })
                .filter(new alz<FenceTransition, Boolean>() {
                    @Override
                    public Boolean call(FenceTransition fenceTransition) {
                        return fenceTransition.isExit() && isStoreFence(fenceTransition.fence);
                    }
                })
                .map(new alz<FenceTransition, GeoFenceDataHolder>() {
                    @Override
                    public GeoFenceDataHolder call(FenceTransition fenceTransition) {
                        return fenceTransition.fence;
                    }
                })
                .subscribe(new alv<GeoFenceDataHolder>() {
                    @Override
                    public void call(GeoFenceDataHolder fence) {
                        notificationHelper.get().cancelCardFenceOpenNotification(Long.valueOf(fence.providerId));
                    }
                }, RxCrashlytics.createWithName("store fence exit handler").buildAction());
    }

    /**
     * Both STORE_USER and STORE_BACKEND count as store fences; MASTER, NOTIFICATION and WALK_IN do
     * not.
     */
    private static boolean isStoreFence(GeoFenceDataHolder fence) {
        return fence.type == GeoFenceDataHolder.FenceType.STORE_USER ||
                fence.type == GeoFenceDataHolder.FenceType.STORE_BACKEND;
    }

    /**
     * Sees every transition of every type. The message is built each time, but it is only shown as
     * a notification when Config.DEBUG_GEOFENCES is set.
     */
    private void setupFenceLoggerObservable() {
        fenceTriggerSubject.subscribe(new alv<FenceTransition>() {
            @Override
            public void call(FenceTransition transition) {
                String message = transition.transitionType + " " + transition.fence;
                if (Config.DEBUG_GEOFENCES) {
                    notificationHelper.get().showRandomIdNotification(message, message);
                }
            }
        }, RxCrashlytics.createWithName("fence interaction handler debug handler").buildAction());
    }

    /**
     * Unlike the store pipelines, this one is not tied to the card-assist setting, and the setup
     * cooldown applies to every notification fence regardless of origin.
     */
    private void setupLocationNotificationDwellObservable() {
        fenceTriggerSubject
                .filter(new alz<FenceTransition, Boolean>() {
                    @Override
                    public Boolean call(FenceTransition geoFenceTransition) {
                        return geoFenceTransition.isDwell() && geoFenceTransition.fence.type == GeoFenceDataHolder.FenceType.NOTIFICATION;
                    }
                })
                .map(new alz<FenceTransition, GeoFenceDataHolder>() {
                    @Override
                    public GeoFenceDataHolder call(FenceTransition geoFenceTransition) {
                        return geoFenceTransition.fence;
                    }
                })
                .filter(new alz<GeoFenceDataHolder, Boolean>() {
                    @Override
                    public Boolean call(GeoFenceDataHolder f) {
                        return !manager.get().isOnCooldown(f.toId());
                    }
                })
                .filter(new alz<GeoFenceDataHolder, Boolean>() {
                    @Override
                    public Boolean call(GeoFenceDataHolder f) {
                        return !manager.get().isDisabled(f.toId());
                    }
                })
                .filter(new alz<GeoFenceDataHolder, Boolean>() {
                    @Override
                    public Boolean call(GeoFenceDataHolder geoFenceDataHolder) {
                        return !manager.get().isOnSetupCooldown();
                    }
                })
                .subscribe(new alv<GeoFenceDataHolder>() {
                    @Override
                    public void call(GeoFenceDataHolder fence) {
                        // The fence goes on cooldown before the lookups. Even when the
                        // notification or its offer can no longer be found, later dwells on this
                        // fence are suppressed until the cooldown ends.
                        manager.get().cooldownLobonsFenceOnNotificationDisplay(fence.toId());
                        String notificationFenceId = fence.notificationFenceId;
                        // A notification is shown only when all three are present: the fence
                        // carries a notification id, the offer manager still knows that
                        // notification, and it can find the offer that owns it.
                        if(notificationFenceId != null) {
                            LocationNotificationDto notification = offerManager.get().getNotificationForId(notificationFenceId);
                            if(notification != null) {
                                Offer offer = offerManager.get().getOfferForNotificationForId(notificationFenceId);
                                if(offer != null) {
                                    notificationHelper.get().showLocationNotification(fence, notification.getContent(), offer);
                                }
                            }
                        }
                    }
                }, RxCrashlytics.createWithName("location notification dwell handler").buildAction());
    }

    /**
     * On exit, the notification is cancelled by its content, which is looked up through the
     * fence's notification id. A fence without that id, or whose notification is no longer known,
     * is left alone, and no cooldown is set on exit.
     */
    private void setupLocationNotificationExitObservable() {
        fenceTriggerSubject
                .filter(new alz<FenceTransition, Boolean>() {
                    @Override
                    public Boolean call(FenceTransition geoFenceTransition) {
                        return geoFenceTransition.isExit() && geoFenceTransition.fence.type == GeoFenceDataHolder.FenceType.NOTIFICATION;
                    }
                })
                .map(new alz<FenceTransition, GeoFenceDataHolder>() {
                    @Override
                    public GeoFenceDataHolder call(FenceTransition geoFenceTransition) {
                        return geoFenceTransition.fence;
                    }
                })
                .subscribe(new alv<GeoFenceDataHolder>() {
                    @Override
                    public void call(GeoFenceDataHolder fence) {
                        String notificationFenceId = fence.notificationFenceId;
                        if(notificationFenceId != null) {
                            LocationNotificationDto notification = offerManager.get().getNotificationForId(notificationFenceId);
                            if(notification != null) {
                                notificationHelper.get().cancelLocationNotification(notification.getContent());
                            }
                        }
                    }
                }, RxCrashlytics.createWithName("location notifcation exit handler").buildAction());
    }

    /**
     * Walk-in fences only feed the walk-in service: enter goes to trackEntry, exit (next pipeline)
     * goes to trackExit, and dwells on them are ignored.
     */
    private void setupWalkInFenceEntryObservable() {
        fenceTriggerSubject
                .filter(new alz<FenceTransition, Boolean>() {
                    @Override
                    public Boolean call(FenceTransition geoFenceTransition) {
                        return geoFenceTransition.isEnter() && geoFenceTransition.fence.type == GeoFenceDataHolder.FenceType.WALK_IN;
                    }
                })
                .map(new alz<FenceTransition, GeoFenceDataHolder>() {
                    @Override
                    public GeoFenceDataHolder call(FenceTransition geoFenceTransition) {
                        return geoFenceTransition.fence;
                    }
                })
                .subscribe(new alv<GeoFenceDataHolder>() {
                    @Override
                    public void call(GeoFenceDataHolder fence) {
                        walkInService.get().trackEntry(fence);
                    }
                }, RxCrashlytics.createWithName("walk in fence entry handler").buildAction());
    }

    private void setupWalkInFenceExitObservable() {
        fenceTriggerSubject
                .filter(new alz<FenceTransition, Boolean>() {
                    @Override
                    public Boolean call(FenceTransition geoFenceTransition) {
                        return geoFenceTransition.isExit() && geoFenceTransition.fence.type == GeoFenceDataHolder.FenceType.WALK_IN;
                    }
                })
                .map(new alz<FenceTransition, GeoFenceDataHolder>() {
                    @Override
                    public GeoFenceDataHolder call(FenceTransition geoFenceTransition) {
                        return geoFenceTransition.fence;
                    }
                })
                .subscribe(new alv<GeoFenceDataHolder>() {
                    @Override
                    public void call(GeoFenceDataHolder fence) {
                        walkInService.get().trackExit(fence);
                    }
                }, RxCrashlytics.createWithName("walkin fence exit handler").buildAction());
    }

    public void disableFence(String fenceId) {
        logger.d("Disabling geofence " + fenceId);
        // The manager disables the fence before the id is parsed, so the fence stays disabled even
        // when the rest of this method stops early on an unusable id.
        manager.get().disableFence(fenceId);

        GeoFenceDataHolder holder = GeoFenceDataHolder.fromId(fenceId);
        // fromId returns null for an id it cannot parse; in that case the method only logs.
        if (holder == null) {
            logger.d("Could not parse fence");
        } else if (!TextUtils.isDigitsOnly(holder.providerId)) {
            logger.d("Could not get proper provider id");
        } else {
            long pId = Long.parseLong(holder.providerId);
            Store store = storeManager.get().getById(pId);

            notificationHelper.get().cancelCardFenceOpenNotification(pId);

            // Blocks on the current location state. Without a device location no not-here event is
            // reported, but the fence has already been disabled and the card notification
            // cancelled.
            BelnozaLocation location = locationService.get().getLocationStateSingle().toBlocking().value().getDeviceLocation();
            if (location == null) {
                logger.d("location null, not reporting not here");
            } else {
                // The event carries the store, the location, the parsed fence and the enabled
                // regions as ISO 3166-1 codes.
                Set<String> regionIso31661 = regionService.get().getRegionState().getEnabledRegionsAsISO3661_1();
                analytics.get().trigger(new SelveVioNotHereEvent(store, location, holder, regionIso31661));
            }
        }
    }

    /**
     * Puts the fence of a cleared notification on cooldown
     *   + location notification fences get the notification cleared cooldown
     *   + store based fences get the store fence cooldown
     *
     * @param jsonFence JSON serialization of the cleared notification's fence
     */
    public void handleNotificationClear(String jsonFence) {
        // Gson rebuilds the holder from the JSON only to read its type, and the manager's cooldown
        // methods receive the same JSON string. Fences of other types, such as MASTER or WALK_IN,
        // get no cooldown.
        GeoFenceDataHolder fenceDataHolder = new Gson().fromJson(jsonFence, GeoFenceDataHolder.class);
        if(fenceDataHolder.type == GeoFenceDataHolder.FenceType.NOTIFICATION) {
            manager.get().cooldownLobonsFenceOnNotificationCleared(jsonFence);
        } else if(fenceDataHolder.type == GeoFenceDataHolder.FenceType.STORE_BACKEND || fenceDataHolder.type == GeoFenceDataHolder.FenceType.STORE_USER) {
            manager.get().cooldownStoreFence(jsonFence);
        }
    }

    /**
     * Pushes the transition into the shared stream read by every pipeline set up in the
     * constructor; all of their side effects follow from this one call.
     */
    public void onFenceTransition(FenceTransition fenceTransition) {
        fenceTriggerSubject.onNext(fenceTransition);
    }

    /**
     * Removes the store's card notification, puts the store fence on cooldown and launches
     * MainActivity on a card deep link; an id that fromId cannot parse only logs.
     */
    public void openCardFromFence(String fenceId) {
        logger.d("Opening card for geofence " + fenceId);

        GeoFenceDataHolder holder = GeoFenceDataHolder.fromId(fenceId);
        if (holder == null) {
            logger.d("Could not parse fence");
        } else {
            notificationHelper.get().cancelCardFenceOpenNotification(Long.valueOf(holder.providerId));
            // The cooldown keeps the dwell pipeline from showing the card notification again right
            // after this one was acted on.
            manager.get().cooldownStoreFence(fenceId);

            Intent intent = new Intent(ctx, MainActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            // NEW_TASK is required because ctx need not be an Activity, and Android rejects
            // starting an activity from a non-Activity context without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = new Uri.Builder()
                    .scheme("belnoza")
                    .authority("cards")
                    .appendPath(holder.providerId)
                    .appendQueryParameter("source", MixpanelInterface.AppStartFromSourceSource.CARD_ASSISTANT.toString())
                    .appendQueryParameter("fence_id", fenceId)
                    .build();
            intent.setData(uri);
            ctx.startActivity(intent);
        }
    }
}
