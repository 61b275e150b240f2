/*
 * Builds location fences around the device's current position and keeps per-fence disabled and
 * cooldown state in shared preferences. deployGeofences gathers candidate holders from four
 * sources: backend locations for the stores of the user's cards and the user's own fences (only
 * when card assist is enabled), location notifications, and walk-in fences. It drops disabled and
 * distant holders, ranks the rest with a distance comparator, caps them at 33, adds one master
 * fence and turns each holder into Awareness fences. It then calls unregisterAllFences, calls
 * registerFences only in that call's success branch, and stores the success time. The cooldown
 * methods compute an end time and append it to a list that isOnCooldown purges and scans, while
 * isOnSetupCooldown measures time from the last successful deployment.
 */
package de.belnoza.services.geofence.manager;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.android.gms.awareness.fence.AwarenessFence;
import com.google.android.gms.awareness.fence.LocationFence;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.gcm.OneoffTask;
import com.google.gson.Gson;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.dto.app_state.AppState;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.config.Config;
import de.belnoza.db.StoreCard;
import de.belnoza.db.StoreCardService;
import de.belnoza.greendomain.Store;
import de.belnoza.services.Callback;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.geofence.backend.SelveVioLocationService;
import de.belnoza.services.geofence.cards.CardGeofenceService;
import de.belnoza.services.geofence.google.FenceWrapper;
import de.belnoza.services.geofence.location_notification.LocationNotificationService;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.location.LocationState;
import de.belnoza.services.location.BelnozaLocation;
import de.belnoza.services.location.helper.LocationHelper;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.scheduling.JobSchedulingService;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.walkin.WalkInService;
import de.belnoza.util.CommunicationHelper;
import de.belnoza.util.SharedPrefHelper;
import de.belnoza.util.rx.RxErrorReporter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import unnamed.BackgroundSchedulers;
import unnamed.BinaryMapping;
import unnamed.ExceptionReporter;
import unnamed.Lazy;
import unnamed.MappingFunction;
import unnamed.ResultAction;
import unnamed.StatusCodeText;

public class GeofenceManagerImpl implements GeofenceManager {

    /**
     * Each prefix is put before a holder's toId() to name the fences built in addLocationFence, so
     * one holder yields up to three registered keys, such as "en-" followed by its id.
     */
    public static final String FENCE_PREFIX_ENTERING = "en-";
    public static final String FENCE_PREFIX_EXITING = "ex-";
    public static final String FENCE_PREFIX_IN = "in-";
    /**
     * Search radius in meters. It is passed to every fence source and is also the cut-off in the
     * combined pipeline, where a holder 20000 m or farther from the device is dropped.
     */
    private static final float HORIZON_METER = 20000.0f;
    /**
     * The disabled and cooldown lists are reloaded from these keys in the constructor. The
     * last-setup time is written only after a successful registration and is read by
     * isOnSetupCooldown.
     */
    private static final String PREF_KEY_DISABLED = "disabled_geofences";
    private static final String PREF_KEY_COOLDOWN = "cooldown_geofences";
    private static final String PREF_KEY_LAST_SETUP = "geofences_last_setup";


    private final Context ctx;
    private final StoreCardService storeCardService;
    private final SelveVioLocationService backendFences;
    /**
     * get() is called only inside the user-fence source, which is built only when card assist is
     * enabled.
     */
    private final Lazy<CardGeofenceService> userFences;
    private final LocationService locationService;
    private final FenceWrapper fenceWrapper;
    private final StoreManager storeManager;
    private final AppStateManager appStateManager;
    private final JobSchedulingService scheduler;
    private final LocationNotificationService locationNotificationService;
    private final OfferManager offerManager;
    private final WalkInService walkInService;
    private final Logger lg;
    private final SettingsService settingsService;
    /**
     * In-memory copies of the persisted lists. Each change is written back to preferences at once,
     * so a newly constructed instance starts from the same state.
     */
    private final List<String> disabledFences;
    private final List<FenceCooldown> fenceCoolDowns;

