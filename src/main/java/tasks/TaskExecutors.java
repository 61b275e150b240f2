/*
 * Shared executors; directExecutor runs each command on the calling thread.
 */
package tasks;

import com.airbnb.epoxy.k0_2;

public final class TaskExecutors {

    public static final k0_2 mainThread = new k0_2();
    public static final DirectExecutor directExecutor = new DirectExecutor();
}
