package app.tasks;

import app.tasks.impl.ExecutorConfig;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds the shared thread pool used for running Tasks.
 */
public final class TaskExecutor {

    /**
     * Access to a shared Executor.
     */
    public static final TaskExecutor instance = new TaskExecutor();

    public final ThreadPoolExecutor executor;
    public final ExecutorConfig.CallbackExecutor handler;

    public TaskExecutor() {
        ExecutorConfig config = ExecutorConfig.INSTANCE;
        // Idle threads, including core ones, are kept for 1 second. The queue has no bound, so
        // extra work waits in it rather than starting threads past CORE_POOL_SIZE.
        executor =
                new ThreadPoolExecutor(
                        ExecutorConfig.CORE_POOL_SIZE,
                        ExecutorConfig.MAXIMUM_POOL_SIZE,
                        1L,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>());

        // Allows core threads to time out and terminate if no tasks are submitted within the keep
        // alive time.
        executor.allowCoreThreadTimeOut(true);
        // Tasks.await dispatches its completion listeners through this callback executor.
        handler = ExecutorConfig.INSTANCE.callbackExecutor;
    }
}
