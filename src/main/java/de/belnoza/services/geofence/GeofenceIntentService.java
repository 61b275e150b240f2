/*
 * Handles intents one at a time on the IntentService worker thread and routes them to
 * FenceInteractionHandler. Awareness fence intents, marked by a geofence extra, are turned into
 * enter, exit or dwell transitions decoded from the fence key. Other intents are user actions that
 * carry fence_id together with a delete, open or notification_cleared flag. The handler and logger
 * are injected in onCreate, and every other method depends on them.
 */
package de.belnoza.services.geofence;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.awareness.fence.FenceState;

import de.belnoza.common.util.Logger;
import de.belnoza.services.geofence.manager.FenceInteractionHandler;
import de.belnoza.services.geofence.manager.FenceTransition;
import de.belnoza.services.geofence.manager.GeoFenceDataHolder;
import de.belnoza.belnoza.BelnozaApplication;
import de.belnoza.widgets.UpdateWidgetHelper;

import unnamed.ExceptionReporter;

public class GeofenceIntentService extends IntentService {

    FenceInteractionHandler interactionHandler;
    Logger lg;

    public static final String SOURCE_USER = "user";
    public static final String SOURCE_BACKEND = "backend";

    public GeofenceIntentService() {
        super("GeofenceIntentService");
    }

    @Override public void onCreate() {
        // Injection happens before super.onCreate(), so lg is set before the log call below and
        // before any intent reaches onHandleIntent.
        BelnozaApplication.belnozaComponent.inject(this);
        super.onCreate();

        lg.d("coming up");
    }

    @Override public void onDestroy() {
        super.onDestroy();
        lg.d("going down");
    }

    @Override protected void onHandleIntent(Intent intent) {
        lg.d("got intent: " + intent);
        if (intent != null) {

            // The checks are exclusive and ordered: an intent with a geofence extra is never
            // treated as delete, open or clear, and delete wins over open if both flags are set.
            if (intent.hasExtra("geofence")) {
                handleAwarenessFenceIntent(intent);
            } else if (intent.getBooleanExtra("delete", false)) {
                String fenceTag = intent.getStringExtra("fence_id");
                interactionHandler.disableFence(fenceTag);
            } else if (intent.getBooleanExtra("open", false)) {
                String barcodeId = intent.getStringExtra("fence_id");
                interactionHandler.openCardFromFence(barcodeId);
            } else if (intent.getBooleanExtra("notification_cleared", false)) {
                String fenceTag = intent.getStringExtra("fence_id");
                interactionHandler.handleNotificationClear(fenceTag);
            }
        }
    }

    private void handleAwarenessFenceIntent(Intent intent) {
        FenceState fenceState = FenceState.a(intent);
        String fenceKey = fenceState.b();
        lg.v("Fence received: " + fenceKey);
        String fenceStateValue;

        switch (fenceState.a()) {
            case 0:
                fenceStateValue = "unknown";
                break;
            case 1:
                fenceStateValue = "false";
                break;
            case 2:
                fenceStateValue = "true";
                break;
            default:
                fenceStateValue = "unknown value";
                break;
        }
        lg.d("Fence key " + fenceKey + " is now " + fenceStateValue);
        // Only state 2, logged as true, updates widgets and produces a transition; states 0 and 1
        // are only logged.
        if (fenceState.a() == 2) {
            UpdateWidgetHelper.sendUpdateIntent(this);
            FenceTransition transition;
            if (TextUtils.isEmpty(fenceState.b())) {
                lg.d("empty fence id");
            } else {
                // The first three characters of the fence key encode the transition type.
                String type = fenceState.b().substring(0, 3);
                // Example: key en-abc gives type en- and fenceId abc; replaceFirst removes just
                // the leading prefix even if the same text appears later in the key.
                String fenceId = fenceState.b().replaceFirst(type, "");
                GeoFenceDataHolder gfdh = GeoFenceDataHolder.fromId(fenceId);

                // When fromId yields null, the fence is only logged and no transition is sent.
                if (gfdh == null) {
                    lg.d("could not parse fence: " + fenceState.b());
                } else {
                    switch (type) {
                        case "en-":
                            transition = FenceTransition.enterTransition(gfdh);
                            break;
                        case "ex-":
                            transition = FenceTransition.exitTransition(gfdh);
                            break;
                        case "in-":
                            transition = FenceTransition.dwellTransition(gfdh);
                            break;
                        default:
                            // An unrecognised prefix is reported and the method returns before
                            // onFenceTransition, so transition is never used unset.
                            ExceptionReporter.report(new IllegalStateException("Unknown translation"));
                            return;
                    }
                    interactionHandler.onFenceTransition(transition);
                }
            }
        }
    }

}