    GeofenceManagerImpl(final SelveVioLocationService backendFences,
                        final Lazy<CardGeofenceService> userFences,
                        final LocationService locationService,
                        final FenceWrapper fenceWrapper,
                        final StoreManager storeManager,
                        final StoreCardService storeCardService,
                        final Context ctx,
                        final AppStateManager appStateManager,
                        final JobSchedulingService scheduler,
                        final LocationNotificationService locationNotificationService,
                        final OfferManager offerManager,
                        final WalkInService walkInService,
                        final Logger lg,
                        final SettingsService settingsService) {
        this.backendFences = backendFences;
        this.userFences = userFences;
        this.locationService = locationService;
        this.fenceWrapper = fenceWrapper;
        this.storeManager = storeManager;
        this.storeCardService = storeCardService;
        this.ctx = ctx;
        this.appStateManager = appStateManager;
        this.scheduler = scheduler;
        this.locationNotificationService = locationNotificationService;
        this.offerManager = offerManager;
        this.walkInService = walkInService;
        this.lg = lg;
        this.settingsService = settingsService;
        // Loaded once here. Later checks read only these lists, not the preferences.
        this.disabledFences = SharedPrefHelper.loadListOfString(PREF_KEY_DISABLED, ctx);
        this.fenceCoolDowns = SharedPrefHelper.loadListOfCooldowns(PREF_KEY_COOLDOWN, ctx);
    }


    @Override
    public void cooldownLobonsFenceOnNotificationCleared(final String fenceIdJson) {
        // The fence id is the JSON form of a GeoFenceDataHolder, and only its notificationFenceId
        // is read to find the offer.
        GeoFenceDataHolder geo = new Gson().fromJson(fenceIdJson, GeoFenceDataHolder.class);

        String notificationFenceId = geo.notificationFenceId;
        // When the offer, its notification config or that config's inner config is missing, the
        // global Lobos cooldown from the app state is used instead.
        Offer offer = offerManager.getOfferForNotificationForId(notificationFenceId);
        if (offer != null
                && offer.getLocationNotificationConfig() != null
                && offer.getLocationNotificationConfig().getConfig() != null) {
            long now = System.currentTimeMillis();
            // For example, a cleared cooldown of 3600000 ms recorded at time T keeps the fence
            // cooling down until T + 3600000. The key stored is the whole JSON string, so
            // isOnCooldown must be asked with the identical string.
            cooldownFence(fenceIdJson, now + offer.getLocationNotificationConfig().getConfig().getClearedCooldownMs());
        } else {
            // fall back to global cool down
            cooldownFence(
                    fenceIdJson,
                    System.currentTimeMillis() + appStateManager.getAppState().getLobosConfig().getAndroid().getCoolDownMillis()
            );
        }
    }

    @Override
    public void cooldownLobonsFenceOnNotificationClicked(final String fenceIdJson) {
        GeoFenceDataHolder geo = new Gson().fromJson(fenceIdJson, GeoFenceDataHolder.class);

        String notificationFenceId = geo.notificationFenceId;
        Offer offer = offerManager.getOfferForNotificationForId(notificationFenceId);
        if (offer != null
                && offer.getLocationNotificationConfig() != null
                && offer.getLocationNotificationConfig().getConfig() != null) {
            long now = System.currentTimeMillis();
            // Same lookup as on clear, but this branch uses the offer's clicked cooldown.
            cooldownFence(fenceIdJson, now + offer.getLocationNotificationConfig().getConfig().getClickedCooldownMs());
        } else {
            // fall back to global cool down
            cooldownFence(
                    fenceIdJson,
                    System.currentTimeMillis() + appStateManager.getAppState().getLobosConfig().getAndroid().getCoolDownMillis()
            );
        }
    }

