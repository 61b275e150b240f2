package de.belnoza.belnoza.wear.sync;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.g;
import com.google.android.gms.wearable.k;
import com.google.android.gms.wearable.o;
import com.google.android.gms.wearable.p;
import com.google.android.gms.wearable.r;

import de.belnoza.common.analytics.AnalyticsEvent;

/**
 * Each call builds its own client, and sending waits for that client to connect.
 */
public class WearSender {

    private c client;

    // sends the event with its data to every connected node
    private static void sendEventToNodes(final c client, final AnalyticsEvent event, final k data) {
        // Every connected node gets the same payload under the path "/wear/event/" followed by the
        // event.
        r.d.a(client).a(new g<p.a>() {
            @Override
            public void a(p.a nodeResult) {
                for (o node : nodeResult.a()) {
                    byte[] msg = data.a();
                    r.c.a(client, node.a(),
                            "/wear/event/" + event, msg);
                }
            }
        });
    }
    /**
     * The event is sent with an empty data map.
     */
    public void sendEvent(final Context c, final AnalyticsEvent ae) {
        k data = new k();
        connectAndSend(c, ae, data);
    }

    public void connectAndSend(final Context context, final AnalyticsEvent event, final k data) {
        c.a builder = new c.a(context);
        builder.a(r.l);
        c.b callback = new c.b() {
            @Override
            public void a(int i) {
                // After suspension the field is cleared, and the next connectAndSend builds a
                // fresh client.
                client = null;
            }

            @Override
            public void a(Bundle bundle) {
                sendEventToNodes(client, event, data);
            }
        };

        builder.a(callback);
        client = builder.b();
        // Connecting is asynchronous, so nothing is sent until the connected callback runs.
        client.b();
    }
}
