/*
 * Stand-in for the Google Play services Awareness API (com.google.android.gms:play-services-awareness),
 * which the package registry does not serve. Only the members the app calls are here. Fences are kept
 * in memory for this process; FenceClient.reportFenceState reports a state change a test or the start command sets.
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
    private final Map<String, PendingIntent> intents;

    private FenceUpdateRequest(Map<String, AwarenessFence> added, List<String> removed, Map<String, PendingIntent> intents) {
        this.added = added;
        this.removed = removed;
        this.intents = intents;
    }

    /** The PendingIntent each added fence reports its state changes to. */
    public Map<String, PendingIntent> getPendingIntents() {
        return Collections.unmodifiableMap(intents);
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
        private final Map<String, PendingIntent> intents = new LinkedHashMap<>();

        public Builder addFence(String fenceKey, AwarenessFence fence, PendingIntent pendingIntent) {
            added.put(fenceKey, fence);
            intents.put(fenceKey, pendingIntent);
            return this;
        }

        public Builder removeFence(String fenceKey) {
            removed.add(fenceKey);
            return this;
        }

        public FenceUpdateRequest build() {
            return new FenceUpdateRequest(new LinkedHashMap<>(added), new ArrayList<>(removed), new LinkedHashMap<>(intents));
        }
    }
}
