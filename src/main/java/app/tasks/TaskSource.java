package app.tasks;

import app.tasks.impl.TaskImpl;

/**
 * Holds a Task and completes it.
 *
 * @param <TResult> the type of the task result.
 */
public final class TaskSource<TResult> {
  public final TaskImpl<TResult> task = new TaskImpl<>();

  /**
   * Completes the Task.
   *
   * @param result the result value of the Task.
   */
  public final void setResult(TResult result) {
    TaskImpl<TResult> impl = task;
    Object lock = impl.lock;
    synchronized (lock) {
      // Only the first completion through this source takes effect. A later setResult or
      // setException call does nothing, so the stored result or exception never changes.
      if (!impl.complete) {
        impl.complete = true;
        impl.result = result;
        // Blocked waiters are woken and listeners are flushed while the lock is still held.
        impl.lock.notifyAll();
        impl.flushListeners();
      }
    }
  }

  /**
   * Completes the Task with an error.
   *
   * @param exception the exception to be the error value of the Task.
   */
  public final void setException(Exception exception) {
    TaskImpl<TResult> impl = task;
    Object lock = impl.lock;
    synchronized (lock) {
      if (!impl.complete) {
        impl.complete = true;
        impl.exception = exception;
        impl.lock.notifyAll();
        impl.flushListeners();
      }
    }
  }
}
