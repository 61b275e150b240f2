/*
 * Sends one analytics event from the watch as a message to each connected node. Each
 * connectAndSend call builds and connects its own client. On connection it lists the nodes and
 * sends the DataMap bytes at the path "/wear/event/" followed by the event's string form. The
 * client is disconnected once every send has reported back, or immediately when no node is
 * connected. The field only records the most recently started client.
 */
package de.belnoza.belnoza.wear.sync;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import de.belnoza.common.analytics.AnalyticsEvent;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WearSender {

    private GoogleApiClient client;

    // sends the event with its data to every connected node
    private static void sendEventToNodes(final GoogleApiClient client, final AnalyticsEvent event, final DataMap data) {
        Wearable.NodeApi.getConnectedNodes(client).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(NodeApi.GetConnectedNodesResult nodeResult) {
                final List<Node> nodes = nodeResult.getNodes();
                if (nodes.isEmpty()) {
                    client.disconnect();
                    return;
                }
                // The counter is shared by all send callbacks, which may arrive in any order. For
                // example, with two nodes the first result brings it to 1 and the second to 0,
                // which triggers the disconnect.
                final AtomicInteger remaining = new AtomicInteger(nodes.size());
                for (Node node : nodes) {
                    // The same DataMap is serialized again for each node, which gives identical
                    // bytes each time.
                    byte[] msg = data.toByteArray();
                    Wearable.MessageApi.sendMessage(client, node.getId(),
                            "/wear/event/" + event, msg).setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult sendResult) {
                            if (remaining.decrementAndGet() == 0) {
                                client.disconnect();
                            }
                        }
                    });
                }
            }
        });
    }
    /**
     * Sends the event with an empty DataMap.
     */
    public void sendEvent(final Context c, final AnalyticsEvent ae) {
        DataMap data = new DataMap();
        connectAndSend(c, ae, data);
    }

    public void connectAndSend(final Context context, final AnalyticsEvent event, final DataMap data) {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addApi(Wearable.API);
        final GoogleApiClient ownClient = builder.build();
        GoogleApiClient.ConnectionCallbacks callback = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnectionSuspended(int i) {
                // This only clears the field; the callbacks still hold ownClient.
                client = null;
            }

            @Override
            public void onConnected(Bundle bundle) {
                sendEventToNodes(ownClient, event, data);
            }
        };

        ownClient.registerConnectionCallbacks(callback);
        client = ownClient;
        client.connect();
    }
}
