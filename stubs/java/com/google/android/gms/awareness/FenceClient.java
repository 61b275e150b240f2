/*
 * Stand-in for the Google Play services Awareness API (com.google.android.gms:play-services-awareness),
 * which the package registry does not serve. Only the members the app calls are here. Fences are kept
 * in memory for this process; no fence is ever triggered by this stand-in.
 */
package com.google.android.gms.awareness;

import com.google.android.gms.awareness.fence.FenceQueryRequest;
import com.google.android.gms.awareness.fence.FenceQueryResponse;
import com.google.android.gms.awareness.fence.FenceState;
import com.google.android.gms.awareness.fence.FenceStateMap;
import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class FenceClient {
    static final FenceClient INSTANCE = new FenceClient();

    private final Map<String, FenceState> registered = new LinkedHashMap<>();

    public synchronized Task<FenceQueryResponse> queryFences(FenceQueryRequest request) {
        Map<String, FenceState> result = new LinkedHashMap<>();
        for (Map.Entry<String, FenceState> entry : registered.entrySet()) {
            if (request.matches(entry.getKey())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return Tasks.forResult(new FenceQueryResponse(new FenceStateMap(result)));
    }

    public synchronized Task<Void> updateFences(FenceUpdateRequest request) {
        for (String key : request.getRemovedKeys()) {
            registered.remove(key);
        }
        for (String key : request.getAddedFences().keySet()) {
            registered.put(key, new FenceState(FenceState.UNKNOWN, FenceState.UNKNOWN, key, System.currentTimeMillis()));
        }
        return Tasks.forResult(null);
    }
}
