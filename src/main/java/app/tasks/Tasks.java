package app.tasks;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import app.measurement.CallableRunnable;
import app.tasks.impl.ExecutorConfig;
import app.tasks.impl.FailureListenerEntry;
import app.tasks.impl.SuccessListenerEntry;
import app.tasks.impl.TaskAwait;
import app.tasks.impl.TaskImpl;

/**
 * Utility methods for awaiting and creating tasks.
 */
public final class Tasks {
    /**
     * Awaits completion of the task.
     *
     * <p>When completed, either throws an {@link ExecutionException} or returns the result. The
     * exception from the task can be retrieved via {@link Throwable#getCause}.
     *
     * <p>If the awaiting thread is interrupted, an {@link InterruptedException} is thrown.
     *
     * <p>If the task is already done, this returns immediately.
     *
     * <p>This must not be called on the UI thread.
     *
     * @param  task a {@link Task2}.
     * @return  the result of the completed task.
     * @throws InterruptedException if the current thread was interrupted while waiting.
     * @throws ExecutionException if the task completed exceptionally.
     */
    public static <TResult> TResult await(Task2<TResult> task)
            throws ExecutionException, InterruptedException {
        // Blocking the main looper thread would freeze the UI, so await throws
        // IllegalStateException there instead of waiting.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread");
        }

        // A finished task needs no listeners or latch.
        if (task.isComplete()) {
            return getResultOrThrowExecutionException(task);
        }

        TaskAwait.Waiter<TResult> waiter = new TaskAwait.Waiter<>();
        ExecutorConfig.CallbackExecutor handler = TaskExecutor.instance.handler;
        // This cast requires every Task2 passed here to be a TaskImpl. Any other subclass fails
        // with ClassCastException.
        TaskImpl<TResult> task2 = (TaskImpl<TResult>)task;
        // Both a success and a failure listener are registered, so the waiter is released
        // whichever way the task ends.
        task2.addListener(new SuccessListenerEntry<>(handler, waiter));
        task2.addListener(new FailureListenerEntry<>(handler, waiter));
        // Blocks until the waiter's latch opens. An interrupt surfaces as InterruptedException.
        waiter.latch.await();

        return getResultOrThrowExecutionException(task);
    }

    /**
     * Returns the result of the given Task if it is a success. Otherwise throws an
     * {@link ExecutionException} whose cause is the exception of the Task.
     *
     * @throws ExecutionException if the task completed exceptionally.
     */
    private static <TResult> TResult getResultOrThrowExecutionException(
            Task2<TResult> task) throws ExecutionException {
        // Any task that is not successful is reported as failed, with its exception as the cause.
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    /**
     * Calls the given callable on a thread in {@link TaskExecutor}'s executor queue and returns the
     * Task for that submission.
     *
     * @return a Task that is resolved when the submitted operation completes.
     */
    public static <TResult> TaskImpl<TResult> call(Callable<TResult> callable) {
        ThreadPoolExecutor executor = TaskExecutor.instance.executor;
        final TaskSource<TResult> taskSource = new TaskSource<>();
        try {
            // If the executor refuses the runnable, for example after shutdown, the returned task
            // fails with that exception and the caller gets no throw.
            executor.execute(new CallableRunnable(taskSource, callable));
        } catch (Exception e) {
            taskSource.setException(e);
        }
        return taskSource.task;
    }
}
