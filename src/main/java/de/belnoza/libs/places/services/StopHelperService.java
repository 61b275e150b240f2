/*
 * Removes the activity-recognition registration that StartupHelperService made, then refreshes the
 * widgets and stops itself. It connects an ActivityRecognitionClient on creation, and once
 * connected removes updates for a PendingIntent built identically to the registering one, so the
 * same registration is matched. Unlike the start service it applies no preference or provider
 * checks, so deregistration always proceeds.
 */
package de.belnoza.libs.places.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.ActivityRecognitionClient;

import de.belnoza.libs.places.utils.UpdateWidgetHelper;
import de.belnoza.util.Lg;

public class StopHelperService extends Service implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {

    private ActivityRecognitionClient mActivityRecognitionClient;
    private PendingIntent mActivityRecognitionPendingIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Lg.d("deregistration started");
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        Lg.d("Unregistering for Activity Recognition updates");
        mActivityRecognitionClient = new ActivityRecognitionClient(getApplicationContext(), this, this);
        mActivityRecognitionClient.connect();
    }

    @Override
    public void onConnected(Bundle dataBundle) {
        Intent intent = new Intent(this, ActivityRecognitionIntentService.class);
        // Same target, request code 0 and flag as in StartupHelperService; a different
        // PendingIntent would not match the existing registration.
        mActivityRecognitionPendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            mActivityRecognitionClient.removeActivityUpdates(mActivityRecognitionPendingIntent);
        } catch (Throwable e) {
            Lg.e(e.getMessage());
        }

        Lg.d("Removed all updates, update widgets!");
        // Widgets are refreshed even if the removal threw, since the exception above is only
        // logged.
        UpdateWidgetHelper.sendUpdateIntent(this);

        mActivityRecognitionClient.disconnect();
        Lg.d("Unregistering for Activity Recognition updates");

        stopSelf();
    }

    /*
     * Called by Location Services if the attempt to
     * Location Services fails.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Lg.e("Connection failed: " + connectionResult);
        // If Play services cannot be reached the registration stays in place and the widgets are
        // not refreshed.
        stopSelf();
    }

    @Override
    public void onDisconnected() {
    }
}
