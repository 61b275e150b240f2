/*
 * Implements FenceWrapper on top of the Awareness fence API through a single, lazily created
 * GoogleApiClient. Each operation first prepares its request, then calls connectPlayService, and
 * sends the request only from the success branch. Connection failures and SecurityExceptions reach
 * the caller's ResultCallback as an ERROR status. Every registered fence fires an equal
 * PendingIntent aimed at GeofenceIntentService, so the Awareness key is what tells fences apart.
 * The client field is shared across calls: it is created on demand, and dropClient clears it after
 * a failed or suspended connection so that the next call builds a new one.
 */
package de.belnoza.services.geofence.google;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.google.android.gms.awareness.fence.AwarenessFence;
import com.google.android.gms.awareness.fence.FenceQueryRequest;
import com.google.android.gms.awareness.fence.FenceQueryResult;
import com.google.android.gms.awareness.fence.FenceStateMap;
import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import de.belnoza.common.util.Logger;
import de.belnoza.services.geofence.GeofenceIntentService;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import unnamed.Awareness;
import unnamed.ExceptionReporter;

public class AwarenessWrapperImpl implements FenceWrapper {


    public static final String FENCE_TYPE_AWARENESS = "geofence";
    /**
     * One request code is shared by every fence's PendingIntent.
     */
    private static final int PROXIMITY_REQUEST_CODE = 16721;

    private final Logger logger;
    private final Context context;
    @Nullable
    private GoogleApiClient awarenessApi;

    AwarenessWrapperImpl(Logger logger, Context context) {
        this.logger = logger;
        this.context = context;
    }

    @Override
    public void registerFences(List<Pair<String, AwarenessFence>> fences, final ResultCallback<Status> callback) {
        logger.d("Going to register " + fences.size() + " fences");
        // The request is built before connecting, so the fence list is read only once, at call
        // time.
        final FenceUpdateRequest.Builder request = new FenceUpdateRequest.Builder();
        for (Pair<String, AwarenessFence> pair : fences) {
            logger.v("Preparing fence with key: " + pair.first);
            request.addFence(pair.first, pair.second, getPendingIntent());
        }

        connectPlayService(new ConnectionCallback() {
            @Override
            public void success(GoogleApiClient playServices) {
                try {
                    // The API's own status goes straight to the caller. A SecurityException is
                    // turned into an ERROR status through failed().
                    Awareness.FENCE_API.updateFences(playServices, request.build())
                            .setResultCallback(callback);
                } catch (SecurityException e) {
                    ExceptionReporter.report(e);
                    failed();
                }
            }

            @Override
            public void failed() {
                // Reports the failure to the caller's callback.
                logger.e("Failed to connect to the awareness api and REGISTER fences");
                callback.onResult(new Status(CommonStatusCodes.ERROR));
            }
        });
    }


    /**
     * @return with the pending intent for geo-fence registration used in {@link #registerFences}
     */
    private PendingIntent getPendingIntent() {
        // The intent carries only the boolean "geofence" extra and no per-fence data.
        Intent intent = new Intent(context, GeofenceIntentService.class);
        intent.putExtra("geofence", true);
        return PendingIntent.getService(context, PROXIMITY_REQUEST_CODE,
                intent, 0);
    }

