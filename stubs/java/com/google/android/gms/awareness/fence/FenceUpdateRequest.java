/*
 * Stand-in for the Google Play services Awareness API (com.google.android.gms:play-services-awareness),
 * which the package registry does not serve. Only the members the app calls are here. Fences are kept
 * in memory for this process; no fence is ever triggered by this stand-in.
 */
package com.google.android.gms.awareness.fence;

import android.app.PendingIntent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FenceUpdateRequest {
    private final Map<String, AwarenessFence> added;
    private final List<String> removed;

    private FenceUpdateRequest(Map<String, AwarenessFence> added, List<String> removed) {
        this.added = added;
        this.removed = removed;
    }

    public Map<String, AwarenessFence> getAddedFences() {
        return Collections.unmodifiableMap(added);
    }

    public List<String> getRemovedKeys() {
        return Collections.unmodifiableList(removed);
    }

    public static final class Builder {
        private final Map<String, AwarenessFence> added = new LinkedHashMap<>();
        private final List<String> removed = new ArrayList<>();

        public Builder addFence(String fenceKey, AwarenessFence fence, PendingIntent pendingIntent) {
            added.put(fenceKey, fence);
            return this;
        }

        public Builder removeFence(String fenceKey) {
            removed.add(fenceKey);
            return this;
        }

        public FenceUpdateRequest build() {
            return new FenceUpdateRequest(new LinkedHashMap<>(added), new ArrayList<>(removed));
        }
    }
}