    @Override
    public void cooldownLobonsFenceOnNotificationDisplay(final String fenceIdJson) {
        GeoFenceDataHolder geo = new Gson().fromJson(fenceIdJson, GeoFenceDataHolder.class);

        String notificationFenceId = geo.notificationFenceId;
        Offer offer = offerManager.getOfferForNotificationForId(notificationFenceId);
        if (offer != null
                && offer.getLocationNotificationConfig() != null
                && offer.getLocationNotificationConfig().getConfig() != null) {
            long now = System.currentTimeMillis();
            // Same lookup again, using the offer's display cooldown.
            cooldownFence(fenceIdJson, now + offer.getLocationNotificationConfig().getConfig().getDisplayCooldownMs());
        } else {
            // fall back to global cool down setting
            cooldownFence(
                    fenceIdJson,
                    System.currentTimeMillis() + appStateManager.getAppState().getLobosConfig().getAndroid().getCoolDownMillis()
            );
        }
    }

    @Override
    public void cooldownStoreFence(final String fenceIdJson) {

        AppState appState = appStateManager.getAppState();
        // Unlike the notification variants there is no fallback: when this config is absent, no
        // cooldown entry is recorded at all.
        if (appState != null
                && appState.getSelveVioConfig() != null
                && appState.getSelveVioConfig().getAndroid() != null) {
            long now = System.currentTimeMillis();
            long codeCoolDown = appState.getSelveVioConfig().getAndroid().getCoolDownMillis();
            // For example, a configured 1800000 ms at time T gives an end of T + 1800000.
            long endOfCoolDown = now + codeCoolDown;
            cooldownFence(fenceIdJson, endOfCoolDown);
        }
    }

