package tasks;

/**
 * Listener that is called if the Task fails to complete successfully
 */
public interface OnFailureListener {

    /**
     * Called if the Task fails
     * @param exception describing the failure
     */
    void onFailure(Exception exception);
}
