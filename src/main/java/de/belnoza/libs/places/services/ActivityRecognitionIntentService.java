/*
 * Handles activity-recognition results delivered as intents and starts PlacesService for a
 * location fix when the most probable activity is on foot, still or tilting. Before reading the
 * result it returns early unless the "pref_places_service" preference equals the enabled toggle
 * string and the device reports an allowed location provider. getNameFromType only turns the
 * activity type into a label for the log line.
 */
package de.belnoza.libs.places.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import de.belnoza.belnoza.R;
import de.belnoza.util.Lg;

public class ActivityRecognitionIntentService extends IntentService {

    public ActivityRecognitionIntentService() {
        super("ActivityRecognitionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        /* check for app preference */
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The default is the disabled string, so a preference that was never set counts as
        // disabled.
        String value = sharedPrefs.getString("pref_places_service", getString(R.string.toggle_disabled));
        if (!value.equals(getString(R.string.toggle_enabled))) {
            Lg.d("Location services disabled in app, skipping");
            return; /* if not set or set to disabled by user, skip service execution */
        }

        /* check for device location setting */
        String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // LOCATION_PROVIDERS_ALLOWED lists the enabled providers; a null or empty value means none
        // is allowed, so no fix could be obtained.
        if (locationProviders == null || locationProviders.equals("")) {
            Lg.d("Location services disabled in device, skipping");
            return;
        }

        // Intents without a recognition result pass both checks but do nothing further.
        if (ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            DetectedActivity mostProbableActivity = result.getMostProbableActivity();

            /* get the confidence of the most probable activity */
            int confidence = mostProbableActivity.getConfidence();

            /* ge the type of the most probable activity */
            int activity = mostProbableActivity.getType();
            String activityName = getNameFromType(activity);
            Lg.d("Current activity '" + activityName + "' with confidence '" + confidence + "'.");

            /* request a location update only when on foot, still or tilting */
            if (activity == DetectedActivity.ON_FOOT || activity == DetectedActivity.STILL || activity == DetectedActivity.TILTING) {

                /* create location intent */
                Intent serviceIntent = new Intent(getApplicationContext(), PlacesService.class);

                /* request location update */
                startService(serviceIntent);
            }
        }
    }
    /* DetectedActivity.IN_VEHICLE      0
     * DetectedActivity.ON_BICYCLE      1
     * DetectedActivity.ON_FOOT         2
     * DetectedActivity.STILL           3
     * DetectedActivity.UNKNOWN         4
     * DetectedActivity.TILTING         5 */
    private String getNameFromType(int activityType) {
        // The labels are used only for logging; matching on the library constants keeps this
        // independent of their numeric values.
        switch (activityType) {
            case DetectedActivity.IN_VEHICLE:
                return "in_vehicle";
            case DetectedActivity.ON_BICYCLE:
                return "on_bicycle";
            case DetectedActivity.ON_FOOT:
                return "on_foot";
            case DetectedActivity.STILL:
                return "still";
            case DetectedActivity.UNKNOWN:
                return "unknown";
            case DetectedActivity.TILTING:
                return "tilting";
        }
        // Any type not listed, for example a constant this switch does not know, is logged as
        // "unknown", the same as UNKNOWN itself.
        return "unknown";
    }
}
