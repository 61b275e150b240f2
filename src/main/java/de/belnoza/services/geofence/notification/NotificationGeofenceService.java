/*
 * Downloads notification definitions and their geofences from remote URLs, holds them in two maps
 * keyed by id, saves those maps as JSON files through StorageService and passes the fences to
 * GeofenceManager for registration. The constructor injects dependencies and then reloads both
 * maps from storage, so the lookup methods answer from the last saved state before any download.
 * updateLocationNotifications works on a background AsyncTask: for each URL it fetches
 * notifications, for each notification it fetches its fences, then it swaps in fresh maps,
 * persists them and registers the fences, passing the result to the caller's Stallback. The two
 * fetch methods share one HTTP-and-Gson flow and fall back to a fresh wrapper when anything fails.
 */
package de.belnoza.services.geofence.notification;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.belnoza.dagger.ForApplication;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.services.Stallback;
import de.belnoza.services.geofence.Stofence;
import de.belnoza.services.geofence.manager.GeofenceManager;
import de.belnoza.services.geofence.notification.dto.GeoNotificationWrapper;
import de.belnoza.services.geofence.notification.dto.NotificationFenceWrapper;
import de.belnoza.services.storage.StorageService;
import de.belnoza.util.CommunicationHelper;
import de.belnoza.util.Lg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Service to register and track geofences for notifications.
 */
public class NotificationGeofenceService {

    private final static String FILE_NAME_NOTFICATIONS = "location_notifications.json";
    private final static String FILE_NAME_NOTFICATIONFENCES = "location_notification_fences.json";

    @Inject
    StorageService storage;

    @Inject
    GeofenceManager geofenceManager;

    @Inject
    OkHttpClient client;

    @Inject
    @ForApplication
    Context ctx;

    /**
     * Volatile so that maps swapped in by the background task become visible to threads calling
     * the lookup methods; the maps are replaced whole, not edited in place.
     */
    volatile HashMap<String, GeoNotification> notifications;
    volatile HashMap<String, NotificationFence> notificationFences;

    /**
     * Injection has to come first, because init reads through the injected storage.
     */
    public NotificationGeofenceService(Context context) {
        ObjectGraph.inject(context, this);
        init();
    }

