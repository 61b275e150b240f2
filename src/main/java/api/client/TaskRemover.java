/*
 * Completion listener that removes its completion source from the ResultStore when invoked with
 * the task, whatever the task's outcome.
 */
package api.client;

import com.google.android.gms.tasks.Task;

public final class TaskRemover implements dd.d_2 {
    public final ResultStore store;
    public final dd.i_2 completionSource;

    public TaskRemover(ResultStore store, dd.i_2 completionSource) {
        this.store = store;
        this.completionSource = completionSource;
    }

    @Override
    public final void a(Task task) {
        this.store.taskCompletions.remove(this.completionSource);
    }
}
