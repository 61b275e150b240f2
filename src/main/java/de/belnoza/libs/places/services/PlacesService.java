/*
 * Obtains one high-accuracy location fix through Play services and, when the device has moved more
 * than 5 meters from the stored location, stores the fix and runs a places query for it in the
 * background. onCreate checks the app preference, the device providers and the app version, then
 * connects a LocationClient; onConnected registers a single update and a 30-second timer. Both the
 * fix and the timer's last-known-location fallback end in killService. Static flags shared by all
 * instances record whether a fix arrived and whether a query is running.
 */
package de.belnoza.libs.places.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import de.belnoza.libs.places.PlacesPersistenceManager;
import de.belnoza.libs.places.api.GooglePlacesApi;
import de.belnoza.libs.places.events.PlacesUpdateEvent;
import de.belnoza.libs.places.utils.SharedPrefsHelper;
import de.belnoza.libs.places.utils.UpdateWidgetHelper;
import de.belnoza.belnoza.R;
import de.belnoza.util.CommunicationHelper;
import de.belnoza.util.Lg;
import de.belnoza.util.SharedPrefHelper;

public class PlacesService extends Service implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, LocationListener {

    /**
     * Set true by onLocationChanged and read by checkDelay 30 s after registration to tell whether
     * the fix came in; being static, it must be reset for each new registration.
     */
    private static boolean success = false;
    /**
     * -1 until checkDelay falls back to a cached location; then it holds that location's age in
     * milliseconds.
     */
    private static long lastLocationTime = -1;
    /**
     * Guards PlacesServiceTask: set at the start of doInBackground and cleared in onPostExecute,
     * so a new location during a running query does not start a second one.
     */
    private static boolean inProgress = false;
    private LocationClient mLocationClient;
    private Context mContext = null;
    private SharedPrefsHelper sharedPrefsHelper = null;
    /**
     * Reference point for the 5 m distance check, loaded from shared preferences and replaced each
     * time a sufficiently distant fix arrives.
     */
    private Location location = null;
    private GooglePlacesApi api = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Lg.d("PlacesService is created.");

        mContext = getApplicationContext();

        /* check for app preference */
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String value = sharedPrefs.getString("pref_places_service", getString(R.string.toggle_disabled));
        if (!value.equals(getString(R.string.toggle_enabled))) {
            Lg.d("Location services disabled in app, terminating service");
            // Returning here keeps init from running, so no LocationClient is created and
            // onDestroy has nothing to disconnect.
            killService();
            return; /* if not set or set to disabled by user, skip service execution */
        }

        /* check for device location setting */
        String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (locationProviders == null || locationProviders.equals("")) {
            Lg.d("Location services disabled in device, terminating service");
            killService();
            return;
        }

