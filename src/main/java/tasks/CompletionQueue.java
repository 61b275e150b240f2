package tasks;

import java.util.ArrayDeque;

/**
 * Queue of listeners that are notified when a Task completes. This class is thread safe.
 */
public final class CompletionQueue {

    public final Object lock = new Object();
    /**
     * The queue
     */
    public ArrayDeque listeners;

    /**
     * True while one call drains the queue. Concurrent calls return immediately, and the running
     * loop picks up listeners added meanwhile.
     */
    public boolean dispatching;

    public final void addListener(OnCompleteListener listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new ArrayDeque();
            }
            listeners.add(listener);
        }
    }

    /**
     * Hands the Task to each queued listener, removing it from the queue.
     * Does nothing while another call is already dispatching.
     * @param task the completed Task
     */
    public final void dispatch(Task2 task) {
        synchronized (lock) {
            // A null queue means no listener was ever added, so there is nothing to notify.
            if (listeners == null || dispatching) {
                return ;
            }
            dispatching = true;
        }

        while (true) {
            OnCompleteListener listener;
            synchronized (lock) {
                // Each listener is removed before it runs, so each addition is notified at most
                // once.
                listener = (OnCompleteListener) listeners.poll();
                if (listener == null) {
                    dispatching = false;
                    return;
                }
            }
            // Listeners run outside the lock, so other threads can add listeners while one runs.
            listener.onComplete(task);
        }
    }
}
