/*
 * Stand-in for the Google Play services Awareness API (com.google.android.gms:play-services-awareness),
 * which the package registry does not serve. Only the members the app calls are here. Fences are kept
 * in memory for this process; FenceClient.reportFenceState reports a state change a test or the start command sets.
 */
package com.google.android.gms.awareness.fence;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class FenceQueryRequest {
    private final Set<String> keys;

    private FenceQueryRequest(Set<String> keys) {
        this.keys = keys;
    }

    public static FenceQueryRequest all() {
        return new FenceQueryRequest(null);
    }

    public static FenceQueryRequest forFences(String... fenceKeys) {
        return new FenceQueryRequest(new HashSet<>(Arrays.asList(fenceKeys)));
    }

    public static FenceQueryRequest forFences(Collection<String> fenceKeys) {
        return new FenceQueryRequest(new HashSet<>(fenceKeys));
    }

    public boolean matches(String key) {
        return keys == null || keys.contains(key);
    }
}
