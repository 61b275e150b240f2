package tasks;

/**
 * Listener that is called when a Task completes.
 */
public interface OnCompleteListener {

    /**
     * Called when the Task completes.
     *
     * @param task the completed Task
     */
    void onComplete(Task2 task);
}
