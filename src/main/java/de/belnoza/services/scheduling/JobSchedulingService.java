/*
 * Single-method abstraction for handing a GCM task to a scheduler.
 */
package de.belnoza.services.scheduling;

import com.google.android.gms.gcm.Task;

public interface JobSchedulingService {

    void schedule(Task task);
}
