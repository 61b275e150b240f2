package de.belnoza.services.geofence.google;

import android.support.v4.util.Pair;

import com.google.android.gms.awareness.fence.AwarenessFence;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.Collection;
import java.util.List;

/**
 * Registers and unregisters location fences keyed by string. Results arrive through the Status
 * callback.
 */
public interface FenceWrapper {


    /**
     * Intent extra key under which a fence id is passed.
     */
    String INTENT_EXTRA_FENCE_ID = "fence_id";

    /**
     * Registers the given lists of {@link AwarenessFence} objects
     *
     * @param fences   the list of fences, with their ids (the id helps to processes the intent)
     * @param callback with the status callback
     */
    void registerFences(List<Pair<String, AwarenessFence>> fences, ResultCallback<Status> callback);

    /**
     * Unregisters all fences
     *
     * @param callback with the status callback
     */
    void unregisterAllFences(final ResultCallback<Status> callback);

    /**
     * Unregisters the fence with the given key
     *
     * @param fenceKey fence key (the id)
     * @param callback with the status callback
     */
    void unregisterFence(String fenceKey, final ResultCallback<Status> callback);

    /**
     * Unregister fences with the given list of identifiers
     *
     * @param requests the list of fences
     * @param callback with the status callback
     */
    void unregisterFences(Collection<String> requests, final ResultCallback<Status> callback);

}