    /**
     * Connects to the google play services for awareness api
     *
     * @param connectionCallback - callbacks for success/error
     */
    private void connectPlayService(final ConnectionCallback connectionCallback) {
        try {
            // The client is created on first use and reused afterwards, until dropClient clears
            // it.
            if (this.awarenessApi == null) {
                this.awarenessApi = new GoogleApiClient.Builder(context)
                        .addApi(Awareness.API)
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            // This listener set on the builder only logs and stays on the client
                            // for its whole life; the per-call listeners below drive the
                            // callbacks.
                            @Override
                            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                                logger.d("Connecting to awareness api failed: " + connectionResult);
                            }
                        })
                        .build();
            }

            if (!awarenessApi.isConnected()) {
                // Each call made while not connected adds another pair of listeners to the same
                // client. Earlier waiting callers are therefore also notified when it connects.
                // Each pair removes itself from the client once one of its listeners fires.
                awarenessApi.connect();

                // The handlers hold this particular client, so dropClient disconnects it even if
                // the field has been replaced in the meantime.
                final GoogleApiClient client = awarenessApi;
                // A one-element array lets connectionCallbacks unregister a listener object that
                // is created after it.
                final GoogleApiClient.OnConnectionFailedListener[] failedListener =
                        new GoogleApiClient.OnConnectionFailedListener[1];
                final GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        client.unregisterConnectionCallbacks(this);
                        client.unregisterConnectionFailedListener(failedListener[0]);
                        if (awarenessApi != null) {
                            connectionCallback.success(awarenessApi);
                        } else {
                            // TODO is this even possible ?
                            connectionCallback.failed();
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        client.unregisterConnectionCallbacks(this);
                        client.unregisterConnectionFailedListener(failedListener[0]);
                        connectionCallback.failed();
                        // Dropping the client after a suspension makes the next call build a fresh
                        // one instead of reusing it.
                        dropClient(client);
                    }
                };
                failedListener[0] = new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        client.unregisterConnectionCallbacks(connectionCallbacks);
                        client.unregisterConnectionFailedListener(this);
                        connectionCallback.failed();
                        dropClient(client);
                    }
                };
                awarenessApi.registerConnectionCallbacks(connectionCallbacks);
                awarenessApi.registerConnectionFailedListener(failedListener[0]);
            } else {
                // An already connected client calls success synchronously, on the caller's thread.
                connectionCallback.success(this.awarenessApi);
            }
        } catch (SecurityException e) {
            // A SecurityException while building or connecting is reported and delivered as an
            // ERROR status.
            ExceptionReporter.report(e);
            connectionCallback.failed();
        }
    }

    /**
     * Clears the shared field only if it still points at this client, then disconnects the client
     * in either case.
     */
    private void dropClient(GoogleApiClient client) {
        if (awarenessApi == client) {
            awarenessApi = null;
        }
        client.disconnect();
    }

    @Override
    public void unregisterAllFences(final ResultCallback<Status> callback) {
        logger.d("Going to request unregister of all fences now");
        connectPlayService(new ConnectionCallback() {
            @Override
            public void success(GoogleApiClient playServices) {
                try {
                    Awareness.FENCE_API.queryFences(playServices, FenceQueryRequest.all()).setResultCallback(new ResultCallback<FenceQueryResult>() {
                        @Override
                        public void onResult(@NonNull FenceQueryResult fenceQueryResult) {
                            // A failed query status is passed through unchanged.
                            if (!fenceQueryResult.getStatus().isSuccess()) {
                                callback.onResult(fenceQueryResult.getStatus());
                                return;
                            }
                            FenceStateMap map = fenceQueryResult.getFenceStateMap();
                            if (map != null && !map.getFenceKeys().isEmpty()) {
                                // Removing the keys goes through unregisterFences, which connects
                                // again (immediately, if the client is still connected) and sends
                                // one update with every key.
                                unregisterFences(map.getFenceKeys(), callback);
                            } else {
                                logger.d("No fences found to unregister");
                                // With no keys, a new Status(0) is reported and no update request
                                // is sent.
                                callback.onResult(new Status(0));
                            }
                        }
                    });
                } catch (SecurityException e) {
                    ExceptionReporter.report(e);
                    failed();
                }
            }

            @Override
            public void failed() {
                logger.e("Failed to connect to the awareness api and UN-register ALL fences");
                callback.onResult(new Status(CommonStatusCodes.ERROR));
            }
        });
    }

    @Override
    public void unregisterFence(String fenceKey, final ResultCallback<Status> callback) {
        logger.d("Unregister fence " + fenceKey);
        // Wraps the single key and sends it through the batch path.
        unregisterFences(Collections.singletonList(fenceKey), callback);
    }

    @Override
    public void unregisterFences(@NonNull Collection<String> requests, final ResultCallback<Status> callback) {
        logger.d("Unregistering fences. Count " + requests.size());
        // Each key becomes a removeFence entry in a single update request; an empty collection
        // yields a request with no changes.
        final FenceUpdateRequest.Builder builder = new FenceUpdateRequest.Builder();
        for (String singleRequest : requests) {
            builder.removeFence(singleRequest);
        }
        connectPlayService(new ConnectionCallback() {
            @Override
            public void success(GoogleApiClient playServices) {
                try {
                    Awareness.FENCE_API.updateFences(playServices, builder.build())
                            .setResultCallback(callback);
                } catch (SecurityException e) {
                    ExceptionReporter.report(e);
                    failed();
                }
            }

            @Override
            public void failed() {
                logger.e("Failed to connect to the awareness api and UN-register fences");
                callback.onResult(new Status(CommonStatusCodes.ERROR));
            }
        });

    }

    /**
     * Continuation used by connectPlayService. success receives the connected client, and failed
     * covers connection failures, suspensions and SecurityExceptions.
     */
    private abstract class ConnectionCallback {
        public abstract void success(final GoogleApiClient playServices);

        public abstract void failed();
    }

}
