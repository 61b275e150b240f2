/*
 * Forwards every task to the shared holder's state executor, creating that holder on first use.
 */
package app.executor;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        MainExecutorHolder.getInstance().state.executor.execute(runnable);
    }
}
