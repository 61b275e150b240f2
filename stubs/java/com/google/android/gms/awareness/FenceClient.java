/*
 * Stand-in for the Google Play services Awareness API (com.google.android.gms:play-services-awareness),
 * which the package registry does not serve. Only the members the app calls are here. Fences are kept
 * in memory for this process. A fence changes its state when a test or the start command reports one
 * through reportFenceState, and a location fence when the device's location, which the start command
 * sets through setDeviceLocation, lies inside or outside its circle (once deployed, and when the device
 * moves); the stand-in then sends the fence's PendingIntent with the state extras, as Play services does.
 */
package com.google.android.gms.awareness;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.awareness.fence.AwarenessFence;
import com.google.android.gms.awareness.fence.FenceQueryRequest;
import com.google.android.gms.awareness.fence.FenceQueryResponse;
import com.google.android.gms.awareness.fence.FenceState;
import com.google.android.gms.awareness.fence.FenceStateMap;
import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.awareness.fence.LocationFence;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class FenceClient {
    static final FenceClient INSTANCE = new FenceClient();

    private final Map<String, FenceState> registered = new LinkedHashMap<>();
    private final Map<String, PendingIntent> intents = new LinkedHashMap<>();
    private final Map<String, AwarenessFence> fences = new LinkedHashMap<>();
    /** The device's location {latitude, longitude} as setDeviceLocation last set it (null: unknown), and its app. */
    private double[] device;
    private Context context;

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
            intents.remove(key);
            fences.remove(key);
        }
        for (String key : request.getAddedFences().keySet()) {
            registered.put(key, new FenceState(FenceState.UNKNOWN, FenceState.UNKNOWN, key, System.currentTimeMillis()));
            intents.put(key, request.getPendingIntents().get(key));
            fences.put(key, request.getAddedFences().get(key));
        }
        for (Map.Entry<String, Integer> e : locatedStates().entrySet()) reportFenceState(context, e.getKey(), e.getValue());
        return Tasks.forResult(null);
    }

    /** Stand-in only: the deployed fences and their states. */
    public static synchronized Map<String, FenceState> deployedFences() {
        return new LinkedHashMap<>(INSTANCE.registered);
    }

    /**
     * Stand-in only: the device is now at this location. Each deployed location fence whose state it changes (inside
     * the circle: FenceState.TRUE, outside: FenceState.FALSE) gets its PendingIntent sent, as by reportFenceState; so
     * does each location fence deployed from now on. Returns the fences that changed, with their new states.
     */
    public static Map<String, Integer> setDeviceLocation(Context context, double latitude, double longitude) {
        synchronized (INSTANCE) {
            INSTANCE.context = context.getApplicationContext();
            INSTANCE.device = new double[]{latitude, longitude};
            Map<String, Integer> changed = INSTANCE.locatedStates();
            for (Map.Entry<String, Integer> e : changed.entrySet()) reportFenceState(context, e.getKey(), e.getValue());
            return changed;
        }
    }

    /** The location fences whose state the device's location changes, with their new states (none while it is unknown). */
    private synchronized Map<String, Integer> locatedStates() {
        Map<String, Integer> changed = new LinkedHashMap<>();
        if (device == null) return changed;
        for (Map.Entry<String, AwarenessFence> e : fences.entrySet()) {
            if (!(e.getValue() instanceof LocationFence)) continue;
            int state = ((LocationFence) e.getValue()).contains(device[0], device[1]) ? FenceState.TRUE : FenceState.FALSE;
            if (registered.get(e.getKey()).getCurrentState() != state) changed.put(e.getKey(), state);
        }
        return changed;
    }

    /**
     * Stand-in only: the device is now inside (FenceState.TRUE) or outside (FenceState.FALSE) the fence with this key.
     * Sends the fence's PendingIntent with the extras FenceState.extract reads. Returns false for an unknown fence.
     */
    public static boolean reportFenceState(Context context, String fenceKey, int state) {
        FenceState old;
        PendingIntent intent;
        long now = System.currentTimeMillis();
        synchronized (INSTANCE) {
            old = INSTANCE.registered.get(fenceKey);
            intent = INSTANCE.intents.get(fenceKey);
            if (old == null || intent == null) return false;
            INSTANCE.registered.put(fenceKey, new FenceState(state, old.getCurrentState(), fenceKey, now));
        }
        Intent extras = new Intent()
                .putExtra("context_fence_current_state", state)
                .putExtra("context_fence_previous_state", old.getCurrentState())
                .putExtra("context_fence_key", fenceKey)
                .putExtra("context_fence_last_updated_time", now);
        try {
            intent.send(context, 0, extras);
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
        return true;
    }
}
