/*
 * Processes client messages on the client's looper and turns them into state changes and callback
 * deliveries. Each message carries in arg1 the disconnect count from when it was sent. A message
 * whose count no longer matches is stale, and the ListenerHolder it carries is failed and
 * unregistered. Codes 3, 4 and 5 report connection results to resultCallbacks, code 6 handles a
 * suspended connection, and codes 1, 2 and 7 deliver the ListenerHolder held in obj.
 */
package app.util6;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import binder.LooperHandler;

public final class ClientHandler extends LooperHandler {
    public final GmsClient client;

    public ClientHandler(GmsClient gmsClient, Looper looper) {
        super(looper);
        this.client = gmsClient;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        GmsClient gmsClient = this.client;
        // Comparing against the current disconnect count discards messages queued before a later
        // disconnect, so they cannot act on a newer connection attempt.
        if (gmsClient.disconnectCount.get() != message.arg1) {
            int what = message.what;
            // Only these codes carry a ListenerHolder that needs failing; other stale messages are
            // simply dropped.
            if (what == 2 || what == 1 || what == 7) {
                ListenerHolder listenerHolder = (ListenerHolder) message.obj;
                listenerHolder.fail();
                listenerHolder.unregister();
                return;
            }
            return;
        } else if ((message.what == 1 || message.what == 7 || message.what == 4 || message.what == 5) && !gmsClient.isConnecting()) {
            ListenerHolder listenerHolder2 = (ListenerHolder) message.obj;
            listenerHolder2.fail();
            listenerHolder2.unregister();
            return;
        } else {
            int what = message.what;
            if (what == 4) {
                // arg2 holds the status code, which is stored on the client as its connection
                // result before it is reported below.
                gmsClient.connectionResult = new ConnectionResult(message.arg2);
                boolean classFound = false;
                if (!gmsClient.unavailable) {
                    if (!TextUtils.isEmpty(gmsClient.getServiceDescriptor())) {
                        if (!TextUtils.isEmpty(null)) {
                            try {
                                Class.forName(gmsClient.getServiceDescriptor());
                                classFound = true;
                            } catch (ClassNotFoundException ignored) {
                            }
                            if (classFound && !gmsClient.unavailable) {
                                gmsClient.setState(3, null);
                                return;
                            }
                        }
                    }
                }
                // If no result was stored, a result with code 8 is reported instead.
                ConnectionResult connectionResult2 = gmsClient.connectionResult;
                if (connectionResult2 == null) {
                    connectionResult2 = new ConnectionResult(8);
                }
                gmsClient.resultCallbacks.onResult(connectionResult2);
                System.currentTimeMillis();
            } else if (what == 5) {
                ConnectionResult connectionResult3 = gmsClient.connectionResult;
                if (connectionResult3 == null) {
                    connectionResult3 = new ConnectionResult(8);
                }
                gmsClient.resultCallbacks.onResult(connectionResult3);
                System.currentTimeMillis();
            } else if (what == 3) {
                Object obj = message.obj;
                // obj may carry a PendingIntent that goes into the reported result; any other
                // object is treated as having no intent.
                PendingIntent pendingIntent = obj instanceof PendingIntent ? (PendingIntent) obj : null;
                ConnectionResult connectionResult4 = new ConnectionResult(message.arg2, pendingIntent);
                gmsClient.resultCallbacks.onResult(connectionResult4);
                System.currentTimeMillis();
            } else if (what == 6) {
                // Suspension handling: the client moves to state 5, the listener receives the
                // cause from arg2, and disconnect cleanup runs. The state then returns to 1 only
                // if it is still 5.
                gmsClient.setState(5, null);
                GmsClient.ConnectionListener connectionListener = gmsClient.connectionListener;
                if (connectionListener != null) {
                    connectionListener.onConnectionSuspended(message.arg2);
                }
                gmsClient.handleDisconnect();
                GmsClient.compareAndSetState(gmsClient, 5, 1, null);
            } else if (what == 2 && !gmsClient.isConnected()) {
                ListenerHolder listenerHolder3 = (ListenerHolder) message.obj;
                listenerHolder3.fail();
                listenerHolder3.unregister();
            } else {
                int what2 = message.what;
                // Any code not handled above is unexpected, so it is only logged.
                if (what2 != 2 && what2 != 1 && what2 != 7) {
                    Log.wtf("GmsClient", android.support.v4.media.b_2.a("Don't know how to handle message: ", what2), new Exception());
                    return;
                }
                ((ListenerHolder) message.obj).deliver();
            }
        }
    }
}
