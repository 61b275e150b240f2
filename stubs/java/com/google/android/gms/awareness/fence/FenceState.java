/*
 * Stand-in for the Google Play services Awareness API (com.google.android.gms:play-services-awareness),
 * which the package registry does not serve. Only the members the app calls are here. Fences are kept
 * in memory for this process; FenceClient.reportFenceState reports a state change a test or the start command sets.
 */
package com.google.android.gms.awareness.fence;

import android.content.Intent;

public class FenceState {
    public static final int UNKNOWN = 0;
    public static final int FALSE = 1;
    public static final int TRUE = 2;

    private final int currentState;
    private final int previousState;
    private final String fenceKey;
    private final long lastFenceUpdateTimeMillis;

    public FenceState(int currentState, int previousState, String fenceKey, long lastFenceUpdateTimeMillis) {
        this.currentState = currentState;
        this.previousState = previousState;
        this.fenceKey = fenceKey;
        this.lastFenceUpdateTimeMillis = lastFenceUpdateTimeMillis;
    }

    /** Reads the fence state from the extras of a fence PendingIntent's broadcast. */
    public static FenceState extract(Intent intent) {
        return new FenceState(
                intent.getIntExtra("context_fence_current_state", UNKNOWN),
                intent.getIntExtra("context_fence_previous_state", UNKNOWN),
                intent.getStringExtra("context_fence_key"),
                intent.getLongExtra("context_fence_last_updated_time", 0L));
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getPreviousState() {
        return previousState;
    }

    public String getFenceKey() {
        return fenceKey;
    }

    public long getLastFenceUpdateTimeMillis() {
        return lastFenceUpdateTimeMillis;
    }
}
