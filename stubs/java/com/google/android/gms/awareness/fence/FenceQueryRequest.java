/*
 * Stand-in for the Google Play services Awareness API (com.google.android.gms:play-services-awareness),
 * which the package registry does not serve. Only the members the app calls are here. Fences are kept
 * in memory for this process; FenceClient.reportFenceState reports a state change a test or the start command sets.
 */
package com.google.android.gms.awareness.fence;

import java.util.Set;

public final class FenceQueryRequest {
    private final Set<String> keys;

    private FenceQueryRequest(Set<String> keys) {
        this.keys = keys;
    }

    public static FenceQueryRequest all() {
        return new FenceQueryRequest(null);
    }

    public boolean matches(String key) {
        return keys == null || keys.contains(key);
    }
}
