/*
 * Declares handlers for a job start, a job stop by id, and an Intent.
 */
package app.analytics.events2;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceDelegate {
    void onStartJob(JobParameters parameters);

    boolean onStopJob(int jobId);

    void handleIntent(Intent intent);
}
