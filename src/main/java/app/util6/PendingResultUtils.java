/*
 * Bridges a BasePendingResult to a PendingTask. A ResultStatusListener holding the result, a new
 * task source and the mapper is attached. The source's task is returned at once, before the result
 * arrives.
 */
package app.util6;

import com.google.android.gms.common.api.internal.BasePendingResult;

import api.ApiResult;
import tasks.PendingTask;
import tasks.PendingTaskSource;

public final class PendingResultUtils {
    public static PendingTask toTask(BasePendingResult basePendingResult, ResultMapper resultMapper) {
        PendingTaskSource taskSource = new PendingTaskSource<>();
        basePendingResult.addStatusListener(new ResultStatusListener(basePendingResult, taskSource, resultMapper));
        return taskSource.task;
    }

    public interface ResultMapper<R extends ApiResult, T> {
        T map(R result);
    }
}
