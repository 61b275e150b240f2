/*
 * Keeps one lazily created holder whose postToMainThread queues tasks on the Android main looper
 * through a Handler made on first use. The holder and the handler both use double-checked locking:
 * the holder locks on the class monitor and the handler on state.lock.
 */
package app.executor;

import android.os.Looper;

import concurrency.ExecutorBase;

public final class MainExecutorHolder extends ExecutorBase {

    /**
     * volatile lets threads that skip the synchronized block see a fully constructed holder.
     */
    public static volatile MainExecutorHolder instance;
    public static final MainThreadExecutor mainExecutor = new MainThreadExecutor();
    public final MainHandlerState state = new MainHandlerState();

    public MainExecutorHolder() {
        super(0);
    }

    public static MainExecutorHolder getInstance() {
        if (instance == null) {
            synchronized (MainExecutorHolder.class) {
                if (instance == null) {
                    instance = new MainExecutorHolder();
                }
            }
        }
        return instance;
    }

    public final boolean isReady() {
        return this.state.isReady();
    }

    public final void postToMainThread(Runnable runnable) {
        MainHandlerState mainHandlerState = this.state;
        // The main-thread handler is created lazily on first use.
        if (mainHandlerState.mainHandler == null) {
            synchronized (mainHandlerState.lock) {
                if (mainHandlerState.mainHandler == null) {
                    mainHandlerState.mainHandler = MainHandlerState.createHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandlerState.mainHandler.post(runnable);
    }
}
