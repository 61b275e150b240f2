/*
 * Handles an activity pause on the worker thread. It logs the pause time, schedules an
 * ActivityDelayedTask two seconds later on the tracker's handler, and stores that task on
 * pauseState, where ActivityResumedTask looks for it to cancel it. When session reset is enabled,
 * the session timer is also cancelled.
 */
package app.analytics.events2;

import time.Clock2;

public final class ActivityPausedTask implements Runnable
{
    public final long timestamp;
    public final ActivityTracker owner;

    public ActivityPausedTask(ActivityTracker owner, long timestamp)
    {
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        long paused = this.timestamp;
        ActivityTracker owner = this.owner;
        owner.checkOnWorker();
        owner.checkActive();
        owner.logger().verboseLog().logValue(Long.valueOf(paused), "Activity paused, time");
        com.google.android.gms.internal.measurement.c7_2 pauseState = owner.pauseState;
        ActivityTracker tracker = (ActivityTracker)pauseState.b;
        ((Clock2) tracker.timeSource()).getClass();
        // The time source on the line above is only dereferenced through getClass(), which acts as
        // a null check. The delayed task is stamped with System.currentTimeMillis() together with
        // the pause timestamp.
        long currentTime = System.currentTimeMillis();
        ActivityDelayedTask delayed = new ActivityDelayedTask(pauseState, currentTime, paused);
        pauseState.a = delayed;
        tracker.handler.postDelayed(delayed, 2000L);
        if (owner.config().isSessionResetEnabled())
        {
            owner.session.timer.cancel();
        }
    }
}
