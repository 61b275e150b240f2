/*
 * Queues analytics events on disk and uploads them in batches as a JSON POST. Each add stores the
 * event and re-arms a one-second timer on a Handler, so a burst of adds leads to one flush. A
 * flush stages at most 100 events and sends them with the account's basic credentials plus device,
 * display and location extras. It then either commits them and schedules the next flush to drain
 * the rest, or hands them back to the backlog. An atomic flag keeps two flushes from overlapping
 * and is cleared on each early return and after the request.
 */
package de.belnoza.services.analytics.reporters.mj;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;

import de.belnoza.config.Config;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.account.dtos.Account;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.location.LocationState;
import de.belnoza.services.location.BelnozaLocation;
import de.belnoza.util.CommunicationHelper;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Credentials;
import logging.Logger;
import dagger.Lazy;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MjHelper {

    /**
     * Batch limit passed to stage; it caps the processing queue, so one request carries at most
     * this many events.
     */
    private static final int maxSet = 100;
    /**
     * Created on first use from the looper of the thread that first adds an event; every later
     * flush is posted to that looper and runs on its thread, including the blocking network call.
     */
    private Handler handler;

    /**
     * Set while a flush is between staging and finishing, so a flush that starts meanwhile returns
     * without staging.
     */
    private final AtomicBoolean isFlushing = new AtomicBoolean(false);
    /**
     * Lazy handles: the account, app state and location services are only resolved when a flush
     * first needs them.
     */
    private final Lazy<AccountService> accountService;
    private final Lazy<AppStateManager> appStateManager;
    private final Lazy<LocationService> locationService;
    private final MjPersistentStorage storage;
    private final OkHttpClient client;
    private final Context ctx;


    MjHelper(OkHttpClient client, Lazy<AccountService> accountService, Lazy<AppStateManager> appStateManager, Lazy<LocationService> locationService, Context ctx, MjPersistentStorage storage) {
        this.client = client;
        this.accountService = accountService;
        this.appStateManager = appStateManager;
        this.locationService = locationService;
        this.storage = storage;
        this.ctx = ctx;
        Logger.info("MJ Flusher created is currently flushing: " + isFlushing.get());
    }

    /**
     * Records an event with an empty field map.
     */
    public void add(String action, String res) {
        add(action, res, Collections.<String, String>emptyMap());
    }

    /**
     * Persists first and schedules the upload second, so the event stays in the backlog even if
     * this flush fails or never runs; fields end up in the event's JSON object next to resource.
     */
    public void add(String action, String res, Map<String, String> fields) {
        Logger.info("MJ Flusher: Add Flushing event: action: " + action + ", res: " + res);
        MjEvent event = new MjEvent(System.currentTimeMillis(), action, res, fields);
        storage.add(event);
        Logger.info("MJ Flusher: event added");
        flushDelayed();
    }


    /**
     * Debounces uploads: removing the pending flusher before posting pushes the flush to one
     * second after the latest call, e.g. adds at 0 ms and 600 ms lead to a single flush near 1600
     * ms. Looper.myLooper() gives the calling thread's looper, so the first caller must run on a
     * thread that has one.
     */
    private void flushDelayed() {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        handler.removeCallbacks(flusher);
        handler.postDelayed(flusher, 1000);
        Logger.info("MJ Flusher: scheduled flushing task in 1 sec");
    }

    /**
     * Kept in a field so removeCallbacks matches the same Runnable instance that postDelayed
     * received.
     */
    private Runnable flusher = () -> flush();

    private void flush() {
        Logger.info("MJ Flusher: flush()");
        // Only the caller that flips the flag from false to true proceeds; the others return at
        // once and leave the flag as it is.
        if (!isFlushing.compareAndSet(false, true)) {
            Logger.info("MJ Flusher: flushing aborted, already in progress");
            return;
        }
        // Staged events now sit in the processing queue and must end in either commit or unstage
        // on every path below.
        List<MjEvent> toFlush = storage.stage(maxSet);
        if (toFlush.size() == 0) {
            Logger.info("MJ Flusher: aborted no valid messages");
            isFlushing.set(false);
            return;
        }
        Account account = accountService.get().getAccount();
        // Without a registered account there are no credentials, so the batch returns to the
        // backlog; nothing is rescheduled, so the next try waits for the next add.
        if (account == null || !account.isRegistered()) {
            Logger.info("Mj Flusher: abort because account is null or not registered");
            storage.unstage();
            isFlushing.set(false);
            return;
        }
        // Basic auth header built from the account id value and secret.
        String creds = Credentials.basic(account.getId().getValue(), account.getSecret());
        Logger.info("MJ Flushing: " + toFlush.size() + " events");
        EventRequestBody body = new EventRequestBody();

        for (MjEvent event : toFlush) {
            body.addEvent(event);
        }

        HashMap<String,String> extras = getTrackingExtras();
        Logger.info("Adding MJ tracking extras: " + extras);
        body.setExtras(extras);


        // Blocks on the first value of the app state feed; a null tracking URL falls back to the
        // configured endpoint.
        String url = appStateManager.get().getAppStateFeed().blockingFirst().getTrackingUrl();
        if (url == null){
            url = Config.INSTANCE.getMJ_TRACKING_ENDPOINT();
        }
        Logger.info("MJ Flusher: start flushing: " + url);
        Logger.debug("MJ Flusher payload: " + body.toJson().toString());

        try  {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toJson().toString());

            Request request = new Request.Builder()
                    .header("User-Agent", CommunicationHelper.getUserAgent(ctx))
                    .header("Authorization", creds)
                    .url(url)
                    .post(requestBody)
                    .build();

            // Runs synchronously on the handler thread; the body is closed unread because only the
            // status code is used.
            Response response = client.newCall(request).execute();
            response.body().close();
            if (response.networkResponse() != null) {
                Logger.info("network response: " + url);
            }
            if (response.cacheResponse() != null) {
                Logger.info("cache response: " + url);
            }

            // On a 2xx code the batch is dropped from processing and another flush is scheduled,
            // which either stages the next batch of up to 100 or returns early on an empty
            // backlog.
            if (response.isSuccessful()) {
                Logger.info("MJ Flusher: Flushing successful finished");
                storage.commit();
                Logger.info("MJ Flusher: flush again");
                flushDelayed();
            } else {

                // Any non-2xx status, like an IOException below, returns the batch to the backlog
                // with no retry scheduled.
                Logger.warning(new IllegalStateException("Unexpected StatusCode " + response.code()), "MJ Flusher: Flushing failed");

                storage.unstage();
            }
        } catch (IOException e) {
            Logger.warning(e, "MJ Flusher: Flushing failed");
            storage.unstage();
        } finally {
            // Cleared here for every path that reached the request, whether it succeeded, failed
            // or threw IOException.
            isFlushing.set(false);
        }
    }

    /**
     * Values can be null when the location is unknown or JSON building fails.
     */
    private HashMap<String, String> getTrackingExtras(){
        HashMap<String, String> theMap = new HashMap<>();
        theMap.put("client_identifier", getClientIdentifier());
        theMap.put("display", getDisplaySpecString());
        theMap.put("geo_location", getGeoLocationString());
        return theMap;
    }

    /**
     * Fills a fixed template with OS release, API level, upper-cased manufacturer, model and app
     * version, e.g. Android 9 (API 28); SAMSUNG SM-G960F; 1.2.3 (45).
     */
    private String getClientIdentifier() {
        String version_incremental = Build.VERSION.RELEASE;
        String version_sdk_int = Integer.toString(Build.VERSION.SDK_INT);
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        String model = Build.MODEL;
        String version_name = "";
        String version_code = "0";
        // If the package lookup throws, the version name stays empty and the code stays 0.
        try {
            PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            version_name = pinfo.versionName;
            version_code = Integer.toString(pinfo.versionCode);
        } catch (Throwable ignore) {
        }

        String clientIdentifierTemplate = "Android {:b_v_r} (API {:b_v_s_i}); {:manufacturer} {:model}; {:v_name} ({:v_code})";
        return clientIdentifierTemplate.replace("{:b_v_r}", version_incremental)
                .replace("{:b_v_s_i}", version_sdk_int)
                .replace("{:manufacturer}", manufacturer)
                .replace("{:model}", model)
                .replace("{:v_name}", version_name)
                .replace("{:v_code}", version_code);
    }

    /**
     * Reports the default display's width and height in pixels with scale fixed at 1, e.g. scale
     * 1, width 1080, height 1920; returns null only if JSON building fails.
     */
    private String getDisplaySpecString() {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        try {
            JSONObject obj = new JSONObject();
            obj.put("scale", 1);
            obj.put("width", width);
            obj.put("height", height);
            return obj.toString();
        } catch (JSONException e) {
            Logger.warning(e, "composing MJ display spec extra failed");
        }
        return null;
    }

    /**
     * Blocks until the location service emits a state; returns null when there is no best
     * location, otherwise latitude and longitude as decimal strings.
     */
    private String getGeoLocationString() {
        LocationState state = locationService.get().getLocationStateSingle().blockingGet();
        BelnozaLocation loc = state.getBestLocation();
        if (loc == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("lat", Double.toString(loc.getLatitude()));
            obj.put("lng", Double.toString(loc.getLongitude()));
            return obj.toString();
        } catch (JSONException e) {
            Logger.warning(e, "composing MJ location extra failed");
        }
        return null;
    }


    /**
     * Builds the request JSON: one array per action key holding that action's event objects, plus
     * an extras object, e.g. click holds two objects and impression one.
     */
    private class EventRequestBody {
        private JSONObject body;

        EventRequestBody() {
            body = new JSONObject();
        }

        void addEvent(MjEvent event) {
            try {
                JSONObject eventObj = new JSONObject();
                eventObj.put("resource", event.getResource());
                if (event.getFields() != null) {
                    // Fields are put after resource, so a field named resource would replace the
                    // URL in that object.
                    for (Map.Entry<String, String> field : event.getFields().entrySet()) {
                        eventObj.put(field.getKey(), field.getValue());
                    }
                }
                // The first event of an action creates its array; later ones append to it, keeping
                // staging order.
                if (!body.has(event.getAction())) body.put(event.getAction(), new JSONArray());
                body.getJSONArray(event.getAction()).put(eventObj);

            } catch (JSONException e) {
                // A failing event is skipped and the events already added stay in the body.
                Logger.warning("Exception while marshalling MJ tracking: " + e.getMessage());
            }
        }

        void setExtras(HashMap<String, String> extras) {
            try {
                JSONObject extrasObj = new JSONObject();
                for (String k : extras.keySet()) {
                    // Android's JSONObject.put removes the key when the value is null, so null
                    // extras are left out of the request.
                    extrasObj.put(k, extras.get(k));
                }
                body.put("extras", extrasObj);
            } catch (Throwable t) {
                Logger.info("Could not set extras: " + t);
            }
        }

        public JSONObject toJson() {
            return this.body;
        }
    }
}
