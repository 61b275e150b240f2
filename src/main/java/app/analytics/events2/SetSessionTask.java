/*
 * Runnable that updates currentAppId and currentSession on the owner's measurement object, after
 * checking through the scheduler that it runs on the worker thread.
 */
package app.analytics.events2;

public final class SetSessionTask implements Runnable {
    public final SessionTracker owner;
    public final String name;
    public final String appId;
    public final String origin;
    public final long timestamp;

    public SetSessionTask(SessionTracker owner, String name, String appId, String origin, long timestamp) {
        this.name = name;
        this.appId = appId;
        this.origin = origin;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A null name only clears the session. With currentAppId "a" and this appId "b", nothing
        // changes. With currentAppId null or "b", currentAppId becomes "b" and currentSession
        // becomes null.
        if (this.name == null) {
            this.owner.measurement.getScheduler().checkOnWorkerThread();
            SessionTracker tracker = this.owner;
            String newAppId = this.appId;
            String currentAppId = tracker.measurement.currentAppId;
            // without a name the session is only cleared when no app id is set or it matches
            if (currentAppId == null || currentAppId.equals(newAppId)) {
                tracker.measurement.currentAppId = this.appId;
                tracker.measurement.currentSession = null;
            }
            return;
        }
        // With a name, a SessionInfo built from timestamp, origin and name becomes the session.
        // This SessionInfo is built before the thread check.
        SessionInfo session = new SessionInfo(this.timestamp, this.origin, this.name);
        this.owner.measurement.getScheduler().checkOnWorkerThread();
        SessionTracker tracker2 = this.owner;
        String newAppId2 = this.appId;
        String currentAppId2 = tracker2.measurement.currentAppId;
        if (currentAppId2 != null) {
            currentAppId2.equals(newAppId2);
        }
        SessionTracker tracker3 = this.owner;
        // Unlike the null-name branch, appId replaces currentAppId whatever it held before, so a
        // current "a" with this appId "b" becomes "b".
        tracker3.measurement.currentAppId = this.appId;
        tracker3.measurement.currentSession = session;
    }
}
