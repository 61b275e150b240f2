/*
 * Handles an activity resume on the worker thread. It may restart the session at the resume time,
 * removes any delayed task a pause left on pauseState, clears both the in-memory and the persisted
 * background markers, and, if the host is enabled, updates the session timer with the current
 * time. removeCallbacks only has an effect if the pause's two-second task is still pending on the
 * handler.
 */
package app.analytics.events2;

public final class ActivityResumedTask implements Runnable
{
    public final long timestamp;
    public final ActivityTracker owner;

    public ActivityResumedTask(ActivityTracker owner, long timestamp)
    {
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        long resumedAt = timestamp;
        ActivityTracker owner = this.owner;
        owner.checkOnWorker();
        owner.checkActive();
        owner.logger().verbose.logValue(Long.valueOf(resumedAt), "Activity resumed, time");
        // With this flag on, the reset test reads the in-memory backgrounded field; with it off,
        // the test reads the persisted wasBackgrounded preference. Either way a reset cancels the
        // timer and sets both times to the resume time, so a resumedAt of 5000 gives startTime =
        // lastTime = 5000.
        if (owner.host.settings.isFeatureEnabled(null, Constants.RESUME_RESET_FLAG)) {
            SessionState session = this.owner.session;
            if (owner.host.settings.isSessionResetEnabled() || owner.backgrounded) {
                session.tracker.checkOnWorker();
                session.timer.cancel();
                session.startTime = resumedAt;
                session.lastTime = resumedAt;
            }
        } else if (owner.host.settings.isSessionResetEnabled() || owner.prefs().wasBackgrounded.isSet()) {
            SessionState session = this.owner.session;
            session.tracker.checkOnWorker();
            session.timer.cancel();
            session.startTime = resumedAt;
            session.lastTime = resumedAt;
        }

        com.google.android.gms.internal.measurement.c7_2 pauseState = this.owner.pauseState;
        ActivityTracker tracker = (ActivityTracker)pauseState.b;
        tracker.checkOnWorker();
        ActivityDelayedTask delayed = (ActivityDelayedTask)pauseState.a;
        if (delayed != null) {
            tracker.handler.removeCallbacks(delayed);
        }

        PreferencesStore prefs = tracker.prefs();
        // Both markers are cleared only after the reset test above, so that test still sees
        // whether the app was in the background.
        prefs.wasBackgrounded.set(false);
        tracker.checkOnWorker();
        tracker.backgrounded = false;
        SessionTimer sessionTimer = owner.sessionTimer;
        sessionTimer.recorder.checkOnWorker();
        SessionRecorder sessionRecorder = sessionTimer.recorder;
        if (sessionRecorder.host.isEnabled()) {
            sessionRecorder.host.clock.getClass();
            sessionTimer.update(false, System.currentTimeMillis());
        }
    }
}
