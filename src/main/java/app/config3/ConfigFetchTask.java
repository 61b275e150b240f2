/*
 * Continuation that casts the fetch result to FetchResult, doesn't use it, and yields an already
 * completed task with a null result. concatKey joins its four parts in order, so ("a", 1, "-", 2)
 * gives "a1-2".
 */
package app.config3;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.FetchResult;

import tasks.TaskContinuation;
import tasks.TaskResults;

public final class ConfigFetchTask implements TaskContinuation {
    @Override
    public Task then(Object result) {
        FetchResult fetchResult = (FetchResult) result;
        return TaskResults.completed(null);
    }

    public static String concatKey(String p, int l, String and, int r) {
        return new StringBuilder(p).append(l).append(and).append(r).toString();
    }
}
