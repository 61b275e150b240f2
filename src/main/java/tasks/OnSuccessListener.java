package tasks;

/**
 * Listener that is called if the Task completes successfully.
 */
public interface OnSuccessListener<ResultT> {

    /**
     * Called if the Task is successful
     * @param resultT the result of the Task
     */
    void onSuccess(ResultT resultT);
}