    /**
     * Success is reported only by the no-argument cb.done() after registration. The early aborts,
     * source failures and registration failures pass an exception instead.
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    @Override
    public void deployGeofences(final Callback cb) {
        lg.d("Going to deploy geofences");
        // The location is fetched before anything else because every source below is centered on
        // it, and the run stops without it.
        LocationState locationState = getLocationState();
        final BelnozaLocation baseLocation = locationState.getDeviceLocation();

        // abort if there is no location
        if (baseLocation == null) {
            cb.done(new RuntimeException("could not get location, aborting fence deployment"));
            return;
        }

        // abort if the device is not online
        if (!CommunicationHelper.isOnline(ctx)) {
            cb.done(new RuntimeException("not online, aborting fence deployment"));
            return;
        }

        // Without card assist, these two keep the values from Observable.c() and neither the card
        // service nor the user-fence service is queried.
        Observable<GeoFenceDataHolder> cardGeofencesSource = Observable.c();
        Observable<GeoFenceDataHolder> userFencesSoruce = Observable.c();

        // For the card chain, storeCardToStore, storeIsNonCustom, storeToId,
        // infoAvailableFotStoreId and locationsAroundMeForProvider are applied in that order. Each
        // card thus leads to its store's id and then to backend locations within the horizon.
        if (settingsService.isCardAssistEnabled()) {

            // get geofences from backend based on cards the user posseses
            cardGeofencesSource = storeCardService
                    .getAllUnsortedFeed()
                    .k()
                    .e(new MappingFunction<List<StoreCard>, Observable<StoreCard>>() {
                        @Override
                        public Observable<StoreCard> call(List<StoreCard> storeCards) {
                            return Observable.a(storeCards);
                        }
                    })
                    .b(BackgroundSchedulers.b())
                    .g(storeCardToStore())
                    .d(storeIsNonCustom())
                    .g(storeToId())
                    .d(infoAvailableFotStoreId())
                    .e(locationsAroundMeForProvider(baseLocation, HORIZON_METER))
                    .a(new ResultAction<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            lg.d("There was an error handling the backendFences");
                            lg.stacktraceError(throwable);
                        }
                    });

            // get geofences from the user's custom fences
            userFencesSoruce = Observable.a(new Observable.OnSubscribe<List<GeoFenceDataHolder>>() {
                @Override
                public void call(final Subscriber<? super List<GeoFenceDataHolder>> subscriber) {
                    // Unsubscription is checked before calling the card service and again in its
                    // callback, so a subscriber that left in the meantime receives no onNext.
                    if (!subscriber.isUnsubscribed()) {
                        userFences.get().getUserFences(new de.belnoza.asnyc.Callback<List<GeoFenceDataHolder>>() {
                            @Override
                            public void done(Throwable e, List<GeoFenceDataHolder> result) {
                                if (!subscriber.isUnsubscribed()) {
                                    if (e != null) {
                                        lg.stacktraceError(e);
                                    }
                                    // An error or a null result becomes an empty list. The user
                                    // source then still emits one list and completes, rather than
                                    // signalling an error.
                                    subscriber.onNext(e == null && result != null ? result : new ArrayList<GeoFenceDataHolder>());
                                    subscriber.onCompleted();
                                } else {
                                    lg.d("unsubscribed: user");
                                }
                            }
                        });
                    }
                }
            }).b(BackgroundSchedulers.b())
                    .f(new MappingFunction<List<GeoFenceDataHolder>, Iterable<GeoFenceDataHolder>>() {
                        @Override
                        public Iterable<GeoFenceDataHolder> call(List<GeoFenceDataHolder> fences) {
                            return fences;
                        }
                    })
                    .d(new MappingFunction<GeoFenceDataHolder, Boolean>() {
                        @Override
                        public Boolean call(GeoFenceDataHolder holder) {

                            // A user fence passes only when its providerId is all digits and that
                            // store has at least one card. For example, "42" with 2 cards passes,
                            // while "42" with 0 cards, or "abc", returns false.
                            if (holder != null && TextUtils.isDigitsOnly(holder.providerId)) {
                                Long storeId = Long.parseLong(holder.providerId);
                                // The id is round-tripped through Long before the lookup, so
                                // leading zeros are dropped: a providerId of "007" is counted
                                // under "7".
                                int cardCountForStore = storeCardService.getCardCountForStore(String.valueOf(storeId)).b().a();
                                return cardCountForStore > 0;
                            } else {
                                return false;
                            }
                        }
                    })
                    .a(new ResultAction<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            lg.d("There was an error handling the userFences");
                            lg.stacktraceError(throwable);
                        }
                    });
        } else {
            lg.d("cardassis disabled, no card fences");
        }

        // get geofences from notifications
        Observable<GeoFenceDataHolder> notificationGeoFenceSource = locationNotificationService
                .getStoreFencesFromLocationNotificationsSingle(baseLocation, HORIZON_METER)
                .a()
                .f(new MappingFunction<List<GeoFenceDataHolder>, Iterable<GeoFenceDataHolder>>() {
                    @Override
                    public Iterable<GeoFenceDataHolder> call(List<GeoFenceDataHolder> fences) {
                        // Returns the list unchanged, typed as the Iterable that f() takes.
                        return fences;
                    }
                })
                .a(new ResultAction<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        lg.d("There was an error handling the notificationFence");
                        lg.stacktraceError(throwable);
                    }
                });

        // Same reference as baseLocation; the anonymous classes below capture this final copy.
        final BelnozaLocation finalBaseLocation = baseLocation;
        Observable<GeoFenceDataHolder> walkInFenceSource = walkInService.getWalkInFences(finalBaseLocation, HORIZON_METER)
                .a(new ResultAction<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        lg.d("There was an error handling the walkInFences");
                        lg.stacktraceError(throwable);
                    }
                });

        // combine all of the sources
        Observable.a(
                cardGeofencesSource,
                userFencesSoruce,
                notificationGeoFenceSource,
                walkInFenceSource
        )
                .p()
                .b(BackgroundSchedulers.b())
                .d(new MappingFunction<GeoFenceDataHolder, Boolean>() {
                    // Disabled fences are matched by toId(), the same id that addLocationFence
                    // puts after each prefix.
                    @Override
                    public Boolean call(GeoFenceDataHolder holder) {
                        return !isDisabled(holder.toId());
                    }
                })
                .d(new MappingFunction<GeoFenceDataHolder, Boolean>() {
                    @Override
                    public Boolean call(GeoFenceDataHolder holder) {
                        // Strictly less than: a holder 19999 m away passes, one at exactly 20000 m
                        // does not.
                        return calculateDistance(finalBaseLocation, holder) < HORIZON_METER;
                    }
                })
                .b(new BinaryMapping<GeoFenceDataHolder, GeoFenceDataHolder, Integer>() {
                    // The comparator passed to b() compares by distance from the device, so a
                    // holder 5000 m away ranks before one 12000 m away.
                    @Override
                    public Integer call(GeoFenceDataHolder gfdh1, GeoFenceDataHolder gfdh2) {
                        float distance1 = calculateDistance(finalBaseLocation, gfdh1);
                        float distance2 = calculateDistance(finalBaseLocation, gfdh2);
                        return Float.compare(distance1, distance2);
                    }
                })
                .h(RxErrorReporter.createWithName("combined geo fences").andComplete())
                .g(new MappingFunction<List<GeoFenceDataHolder>, List<GeoFenceDataHolder>>() {
                    @Override
                    public List<GeoFenceDataHolder> call(List<GeoFenceDataHolder> fences) {
                        lg.d("Goind to limit fences. Fences initial: " + fences.size());
                        // With 50 holders, counter is 33 and subList(0, 33) keeps the first 33.
                        // With 10 holders, all 10 stay.
                        int counter = fences.size() < 33 ? fences.size() : 33;
                        // subList returns a view backed by the incoming list, so the master fence
                        // added in the next step is added through this view.
                        return fences.subList(0, counter);
                    }
                })
                .g(new MappingFunction<List<GeoFenceDataHolder>, List<Pair<String, AwarenessFence>>>() {
                    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    @Override
                    public List<Pair<String, AwarenessFence>> call(List<GeoFenceDataHolder> geoFenceData) throws SecurityException {
                        // add master fence
                        float masterRadius = calculateMasterRadius(geoFenceData, finalBaseLocation);
                        // The master radius is computed from the capped list before the master
                        // holder joins it. At most 33 holders plus one master therefore reach
                        // addLocationFence, which yields at most 33 × 3 + 1 = 100 fences.
                        geoFenceData.add(GeoFenceDataHolder.createMasterFence(finalBaseLocation, masterRadius));

                        List<Pair<String, AwarenessFence>> list = new ArrayList<Pair<String, AwarenessFence>>();
                        for (GeoFenceDataHolder holder : geoFenceData) {
                            addLocationFence(list, holder);
                        }
                        return list;
                    }
                })
                .b(new Subscriber<List<Pair<String, AwarenessFence>>>() {
                    // Set on the first onNext. If the stream completes without delivering any
                    // list, onCompleted reports a failure instead of leaving the callback
                    // uncalled.
                    private boolean delivered;

                    @Override
                    public void onCompleted() {
                        if (!delivered) {
                            cb.done(new RuntimeException("fence sources failed, aborting fence deployment"));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        lg.stacktraceError(throwable);
                        ExceptionReporter.a(throwable);
                        cb.done(throwable);
                    }

                    @Override
                    public void onNext(final List<Pair<String, AwarenessFence>> awarenessFences) {
                        delivered = true;
                        lg.d("unregistering existing fences");
                        try {
                            // The new set is registered only inside the branch where the
                            // unregister status's d() is true. Otherwise nothing is registered and
                            // the callback gets an error.
                            fenceWrapper.unregisterAllFences(new ResultCallback<Status>() {
                                @Override
                                public void onResult(@NonNull final Status status) {
                                    if (status.d()) {
                                        // when successfully unregistered fences register fences
                                        lg.d("registering new fences");
                                        try {
                                            fenceWrapper.registerFences(awarenessFences, new ResultCallback<Status>() {
                                                @Override
                                                public void onResult(@NonNull Status status) {
                                                    if (status.d()) {
                                                        // fences were deployed
                                                        SharedPrefHelper.storeLong(PREF_KEY_LAST_SETUP, System.currentTimeMillis(), ctx);
                                                        lg.d("all fences registered");
                                                        cb.done();
                                                    } else {
                                                        // fences could not be deployed
                                                        String msg = "error while registering fences"
                                                                + "\nmessage: " + status.a()
                                                                + "\nCode: " + status.e() + " - " + StatusCodeText.a(status.e());
                                                        lg.e(msg);
                                                        cb.done(new RuntimeException(msg));
                                                    }
                                                }
                                            });
                                        } catch (SecurityException e) {
                                            ExceptionReporter.a(e);
                                            cb.done(e);
                                        }
                                    } else {
                                        // unregistering the fences failed
                                        String msg = "Unregister fences failed with message: " + status.a();
                                        lg.d(msg);
                                        cb.done(new RuntimeException(msg), null);
                                    }
                                }
                            });
                        } catch (SecurityException e) {
                            // SecurityException is caught around both fence calls because the
                            // location permission can be missing at runtime despite the
                            // annotation. It is reported and handed to the callback.
                            ExceptionReporter.a(e);
                            cb.done(e);
                        }
                    }
                });
    }

    @NonNull
    private MappingFunction<StoreCard, Store> storeCardToStore() {
        return new MappingFunction<StoreCard, Store>() {
            @Override
            public Store call(StoreCard storeCard) {
                // Looks up the Store by the card's storeId. The result goes straight to
                // storeIsNonCustom, which calls getIsCustom() on it.
                return storeManager.getById(storeCard.storeId());
            }
        };
    }

    @NonNull
    private MappingFunction<Store, Boolean> storeIsNonCustom() {
        return new MappingFunction<Store, Boolean>() {
            @Override
            public Boolean call(Store store) {
                // True only for stores not flagged as custom.
                return !store.getIsCustom();
            }
        };
    }

    @NonNull
    private MappingFunction<Store, String> storeToId() {
        return new MappingFunction<Store, String>() {
            @Override
            public String call(Store store) {
                return Long.toString(store.getId());
            }
        };
    }

    @NonNull
    private MappingFunction<String, Boolean> infoAvailableFotStoreId() {
        return new MappingFunction<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                // Asks the backend service about the id string produced by storeToId.
                return backendFences.isInfoAvailable(s);
            }
        };
    }

    @NonNull
    private MappingFunction<String, Observable<GeoFenceDataHolder>> locationsAroundMeForProvider(
            final BelnozaLocation baseLocation, final float HORIZON_METER) {
        return new MappingFunction<String, Observable<GeoFenceDataHolder>>() {
            @Override
            public Observable<GeoFenceDataHolder> call(String s) {
                return backendFences.getLocationsAroundMe(s, baseLocation, HORIZON_METER);
            }
        };
    }

    private float calculateDistance(BelnozaLocation baseLocation, GeoFenceDataHolder fence) {
        // Distance from the device to the holder's center, compared against HORIZON_METER and used
        // for the master radius.
        return LocationHelper.distanceBetween(
                baseLocation.getLatitude(),
                baseLocation.getLongitude(),
                fence.latitude,
                fence.longitude
        );
    }

    /**
     * Below 33 holders the radius is a fixed 15000 m. Otherwise it is three quarters of the
     * farthest holder's distance: a farthest holder at 18000 m gives 13500 m.
     */
    private float calculateMasterRadius(List<GeoFenceDataHolder> geoFenceData, BelnozaLocation baseLocation) {
        // The capped list never exceeds 33 holders, so only a list exactly at the cap reaches the
        // computed branch.
        if (geoFenceData.size() < 33) {
            return 15000.0f;
        } else {
            // Starting at 0 means that if every holder sits at the device position, the radius is
            // 0.
            float maxDistance = 0;
            for (GeoFenceDataHolder geoFenceDatum : geoFenceData) {
                float currentDistance = calculateDistance(baseLocation, geoFenceDatum);
                if (currentDistance > maxDistance) {
                    maxDistance = currentDistance;
                }
            }
            return maxDistance * 3f / 4f;
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    private void addLocationFence(List<Pair<String, AwarenessFence>> list, GeoFenceDataHolder curFence) throws SecurityException {
        // get the delay for this location
        AppState appState = appStateManager.getAppState();
        long delay;
        // The config dwelling values are used as seconds directly, while the fallback converts a
        // millisecond constant, so 600000 ms would become 600 s. Every type other than the two
        // store types and NOTIFICATION, MASTER included, takes the fallback.
        if (curFence.type == GeoFenceDataHolder.FenceType.STORE_BACKEND || curFence.type == GeoFenceDataHolder.FenceType.STORE_USER) {
            delay = appState.getSelveVioConfig().getAndroid().getDwellingTimeSeconds();
        } else if (curFence.type == GeoFenceDataHolder.FenceType.NOTIFICATION) {
            delay = appState.getLobosConfig().getAndroid().getDwellingTimeSeconds();
        } else {
            delay = Config.MASTER_FENCE_LOITERING_PERIOD_MS / 1000;
        }
        lg.i(curFence.providerId + " fence delay is now " + delay + " seconds");


        // add an enter fence
        if (curFence.type != GeoFenceDataHolder.FenceType.MASTER) {
            // A MASTER holder gets no "en-" and no "in-" fence; only its "ex-" fence is added.
            AwarenessFence enter = LocationFence.a(curFence.latitude, curFence.longitude, curFence.radius);
            list.add(new Pair<String, AwarenessFence>(FENCE_PREFIX_ENTERING + curFence.toId(), enter));
        }

        // add an "exit" fence
        AwarenessFence exit = LocationFence.b(curFence.latitude, curFence.longitude, curFence.radius);
        list.add(new Pair<String, AwarenessFence>(FENCE_PREFIX_EXITING + curFence.toId(), exit));

        // add an "loitering"/"dwelling" fence
        if (curFence.type != GeoFenceDataHolder.FenceType.MASTER) {
            // Same center and radius as the "en-" fence, with the dwelling delay chosen above
            // added.
            AwarenessFence in = LocationFence.a(curFence.latitude, curFence.longitude, curFence.radius, delay);
            list.add(new Pair<String, AwarenessFence>(FENCE_PREFIX_IN + curFence.toId(), in));
        }

    }

    @Override
    public void disableFence(String fenceId) {
        // Duplicates are not checked, so disabling twice stores the id twice. isDisabled still
        // answers true, and no method here removes an id again.
        disabledFences.add(fenceId);
        // store the list in prefs
        SharedPrefHelper.storeListOfString(PREF_KEY_DISABLED, disabledFences, ctx);
    }

    @Override
    public boolean isDisabled(String fenceId) {
        return disabledFences.contains(fenceId);
    }

    @Override
    public boolean isOnCooldown(String fenceId) {
        lg.d("pre cds: " + this.fenceCoolDowns);
        // Expired entries are removed and persisted before the scan, so an entry whose end time
        // has passed never matches.
        purgeOldCooldowns();
        lg.d("post cds: " + this.fenceCoolDowns);
        for (FenceCooldown fenceCooldown : fenceCoolDowns) {
            if (fenceCooldown.fenceId.equals(fenceId)) {
                // when we find a matching cool down we are on cool down
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isOnSetupCooldown() {
        AppState appState = appStateManager.getAppState();
        Long consoldationPausePeriod = appState.getSelveVioConfig().getAndroid().getDwellingTimeMillis();
        Long lobosConsoldationPausePeriod = appState.getLobosConfig().getAndroid().getDwellingTimeMillis();
        // For example, dwelling times of 60000 ms and 120000 ms give 120000 × 5 = 600000 ms. A new
        // setup is then on cooldown for ten minutes after the last successful deployment.
        long setupCooldown = (Math.max(consoldationPausePeriod, lobosConsoldationPausePeriod)) * 5;
        lg.d("setupCooldown: " + setupCooldown);

        long lastDeployment = SharedPrefHelper.loadLong(PREF_KEY_LAST_SETUP, ctx);
        boolean isOn = System.currentTimeMillis() < (lastDeployment + setupCooldown);
        lg.d("setupCooldown: " + isOn);
        return isOn;
    }

    @Override
    public void scheduleGeofenceDeployment() {
        lg.d("Scheduling frence setup. Start " + Config.TASK_START_DELAY_SECONDS + " End " + Config.TASK_END_DELAY_SECONDS);
        // schedule the one-off fence setup task
        final OneoffTask task = new OneoffTask.Builder()
                .setService(GeofenceSetupTaskService.class)
                .setExecutionWindow(Config.TASK_START_DELAY_SECONDS, Config.TASK_END_DELAY_SECONDS)
                .setRequiredNetwork(0)
                .setRequiresCharging(false)
                .setUpdateCurrent(true)
                .setTag("fence_setup_task")
                .build();

        // setUpdateCurrent(true) with the fixed tag "fence_setup_task" makes a repeated call
        // replace the pending task rather than queue a second one. The task runs
        // GeofenceSetupTaskService within the Config execution window.
        scheduler.schedule(task);
    }

    /**
     * The returned state can carry a null device location, which deployGeofences checks before
     * building any source.
     */
    private LocationState getLocationState() {
        // get location or null from location service, blocking
        return (LocationState) locationService.getLocationStateSingle().b().a();
    }


    private void purgeOldCooldowns() {
        // prepare empty list
        List<FenceCooldown> toRemove = new ArrayList<>();
        // One timestamp serves the whole pass, so every entry is judged against the same instant.
        long now = System.currentTimeMillis();
        // collect cool downs that are finished
        for (FenceCooldown fenceCooldown : fenceCoolDowns) {
            // Strictly earlier: an entry ending exactly at now is kept for this pass.
            if (fenceCooldown.endOfCoolDown < now) {
                lg.v("Purging cooldown: " + fenceCooldown);
                // Entries are collected first and removed afterwards because removing from
                // fenceCoolDowns inside the for-each would throw a
                // ConcurrentModificationException.
                toRemove.add(fenceCooldown);
            }
        }
        // remove them if the list is not empty
        if (!toRemove.isEmpty()) {
            // Preferences are written only when at least one entry was purged.
            fenceCoolDowns.removeAll(toRemove);
            // store the list in prefs
            SharedPrefHelper.storeListOfCooldowns(PREF_KEY_COOLDOWN, fenceCoolDowns, ctx);
        }
    }

    private void cooldownFence(String fenceId, long endOfCoolDown) {
        FenceCooldown fenceCooldown = new FenceCooldown(fenceId, endOfCoolDown);
        // The entry is appended without looking for an existing one with this id. Repeated
        // cooldowns therefore stack, and isOnCooldown stays true until the latest end time among
        // them has passed.
        this.fenceCoolDowns.add(fenceCooldown);
        lg.d("fence cooling down until " + endOfCoolDown);
        SharedPrefHelper.storeListOfCooldowns(PREF_KEY_COOLDOWN, fenceCoolDowns, ctx);
    }

}
