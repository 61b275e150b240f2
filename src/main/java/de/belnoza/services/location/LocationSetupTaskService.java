/*
 * Background task that refreshes the Wi-Fi based location and maps the outcome to a
 * GcmNetworkManager result code. onRunTask waits up to fifteen seconds for the refresh result, and
 * onInitializeTasks schedules the refresh again. Both inject the fields first, because lg and
 * locationService stay null until injection.
 */
package de.belnoza.services.location;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import de.belnoza.common.util.Logger;
import de.belnoza.belnoza.BelnozaApplication;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class LocationSetupTaskService extends GcmTaskService {

    Logger lg;
    LocationService locationService;

    @Override
    public int onRunTask(TaskParams taskParams) {

        BelnozaApplication.belnozaComponent.inject(this);

        lg.d("Starting ip location setup task service");

        AtomicBoolean ab = new AtomicBoolean(false);
        try {
            // Any exception from waiting, reading or casting the result lands in the catch,
            // leaving ab false so the task reports failure; a null result also fails here, since
            // unboxing null into set() throws NullPointerException.
            ab.set((Boolean) locationService.refreshWifiLocation().await(15, TimeUnit.SECONDS).result().get());
        } catch (Exception e) {
            lg.stacktraceError(e);
            lg.reportException(new Error("Setting up location task service failed: " + e));
        }
        lg.d("ip location setup task was successful? " + ab.get());

        return (ab.get()) ? GcmNetworkManager.RESULT_SUCCESS : GcmNetworkManager.RESULT_FAILURE;
    }

    @Override
    public void onInitializeTasks() {
        BelnozaApplication.belnozaComponent.inject(this);
        lg.d("Starting location wifi task service reregister");
        locationService.scheduleWifiLocationRefresh();
    }

}
