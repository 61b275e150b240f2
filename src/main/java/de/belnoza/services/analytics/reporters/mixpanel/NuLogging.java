/*
 * Sends analytics events to Mixpanel and keeps the super properties attached to them current. The
 * constructor opens the Mixpanel instance, builds the card and AlreLin property helpers and seeds
 * the global property manager with the first card list. It then subscribes to the card list,
 * advertising id and push token feeds so the manager keeps updating. trigger turns a Bundle into a
 * JSONObject, tracks it and flushes at once when the config asks for it; incrementSession keeps a
 * session counter in shared preferences, then tells the manager a session started.
 */
package de.belnoza.services.analytics.reporters.mixpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.common.monads.Optional;
import de.belnoza.config.Config;
import de.belnoza.data.dtos.BarcodeFormat;
import de.belnoza.data.dtos.LoyaltyCardInputType;
import de.belnoza.services.cardlinkedcoupons.AlreLin;
import de.belnoza.services.cardlinkedcoupons.AlreLinState;
import de.belnoza.services.cardpic.CardPicService;
import de.belnoza.services.fcm.FcmService;
import de.belnoza.services.fcm.FcmToken;
import de.belnoza.services.priderel.LoyaltyCardPlus;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.points.PointsState;
import de.belnoza.services.regions.RegionService;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.functions.Consumer;
import logging.Logger;
import dagger.Lazy;
import com.mixpanel.android.util.MPLog;

class NuLogging {

    final static String SESSION_COUNTER_KEY = "session_counter";

    private final MixpanelAPI mixpanel;
    private final SuperPropertiesGlobalManager superPropertiesGlobalManager;
    private final SuperPropertiesHelperCard cardPropertyGenerator;
    private final SuperPropertiesHelperAlreLin superPropertiesHelperAlreLin;

    private final Lazy<SharedPreferences> prefs;

    NuLogging(Context ctx, SuperPropertiesGlobalManager superPropertiesGlobalManager, Lazy<CardPicService> cardPicService,
              Lazy<FcmService> fcmService, final Lazy<LoyaltyCardService> loyaltyCardService,
              Lazy<LoyaltyProviderLogoService> providerLogoService, Lazy<RegionService> regionService,
              Lazy<SharedPreferences> prefs) {
        this.prefs = prefs;
        mixpanel = MixpanelAPI.getInstance(ctx, Config.INSTANCE.getMIXPANEL_KEY(), true);
        this.superPropertiesGlobalManager = superPropertiesGlobalManager;
        MPLog.setLevel(6);


        this.cardPropertyGenerator = new SuperPropertiesHelperCard(providerLogoService, cardPicService, regionService);

        this.superPropertiesHelperAlreLin = new SuperPropertiesHelperAlreLin();

        // blockingFirst holds the calling thread until the card feed emits its first list, so the
        // manager has a card count before this object can track anything; if the feed never emits,
        // construction never finishes.
        this.superPropertiesGlobalManager.updateCardListAndNumberOfCards(loyaltyCardService.get().getAll().blockingFirst());

        // Runs after superPropertiesGlobalManager is assigned, because the push token callback
        // reads that field rather than the manager parameter.
        initUnManagedSubscriptions(ctx, loyaltyCardService, fcmService, this.superPropertiesGlobalManager);

        Logger.log("Nu logging created");
    }

