/*
 * Blocks the calling thread until a Task2 completes, then returns its result or throws
 * ExecutionException wrapping its exception.
 */
package tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {

    //this method is blocking
    public static <ResultT> ResultT await(Task2 task) throws ExecutionException, InterruptedException {
        if(task == null){
            throw new NullPointerException("Task must not be null");
        }

        //optimize case where the Task has already completed
        boolean isComplete ;
        Object lock = task.lock;
        synchronized (lock){
            isComplete = task.isComplete;
        }

        // An already completed task is answered at once without registering listeners.
        if (isComplete){
            if(!task.isSuccessful()){
                throw new ExecutionException(task.getException());
            }
            return (ResultT) task.getResult();
        }

        //do the hard work: await completion
        CountDownListener listener = new CountDownListener();
        DirectExecutor executor = TaskExecutors.directExecutor;
        SuccessListenerDispatcher successListenerDispatcher = new SuccessListenerDispatcher(executor, listener);
        // Each listener is queued and then notifyIfComplete is called, so a task that finished
        // after the check above still releases the latch.
        task.completionQueue.addListener(successListenerDispatcher);
        task.notifyIfComplete();
        FailureListenerDispatcher failureListenerDispatcher = new FailureListenerDispatcher(executor, listener);
        task.completionQueue.addListener(failureListenerDispatcher);
        task.notifyIfComplete();
        // Both dispatchers share one latch; only the one matching the outcome counts it down.
        listener.latch.await();
        if(!task.isSuccessful()){
            throw new ExecutionException(task.getException());
        }
        return (ResultT) task.getResult();
    }
}
