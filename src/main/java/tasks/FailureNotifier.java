/*
 * Runnable that FailureListenerDispatcher schedules on its executor to deliver the task's
 * exception to its failure listener.
 */
package tasks;

/**
 * Passes the Task's exception to the OnFailureListener of a FailureListenerDispatcher.
 */
public final class FailureNotifier implements Runnable{

    public final FailureListenerDispatcher server;
    public final Task2 task;

    public FailureNotifier(FailureListenerDispatcher server, Task2 task) {
        this.server = server;
        this.task = task;
    }

    @Override
    public final void run() {
        {
            Object lock = server.lock;
            // The listener is called while holding the dispatcher's lock, so a slow onFailure
            // blocks other users of that lock.
            synchronized (lock){
                OnFailureListener listener = server.listener;
                if(listener == null){
                    return;
                }
                listener.onFailure(task.getException());
            }
        }
    }
}
