package tasks;

import java.util.concurrent.Executor;

/**
 * Runs each command directly on the calling thread.
 */
public final class DirectExecutor implements Executor {

    @Override
    public final void execute(Runnable command) {
        // Runs synchronously; exceptions from command propagate to the caller of execute.
        command.run();
    }
}
