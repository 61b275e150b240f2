/*
 * Runs a scheduled background task that deploys geofences and maps the outcome to a
 * GcmNetworkManager result code. onRunTask first fills its fields from the application component,
 * then starts the asynchronous deployGeofences call and blocks on a latch until the callback has
 * recorded success or failure.
 */
package de.belnoza.services.geofence.manager;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import de.belnoza.common.util.Logger;
import de.belnoza.services.Callback;
import de.belnoza.services.location.LocationService;
import de.belnoza.belnoza.BelnozaApplication;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class GeofenceSetupTaskService extends GcmTaskService {

    GeofenceManager geofenceManager;
    LocationService locationService;
    Logger lg;

    @Override
    public int onRunTask(TaskParams taskParams) {

        BelnozaApplication.belnozaComponent.inject(this);

        lg.d("Starting geofence setup task service");

        // The latch lets this thread wait for the callback, and the AtomicBoolean carries the
        // callback's result across threads.
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean success = new AtomicBoolean(false);
        geofenceManager.deployGeofences(new Callback() {
            @Override
            public void done(Throwable error, Bundle data) {
                if (error == null) {
                    success.set(true);
                } else {
                    success.set(false);
                    lg.stacktraceError(error);
                }
                latch.countDown();
            }
        });

        lg.d("geofence setup task waiting for completion");
        try {
            // If interrupted, the interrupt flag is restored and the task reports whatever success
            // held then, which is false if the callback had not run yet.
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        lg.d("geofence setup task completed: " + success.get());
        return (success.get()) ? GcmNetworkManager.RESULT_SUCCESS : GcmNetworkManager.RESULT_FAILURE;
    }
}
