/*
 * Keeps a set of Mixpanel super properties up to date and forwards tracked events to Mixpanel. The
 * properties cover the user's cards, regions, push, location, login, signup data, attribution,
 * advertising id and backend analytics. The constructor injects the managers, registers for sticky
 * EventBus events and starts an advertising-id lookup. Each handled event then rebuilds state
 * through initProps, which gathers card store names and enabled regions and passes them to
 * setGlobalProperties to assemble and register the JSON. The three trigger overloads end in the
 * JSONObject version, which tracks the event and may flush.
 */
package de.belnoza.util.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import de.greenrobot.event.EventBus;
import de.belnoza.config.Config;
import de.belnoza.dagger.ForApplication;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.events.RegistrationSucceededEvent;
import de.belnoza.events.cards.StoreCardChangeEvent;
import de.belnoza.events.cards.StoreCardCreatedEvent;
import de.belnoza.events.cards.StoreCardDeletedEvent;
import de.belnoza.events.cloud.CloudConnectedEvent;
import de.belnoza.events.cloud.CloudDisconnectedEvent;
import de.belnoza.events.preferences.PreferenceRegionChangedEvent;
import de.belnoza.events.state.StateSyncFinishedEvent;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.preferences.LocationPrefsHelper;
import de.belnoza.util.Lg;
import de.belnoza.util.SharedPrefHelper;
import de.belnoza.util.geo.LocationPicker;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the Mixpanel super properties up to date and forwards tracked events to Mixpanel.
 */
public class MixpanelHelper {

    /**
     * When true, trigger(String, Bundle) also shows each event and its properties in a short
     * toast.
     */
    private static boolean TOAST_DEBUG = false;

    public static String LOG_TAG = "Logging";
    /**
     * These SharedPreferences keys hold attribution data. Token, network and campaign are added
     * only when the name stored under ATTRIBUTION_NAME_KEY is non-empty.
     */
    public static String ATTRIBUTION_NAME_KEY = "belnoza_attr_tracker_name";
    public static String ATTRIBUTION_TOKEN_KEY = "belnoza_attr_tracker_token";
    public static String ATTRIBUTION_NETWORK_KEY = "belnoza_attr_network";
    public static String ATTRIBUTION_CAMPAIGN_KEY = "belnoza_attr_campaign";

    /**
     * This is the preference key under which the background lookup saves the advertising id and
     * from which setGlobalProperties reads it.
     */
    public static String GOOGLE_ADVERTISEMENT_ID = "google_advertisement_id";

    /**
     * Formats millisecond times as yyyy-MM-dd'T'HH:mm:ss in the device's default time zone, for
     * the first app start property.
     */
    private static SimpleDateFormat SERVER_TIMESTAMP_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss");

    @Inject
    StoreCardManager cardManager;
    @Inject
    StoreManager storeManager;
    @Inject
    AppStateManager appStateManager;
    @Inject @ForApplication
    Context ctx;

    /**
     * These stay null until initProps fills them, and setGlobalProperties registers nothing while
     * regions, cardList or pushEnabled is null.
     */
    private String[] regions = null;
    private String[] cardList = null;
    private Boolean pushEnabled = null;
    private String loggedInVia = null;
    /**
     * Overwritten from LocationPicker on every pass through setGlobalProperties.
     */
    private boolean locationEnabled = true;

    private MixpanelAPI mixpanel = null;


    public MixpanelHelper(Context context) {
        this.ctx = context;
        // Injection must come before event registration, since every handler reaches initProps,
        // which reads cardManager, storeManager and appStateManager.
        ObjectGraph.inject(context, this);
        // mixpanel must exist before registerSticky, because sticky events are delivered during
        // registration and their handlers end in registerSuperProperties.
        mixpanel = MixpanelAPI.getInstance(context, Config.MIXPANEL_KEY);
        pushEnabled = true;

        EventBus.getDefault().registerSticky(this);

        // The lookup runs asynchronously. If no id is stored yet, initProps below registers
        // without one, and the task calls initProps again once it saves a new id.
        updateAdvertisementId();
        initProps();
    }


    public void onEvent(PreferenceRegionChangedEvent ev) {
        initProps();
    }


    public void onEvent(StateSyncFinishedEvent ev) {
        // Clearing first drops super properties the rebuilt set would no longer contain, such as
        // backend keys that the sync removed.
        mixpanel.clearSuperProperties();
        initProps();
    }


    public void onEvent(CloudConnectedEvent ev) {
        // A stored user name containing "@" counts as an email login, and any other value counts
        // as facebook.
        boolean mail = SharedPrefHelper.loadString("stocloud_user", ctx).contains("@");
        if (mail) {
            this.loggedInVia = "email";
        } else {
            this.loggedInVia = "facebook";
        }
        initProps();
    }


    public void onEvent(CloudDisconnectedEvent ev) {
        this.loggedInVia = null;
        initProps();
    }