        /* verify version of preference and app, if it differs, then kill the service */
        try {
            final int currentVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), -23).versionCode;
            final int widgetPrefVersion = SharedPrefHelper.loadInt("APPLICATION_PREFS", "current_version", mContext);
            // The service stops when the installed versionCode differs from the "current_version"
            // stored in APPLICATION_PREFS; any exception in this check is only logged and startup
            // continues.
            if (currentVersion != -23 && currentVersion != widgetPrefVersion) {
                Lg.d("widget version from pref: " + widgetPrefVersion + " - version from app: " + currentVersion + " differ. Killing service.");
                killService();
                return;
            }
        } catch (Throwable e) {
            Lg.e(e.getMessage());
        }

        sharedPrefsHelper = new SharedPrefsHelper(mContext);
        location = sharedPrefsHelper.getLocation();
        // init only connects; the location request is made later in onConnected, because the
        // client must be connected first.
        init();
    }

    @Override
    public void onDestroy() {
        Lg.d("PlacesService is destroyed");

        // Only a connected client is cleaned up; a service killed early in onCreate never created
        // one.
        if (mLocationClient != null && mLocationClient.isConnected()) {
            mLocationClient.removeLocationUpdates(this);
            mLocationClient.disconnect();
        }
    }

    private void init() {
        api = new GooglePlacesApi(this);
        mLocationClient = new LocationClient(this, this, this);
        mLocationClient.connect();
    }

    @Override
    public void onLocationChanged(Location location_new) {

        // Marked before processing so that checkDelay, when its timer fires, sees that a fix
        // arrived and only stops the service.
        success = true;

        /* decide here, if new location is different to previous - this prevents needless requests */
        processLocationUpdate(location, location_new);

        /* remove update in any case */
        if (mLocationClient != null) {
            try {
                // Removed explicitly even though the request asks for a single update, since this
                // method is also reached from the checkDelay fallback.
                mLocationClient.removeLocationUpdates(this);
            } catch (Throwable e) {
                Lg.e(e.getMessage());
            }
        }
        killService();
    }

    public void processLocationUpdate(Location oldloc, Location newLoc) {
        // Nothing happens unless both locations exist; the new fix is neither compared nor stored
        // otherwise.
        if (oldloc != null && newLoc != null) {
            Lg.d("Got LocationUpdate: newLocation " + newLoc + " old Location " + oldloc);

            /* do google places request if distance to previous location is > 5 meters */
            if ((newLoc.distanceTo(oldloc) > 5.0f)) {
                // distanceTo is in meters: a fix 12 m from the stored one passes the 5 m threshold
                // and becomes the new reference, while a 3 m move leaves the reference unchanged.
                Lg.d("Updating as location changed by " + newLoc.distanceTo(oldloc));
                processLocationChange(newLoc);

                // The location is stored even when a query is already running; only the new query
                // is skipped.
                if (!inProgress) new PlacesServiceTask().execute(newLoc);
                else Lg.d("Location request is already runngin, not starting another requests");

            } else {
                Lg.d("Not updating as location changed by " + newLoc.distanceTo(oldloc));
            }
        }
    }

    /**
     * Updates the in-memory reference and persists it so the next service instance compares
     * against it.
     */
    private void processLocationChange(Location location) {
        // Reset current location
        this.location = location;

        // Store the location so it is retained across restarts
        sharedPrefsHelper.setLocation(location);
    }

    private void registerOneShotUpdate() {
        /* reset */
        success = false;
        // Both flags are static and keep values from earlier runs, so they are cleared before a
        // new request.
        lastLocationTime = -1;

        // Set up the location request
        try {
            LocationRequest mLocationRequest = LocationRequest.create();
            // One update at high accuracy, expiring after 30000, with zero intervals so it is
            // delivered as soon as available.
            mLocationRequest.setNumUpdates(1); // we specify the number of updates
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY); //PRIORITY_HIGH_ACCURACY
            mLocationRequest.setExpirationTime(30000);

            mLocationRequest.setInterval(0); // one shot update per call
            mLocationRequest.setFastestInterval(0); // one shot update per call

            // Request the update to this very class (we implemented the interface)
            mLocationClient.requestLocationUpdates(mLocationRequest, this);
        } catch (Throwable e) {
            Lg.e(e.getMessage());
        }

        // The timer is posted even if the request failed, so checkDelay still runs after 30 s and
        // ends the service.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkDelay();
            }
        }, 30000);
    }

    /**
     * With no fix yet, it uses the client's last known location as if it were a new fix; with none
     * at all it shows a toast, refreshes the widgets and stops.
     */
    protected void checkDelay() {
        if (success) {
            Lg.d("Success was true.");
            killService();
        } else {
            final Location loc = getLastLocation();
            if (loc != null) {
                long now = System.currentTimeMillis();
                // Example: a cached fix stamped 1000 ms read at 46000 ms gives an age of 45000 ms.
                lastLocationTime = now - loc.getTime();
                // treat it like a normal location
                onLocationChanged(loc);
            } else {
                Lg.d("Just kill service. Location was null.");
                Toast.makeText(mContext, "Please activate Location Services in settings", Toast.LENGTH_LONG).show();
                UpdateWidgetHelper.sendUpdateIntent(mContext);
                killService();
            }
        }
    }

    /**
     * Returns null when the client is missing, not connected, or the call throws.
     */
    private Location getLastLocation() {
        Location l = null;
        if (mLocationClient != null && mLocationClient.isConnected()) {
            try {
                l = mLocationClient.getLastLocation();
            } catch (Throwable e) {
                Lg.e(e.getMessage());
            }
        }
        return l;
    }

    /**
     * stopSelf runs 1000 ms later on this thread's handler; several paths can call this in one
     * run, each posting its own stop.
     */
    protected void killService() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, 1000);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Lg.e("Connection failed: " + result);
        // Without a connection no fix can be requested, so the service just stops.
        killService();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Lg.d("Connected to play services");
        registerOneShotUpdate();
    }

    @Override
    public void onDisconnected() {
        Lg.d("Disconnected from google services");
    }

    /**
     * Runs the places query off the main thread; onPostExecute then runs on the main thread.
     */
    private class PlacesServiceTask extends AsyncTask<Location, Void, PlacesUpdateEvent> {

        @Override
        protected PlacesUpdateEvent doInBackground(Location... params) {
            inProgress = true;
            Location location = params[0];

            // Do a google places query only if there is no places for current location in db
            if (!PlacesPersistenceManager.getInstance(mContext).hasPlacesForCurrentLocation()) {

                // Check for internet connection
                if (!CommunicationHelper.hasConnection(mContext)) {
                    Lg.e("No internet connection available so kill service and abort current async task.");
                    // Returning null still triggers onPostExecute, which clears inProgress,
                    // refreshes the widgets and stops the service.
                    return null;
                }

                // Create GoogleApi object
                api = new GooglePlacesApi(mContext);
                api.setLocation(location);

                // Build the request
                api.buildRequest();

                // Persist the result
                try {
                    api.persist();
                } catch (Exception e) {
                    // A failed persist is only logged and an event is still returned, so the
                    // widgets are refreshed either way.
                    Lg.d(e.toString());
                }
            }

            return new PlacesUpdateEvent();
        }

        @Override
        protected void onPostExecute(PlacesUpdateEvent ev) {

            // Cleared here rather than in doInBackground so the flag stays set until the task
            // fully finishes.
            inProgress = false;

            UpdateWidgetHelper.sendUpdateIntent(mContext);

            killService();
        }
    }
}
