/*
 * Stand-in for the Google Play services Awareness API (com.google.android.gms:play-services-awareness),
 * which the package registry does not serve. Only the members the app calls are here. Fences are kept
 * in memory for this process; FenceClient.reportFenceState reports a state change a test or the start command sets.
 */
package com.google.android.gms.awareness.fence;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class FenceStateMap {
    private final Map<String, FenceState> states;

    public FenceStateMap(Map<String, FenceState> states) {
        this.states = states;
    }

    public Set<String> getFenceKeys() {
        return Collections.unmodifiableSet(states.keySet());
    }

    public FenceState getFenceState(String fenceKey) {
        return states.get(fenceKey);
    }
}
