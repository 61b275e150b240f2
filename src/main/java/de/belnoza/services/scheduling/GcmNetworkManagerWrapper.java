/*
 * Adapts GcmNetworkManager to JobSchedulingService, absorbing any exception thrown while
 * scheduling.
 */
package de.belnoza.services.scheduling;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.Task;

import de.belnoza.common.util.Logger;

public class GcmNetworkManagerWrapper implements JobSchedulingService {

    private GcmNetworkManager manager;
    private Logger logger;

    public GcmNetworkManagerWrapper(GcmNetworkManager manager, Logger logger) {
        this.manager = manager;
        this.logger = logger;
    }

    @Override
    public void schedule(Task task) {
        // Any exception is logged with its message, reported and then swallowed, so callers get no
        // signal that the task was not scheduled.
        try {
            manager.schedule(task);
        } catch (Exception e) {
            logger.e("GcmNetworkManager exception during scheduling: " + e.getMessage());
            logger.reportException(e);
        }
    }
}