    /**
     * The disposables returned by the three subscribe calls are not kept, so this class never
     * cancels these subscriptions. Each error callback only logs, and after an error that feed no
     * longer updates the manager.
     */
    @SuppressLint({"RxLeakedSubscription", "CheckResult"})
    private void initUnManagedSubscriptions(
            Context ctx,
            final Lazy<LoyaltyCardService> loyaltyCardService,
            Lazy<FcmService> fcmService,
            SuperPropertiesGlobalManager manager) {
        loyaltyCardService.get().getAll().subscribe(manager::updateCardListAndNumberOfCards, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.warning(throwable, "nu logging: Card list feed error");
            }
        });

        AndroidAdvertisementId.Companion.getAdvertisementId(ctx, this.prefs.get())
                .subscribe(advertisementId -> {
                    Logger.log("Got advertisement id: " + advertisementId);
                    manager.updateAdvertisementId(advertisementId.getValue());
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Logger.warning(e, "error advertisement id updater");
                    }
                });

        fcmService.get().getFcmTokenFeed().subscribe(
                (Consumer<Optional<FcmToken>>) fcmTokenOpt -> {
                    if (fcmTokenOpt.isPresent()) {
                        this.superPropertiesGlobalManager.updatePushToken(fcmTokenOpt.getValue());
                    }
                },
                e -> Logger.recordException(new Error("Accessing token feed failed", e)));
    }

    /**
     * firstSessionEver resets the counter to 1; otherwise a stored counter is bumped, so 4 becomes
     * 5. If no counter was ever stored and this is not the first session, nothing is written, and
     * the key stays absent on all later calls because only the first-session branch creates it.
     * apply updates the in-memory preferences at once, so the new value is already visible when
     * updateSession runs.
     */
    void incrementSession(boolean firstSessionEver) {
        if (firstSessionEver) {
            prefs.get().edit()
                    .putInt(SESSION_COUNTER_KEY, 1)
                    .apply();
        } else if (prefs.get().contains(SESSION_COUNTER_KEY)) {
            int counter = prefs.get().getInt(SESSION_COUNTER_KEY, 0);
            int newCounter = counter + 1;
            prefs.get().edit()
                    .putInt(SESSION_COUNTER_KEY, newCounter)
                    .apply();

        } else {
            Logger.warn("Counter never initialised -> first app start pre session count tracking");
        }

        superPropertiesGlobalManager.updateSession();
    }

    Bundle getSuperProperties() {
        return superPropertiesGlobalManager.getSuperProperties();
    }

    Bundle getSuperPropertiesCard(LoyaltyCardPlus lc, PointsState ps, AlreLinState alreLinState) {
        return cardPropertyGenerator.get(lc, ps, alreLinState);
    }

    Bundle getSuperPropertiesCard(BarcodeFormat cardBackupId, String barcodeFormatShortCode,
                                  String categoryId, Boolean hasCardPic,
                                  String cardId, WrappedProvider provider, LoyaltyCardInputType loyaltyCardInputType, PointsState pointsState, AlreLinState alreLinState) {
        return cardPropertyGenerator.get(cardBackupId, barcodeFormatShortCode, categoryId, hasCardPic, cardId, provider, loyaltyCardInputType, pointsState, alreLinState);
    }

    Bundle getSuperPropertiesAlreLin(AlreLin couponState) {
        return superPropertiesHelperAlreLin.get(couponState);
    }

    /**
     * Copies each Bundle entry into a JSONObject through wrap; a null Bundle yields an empty
     * object and the event is still tracked. For example, count=3 and tags=[a, b] become
     * {"count":3,"tags":["a","b"]}. A JSONException is logged and recorded in Crashlytics, and the
     * whole event is dropped.
     */
    public void trigger(String action, Bundle eventValues) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (eventValues != null) {
                for (String key : eventValues.keySet()) {
                    Object val = eventValues.get(key);
                    // When wrap returns null, JSONObject.put removes the key, so a value that
                    // fails to convert is left out rather than sent as null.
                    jsonObject.put(key, wrap(val));
                }
            }
            trigger(action, jsonObject);
        } catch (JSONException e) {
            Logger.error("error logging event " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void trigger(String action, JSONObject eventValues) {
        mixpanel.track(action, eventValues);
        // With FLUSH_MIXPANEL set, each event is uploaded right away instead of waiting in
        // Mixpanel's queue.
        if (Config.INSTANCE.getFLUSH_MIXPANEL()) {
            flush();
        }
    }

    void flush() {
        mixpanel.flush();
    }

    /**
     * Converts a Bundle value into something JSONObject accepts. null becomes JSONObject.NULL,
     * while JSON types, boxed primitives and Strings pass through. Collections become JSONArray,
     * Maps become JSONObject, and any other object is returned as it is. An exception during
     * conversion is recorded in Crashlytics and null is returned.
     */
    private static Object wrap(Object o) {
        try {
            if (o == null) {
                return JSONObject.NULL;
            }
            if ((o instanceof JSONObject) || (o instanceof JSONArray)
                    || JSONObject.NULL.equals(o) || (o instanceof Byte)
                    || (o instanceof Character) || (o instanceof Short)
                    || (o instanceof Integer) || (o instanceof Long)
                    || (o instanceof Boolean) || (o instanceof Float)
                    || (o instanceof Double) || (o instanceof String)) {
                return o;
            }
            if (o instanceof Collection) {
                return new JSONArray((Collection) o);
            } else if (o instanceof Map) {
                return new JSONObject((Map) o);
            }

            return o;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }
}
