/*
 * Registers ActivityRecognitionIntentService to receive activity-recognition updates every 300000
 * ms, then stops itself. It first applies the same app-preference and device-provider checks as
 * the other services, stopping without connecting if either fails. Once the
 * ActivityRecognitionClient connects, it removes any existing registration for the same
 * PendingIntent, requests updates, disconnects and stops; a failed connection just stops the
 * service.
 */
package de.belnoza.libs.places.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.ActivityRecognitionClient;

import de.belnoza.belnoza.R;
import de.belnoza.util.Lg;

public class StartupHelperService extends Service implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {

    private ActivityRecognitionClient mActivityRecognitionClient;
    private PendingIntent mActivityRecognitionPendingIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Lg.d("registration started");
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void init() {

        /* check for app preference */
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing preference falls back to the disabled string, so registration happens only
        // after the user enables it.
        String value = sharedPrefs.getString("pref_places_service", getString(R.string.toggle_disabled));
        if (!value.equals(getString(R.string.toggle_enabled))) {
            Lg.d("Location services disabled in app, terminating service");
            stopSelf();
            return; /* if not set or set to disabled by user, skip service execution */
        }

        /* check for device location setting */
        String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (locationProviders == null || locationProviders.equals("")) {
            Lg.d("Location services disabled in device, terminating service");
            stopSelf();
            return;
        }

        Lg.d("Registering for ActivityRecognition updates");
        // The service passes itself as both connection and failure callback, so exactly one of
        // onConnected or onConnectionFailed continues the work.
        mActivityRecognitionClient = new ActivityRecognitionClient(getApplicationContext(), this, this);
        mActivityRecognitionClient.connect();
    }

    @Override
    public void onConnected(Bundle dataBundle) {
        Lg.d("StartupHelperService fired onConnected().");
        Intent intent = new Intent(this, ActivityRecognitionIntentService.class);
        // Request code 0 and the same target give the PendingIntent StopHelperService builds,
        // which lets that service remove this registration.
        mActivityRecognitionPendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // remove all before register
            mActivityRecognitionClient.removeActivityUpdates(mActivityRecognitionPendingIntent);
            // 300000 ms is a five-minute detection interval; each detection is delivered to
            // ActivityRecognitionIntentService through the PendingIntent.
            mActivityRecognitionClient.requestActivityUpdates(300000, mActivityRecognitionPendingIntent);
        } catch (Throwable e) {
            Lg.e(e.getMessage());
        }
        // The client is only needed to register, so it is disconnected right away and the service
        // stops.
        mActivityRecognitionClient.disconnect();
        Lg.d("Finished registering for ActivityRecognition updates");

        stopSelf();
    }

    /*
     * Called by Location Services if the attempt to
     * Location Services fails.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Lg.e("Connection failed: " + connectionResult);
        stopSelf();
    }

    @Override
    public void onDisconnected() {
    }
}