    public void onEvent(StoreCardChangeEvent ev) {
        initProps();
    }


    public void onEvent(StoreCardCreatedEvent ev) {
        initProps();
    }


    public void onEvent(StoreCardDeletedEvent ev) {
        initProps();
    }


    public void onEvent(RegistrationSucceededEvent ev) {
        initProps();
    }


    private synchronized void initProps() {
        // The names array is index-aligned with allCards, with one slot per card.
        List<StoreCard> allCards = cardManager.getAllCards();

        String[] list = new String[allCards.size()];
        for (int i = 0; i < allCards.size(); i++) {
            Store store = null;
            try {
                store = storeManager.getById(allCards.get(i).getStoreId());
            } catch (SQLiteException sqe) {
                Lg.e("storeDB seems to not exist. maybe the validator liquors up and we need to wait.");
                Lg.e(sqe.toString());
            }
            if (store != null) {
                list[i] = store.getName();
            }
        }
        this.cardList = list;

        ArrayList<String> regionsList = LocationPrefsHelper.getEnabledRegionsISO3661_1(ctx);
        regions = regionsList.toArray(new String[regionsList.size()]);
        setGlobalProperties();
    }


    private void setGlobalProperties() {

        if (regions != null && cardList != null && pushEnabled != null) {
            String id = SharedPrefHelper.loadString(
                    "COMMUNICATION_PREFS", "id", ctx);
            locationEnabled = LocationPicker.isLocationEnabled(ctx);

            Lg.d("initialize mixpanel logging");
            try {

                JSONArray regionsJSA = new JSONArray();
                JSONArray cardListJSA = new JSONArray();

                for (String region : regions) {
                    regionsJSA.put(region);
                }
                for (String cardName : cardList) {
                    cardListJSA.put(cardName);
                }
                JSONObject globalProps = new JSONObject();
                globalProps.put("enabled regions", regionsJSA);
                globalProps.put("push enabled", pushEnabled);
                globalProps.put("card list", cardListJSA);
                // This counts every card, including those whose store name could not be found, so
                // it can exceed the number of real names in the list.
                globalProps.put("number of cards", cardList.length);
                globalProps.put("location enabled", locationEnabled);

                String pushToken = GCMRegistrar.getRegistrationId(ctx);

                if (!TextUtils.isEmpty(pushToken)) {
                    globalProps.put("push token", pushToken);
                }
                if (!"".equals(id)) {
                    globalProps.put("distinct_backend_id", id);
                }

                // add first start of the app
                SharedPreferences prefs = ctx.getSharedPreferences(
                        "apprater", 0);
                long date_firstLaunch = prefs
                        .getLong("date_firstlaunch", -1);
                // -1 is the default for a missing value. Without a stored first launch the current
                // time is sent, so the value shifts on each registration until a date is stored.
                if (-1 != date_firstLaunch) {
                    globalProps
                            .put("first app start", setMPDate(date_firstLaunch));
                } else {
                    globalProps.put("first app start",
                            setMPDate(System.currentTimeMillis()));
                }

                if (loggedInVia != null) {
                    globalProps.put("logged in via", loggedInVia);
                } else {
                    globalProps.put("logged in via", "none");
                }
                // Gender and birthday are sent only after the signup flag is set.
                if (SharedPrefHelper.loadBoolean("signup_was_done_and_terms_accepted", ctx)) {
                    globalProps.put("u:gender", SharedPrefHelper.loadString("signup_gender", ctx));
                    globalProps.put("u:birthday",
                            SharedPrefHelper.loadString("signup_birthday", ctx));
                }

                // add attribution
                if (!TextUtils.isEmpty(SharedPrefHelper.loadString(ATTRIBUTION_NAME_KEY, ctx))) {
                    String attrToken = SharedPrefHelper.loadString(ATTRIBUTION_TOKEN_KEY, ctx);
                    String attrNetwork = SharedPrefHelper.loadString(ATTRIBUTION_NETWORK_KEY, ctx);
                    String attrCampaign = SharedPrefHelper.loadString(ATTRIBUTION_CAMPAIGN_KEY,
                            ctx);
                    if (!TextUtils.isEmpty(attrToken)) {
                        globalProps.put("attribution token", attrToken);
                    }
                    if (!TextUtils.isEmpty(attrNetwork)) {
                        globalProps.put("network", attrNetwork);
                    }
                    if (!TextUtils.isEmpty(attrCampaign)) {
                        globalProps.put("campaign", attrCampaign);
                    }
                }

                // add google android advertisement id
                if (!TextUtils.isEmpty(SharedPrefHelper.loadString(GOOGLE_ADVERTISEMENT_ID, ctx))) {
                    globalProps.put("android advertising id",
                            SharedPrefHelper.loadString(GOOGLE_ADVERTISEMENT_ID, ctx));
                } else {
                    // With no stored id, another background lookup starts. Once it stores a
                    // different id it calls initProps, and the next pass takes the branch above.
                    updateAdvertisementId();
                }

                // add backend analytics
                Map<String, String> backendAnalytics = appStateManager.getAppState().getAnalytics();
                for (Map.Entry<String, String> e : backendAnalytics.entrySet()) {
                    Lg.d("backend property bac_" + e.getKey() + " -> " + e.getValue());
                    // Backend keys get a bac_ prefix, so an analytics entry tier=gold becomes the
                    // super property bac_tier=gold.
                    globalProps.put("bac_" + e.getKey(), e.getValue());

                    // save existence for key and output
                    handleBackendProperty("bac_" + e.getKey(), e.getValue());
                }

                // The registered super properties replace earlier values with the same key and are
                // attached to events tracked afterwards.
                mixpanel.registerSuperProperties(globalProps);
            } catch (JSONException e) {
                Lg.e("couldn't register global Mixpanel properties " + e.getMessage());
            }
        } else {
            Lg.d("can't initialize mixpanel logging yet. Not all global props set");
        }
    }