    public static void concurrentExecute(AsyncTask<Void, Void, Void> asyncTask){

        // Up to HONEYCOMB_MR1 execute() already runs tasks in parallel; later versions run
        // execute() tasks one at a time, so the thread-pool executor is used there.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1)
            asyncTask.execute();
        else
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A missing file, malformed JSON or a file holding JSON null all end in an empty map, so
     * neither map is null once this returns.
     */
    private void init() {
        if (storage.exists(FILE_NAME_NOTFICATIONS)) {
            byte[] data = storage.get(FILE_NAME_NOTFICATIONS);
            try {
                notifications = new Gson().fromJson(
                        new String(data),
                        new TypeToken<HashMap<String, GeoNotification>>() {
                        }.getType());
            } catch (JsonSyntaxException e) {
                notifications = null;
            }
        }
        if (notifications == null) {
            notifications = new HashMap<>();
        }

        if (storage.exists(FILE_NAME_NOTFICATIONFENCES)) {
            byte[] data = storage.get(FILE_NAME_NOTFICATIONFENCES);
            try {
                notificationFences = new Gson()
                        .fromJson(
                                new String(data),
                                new TypeToken<HashMap<String, NotificationFence>>() {
                                }.getType());
            } catch (JsonSyntaxException e) {
                notificationFences = null;
            }
        }
        if (notificationFences == null) {
            notificationFences = new HashMap<>();
        }
    }

    /**
     * getBytes() uses the platform default charset, matching the new String(data) that init uses
     * to read the files back.
     */
    final void persist() {
        storage.put(FILE_NAME_NOTFICATIONS, new Gson()
                .toJson(notifications).getBytes());
        storage.put(FILE_NAME_NOTFICATIONFENCES, new Gson()
                .toJson(notificationFences).getBytes());
    }

    /**
     * retrieve notification specs for all given urls and place geofences.
     * 
     * @param urls
     *            urls to notifications
     * @param stallback
     *            called once the notification geofences have been registered
     */
    public void updateLocationNotifications(final List<String> urls, final Stallback stallback) {
        // All HTTP calls below block, so the whole update runs off the calling thread; stallback
        // is invoked from the callback given to GeofenceManager, not when doInBackground returns.
        concurrentExecute(new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... params) {

                // Results collect in new maps, so entries from earlier updates that the servers no
                // longer list are dropped; an empty url list leaves both maps empty.
                HashMap<String, GeoNotification> tmpNotifications = new HashMap<>();
                HashMap<String, NotificationFence> tmpNotificationFences = new HashMap<>();
                List<Stofence> newFences = new ArrayList<>();
                for (String url : urls) {
                    List<GeoNotification> notifications = retrieveGeoNotifications(url);

                    for (GeoNotification not : notifications) {
                        tmpNotifications.put(not.getId(), not);

                        List<NotificationFence> fences = retrieveNotificationFences(not.getGeoFencesUrl());
                        for (NotificationFence fence : fences) {
                            fence.setNotificationId(not.getId());
                            fence.setRadius(not.getRadius());
                            // Each fence takes its notification's radius and a loitering period of
                            // 60 * 1000 = 60000.
                            fence.setLoiteringPeriod(60 * 1000);
                            // A server fence id 17 becomes notification_17; that prefixed id is
                            // the map key and the id registered, so getNotificationFenceById needs
                            // it too. A repeated id replaces the earlier map entry, but both
                            // fences stay in newFences.
                            fence.setId("notification_" + fence.getId());
                            tmpNotificationFences.put(fence.getId(), fence);
                            newFences.add(fence);
                        }
                    }
                }

                // Both maps are replaced before persist so the saved files match the new in-memory
                // state.
                notifications = tmpNotifications;
                notificationFences = tmpNotificationFences;
                persist();

                // Registration receives every fence collected in this run, including an empty list
                // when nothing was downloaded.
                geofenceManager.setNotificationGeofences(newFences, new Stallback() {
                    @Override
                    public void done(Throwable error, Bundle data) {
                        if (error == null) {
                            Lg.d("Succesfully registered notification fences");
                        } else {
                            Lg.d("Problem while registering notification geofences: " + error);
                        }
                        stallback.done(error, data);
                    }
                });

                return null;
            }
        });
    }

    /**
     * fetches all fences from the given fence source
     * 
     * @param fenceSource
     *            the source where to fetch fences from
     * @return a list of fences
     */
    final List<NotificationFence> retrieveNotificationFences(
            String fenceSource) {
        // An empty wrapper is the fallback: an HTTP error, an IOException or malformed JSON all
        // return whatever a fresh wrapper holds.
        NotificationFenceWrapper wrapper = new NotificationFenceWrapper();
        try {
            Lg.d("Handling notification fence source: " + fenceSource);

            Request request = new Request.Builder().addHeader("User-Agent",
                    CommunicationHelper.getUserAgent(ctx)).url(fenceSource)
                    .get().build();

            Response downloadResponse = client.newCall(request).execute();
            if (downloadResponse.networkResponse() != null) {
                Lg.d("network response: " + fenceSource);
            }
            if (downloadResponse.cacheResponse() != null) {
                Lg.d("cache response: " + fenceSource);
            }
            if (downloadResponse.isSuccessful()) {
                String data = downloadResponse.body().string();
                Lg.d(fenceSource + " - " + data);
                wrapper = new Gson().fromJson(data,
                        NotificationFenceWrapper.class);
                // Gson returns null for an empty body, so a fresh wrapper keeps the size() call
                // and the return below working.
                if (wrapper == null) {
                    wrapper = new NotificationFenceWrapper();
                }
                Lg.d("retrieved " + wrapper.getNotifications().size()
                        + " fences from url " + fenceSource);
            } else {
                Lg
                        .w("Error while retrieving offer-source: " + fenceSource);
                // Only this branch closes the body explicitly; on success, string() reads the body
                // to its end.
                downloadResponse.body().close();
            }
        } catch (IOException e) {
            Lg.e(e.getMessage());
        } catch (JsonSyntaxException e) {
            Lg.e(e.getMessage());
        }
        return wrapper.getNotifications();
    }

    /**
     * fetches all geonotifications from the given notification source
     * 
     * @param source
     *            the source where to fetch notifications from
     * @return a list of notifications
     */
    final List<GeoNotification> retrieveGeoNotifications(String source) {
        // Same flow as retrieveNotificationFences, but it parses a GeoNotificationWrapper and
        // reads its list through getGeofences.
        GeoNotificationWrapper wrapper = new GeoNotificationWrapper();
        try {
            Lg.d("Handling notification source: " + source);

            Request request = new Request.Builder().addHeader("User-Agent",
                    CommunicationHelper.getUserAgent(ctx)).url(source).get()
                    .build();

            Response downloadResponse = client.newCall(request).execute();
            if (downloadResponse.networkResponse() != null) {
                Lg.d("network response: " + source);
            }
            if (downloadResponse.cacheResponse() != null) {
                Lg.d("cache response: " + source);
            }
            if (downloadResponse.isSuccessful()) {
                String data = downloadResponse.body().string();
                Lg.d(source + " - " + data);
                wrapper = new Gson().fromJson(data,
                        GeoNotificationWrapper.class);
                if (wrapper == null) {
                    wrapper = new GeoNotificationWrapper();
                }
                Lg.d("retrieved " + wrapper.getGeofences().size()
                        + " notifications from url " + source);
            } else {
                Lg
                        .w("Error while retrieving offer-source: " + source);
                downloadResponse.body().close();
            }
        } catch (IOException e) {
            Lg.e(e.getMessage());
        } catch (JsonSyntaxException e) {
            Lg.e(e.getMessage());
        }
        return wrapper.getGeofences();
    }

    /**
     * Returns null for an unknown id; keys carry the notification_ prefix added during the update.
     */
    public NotificationFence getNotificationFenceById(String id) {
        return notificationFences.get(id);
    }
    
    /**
     * Keys are the notification ids as the server sent them, with no prefix.
     */
    public GeoNotification getGeoNotificaitonById(String id) {
        return notifications.get(id);
    }
}