    private void handleBackendProperty(String key, String value) {
        // Keys already announced are kept in the backed_properties preference list. Each new bac_
        // key therefore fires exactly one "backend property added" event with its first value, and
        // later value changes fire nothing.
        List<String> knownProps = SharedPrefHelper.loadListOfString("backed_properties", ctx);
        if (!knownProps.contains(key)) {
            Bundle bundle = new Bundle();
            bundle.putString("key", key);
            bundle.putString("value", value);
            trigger("backend property added", bundle);

            knownProps.add(key);
            SharedPrefHelper.storeListOfString("backed_properties", knownProps, ctx);
        }
    }


    private void updateAdvertisementId() {
        // The advertising-id lookup runs on a background thread. Any of the caught errors is
        // logged and leaves the stored id unchanged.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient
                            .getAdvertisingIdInfo(ctx);
                    String oldId = SharedPrefHelper.loadString(GOOGLE_ADVERTISEMENT_ID, ctx);
                    if (adInfo != null) {
                        String id = adInfo.getId();
                        boolean isLAT = adInfo.isLimitAdTrackingEnabled();
                        Lg.d("Got advertisement id: " + id + " LimitAdTrackingEnabled is " + isLAT);
                        // The id is stored and properties re-registered only when it is non-empty
                        // and differs from the stored one, so repeated lookups with the same id do
                        // not re-run initProps.
                        if (!TextUtils.isEmpty(id) && !id.equals(oldId)) {
                            SharedPrefHelper.storeString(GOOGLE_ADVERTISEMENT_ID, id, ctx);
                            // This runs on the background thread. Because initProps is
                            // synchronized, it cannot interleave with a call from an event
                            // handler.
                            initProps();
                        }
                    }
                } catch (IOException e) {
                    Lg.w("Error while getting advertisement id: " + e.getMessage());
                } catch (GooglePlayServicesNotAvailableException e) {
                    Lg.w("Error while getting advertisement id: " + e.getMessage());
                } catch (GooglePlayServicesRepairableException e) {
                    Lg.w("Error while getting advertisement id: " + e.getMessage());
                } catch (IllegalStateException e) {
                    Lg.w("Error while getting advertisement id: " + e.getMessage());
                }
                return null;
            }
        }.execute();

    }


    private Object setMPDate(long millis) {
        return SERVER_TIMESTAMP_FORMAT.format(new Date(millis));
    }


    /**
     * Tracks without properties. When Config.FLUSH_MIXPANEL is set, it sends queued events at once
     * rather than leaving them to the library's batching.
     */
    public void trigger(String event) {
        mixpanel.track(event, null);
        if (Config.FLUSH_MIXPANEL) {
            mixpanel.flush();
        }
    }


    public void trigger(String event, JSONObject props) {
        mixpanel.track(event, props);
        if (Config.FLUSH_MIXPANEL) {
            mixpanel.flush();
        }
    }


    /**
     * Copies each bundle entry into a JSONObject and delegates to trigger(String, JSONObject). A
     * null bundle sends an empty property object.
     */
    public void trigger(String event, Bundle params) {
        try {
            JSONObject newProps = new JSONObject();
            String dbgMsg = "";

            // copy the bundle entries into the event properties
            if (params != null) {
                for (Iterator<String> i = params.keySet().iterator(); i.hasNext();) {
                    String prop = i.next();
                    Object value = params.get(prop);
                    newProps.put(prop, value);
                    // dbgMsg only feeds the debug toast, e.g. "key: bac_tier, value: gold, ".
                    dbgMsg += prop + ": " + params.get(prop) + ", ";
                }
            }

            if (TOAST_DEBUG) {
                Toast.makeText(ctx, "mxpnl: " + event + " - " + dbgMsg, Toast.LENGTH_SHORT).show();
            }

            trigger(event, newProps);
        } catch (JSONException e) {
            // On a JSON error the event is logged and not tracked.
            Lg.e("error logging event " + e.getMessage());
        }
    }
}
