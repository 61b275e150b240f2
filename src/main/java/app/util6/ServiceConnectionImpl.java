/*
 * ServiceConnection for a GmsClient. It stores the service broker on connect and clears it on
 * disconnect, both under serviceBrokerLock, then posts a message to the client's handler. clientId
 * goes into arg1, where the handler compares it with the disconnect count to drop messages from an
 * outdated attempt.
 */
package app.util6;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class ServiceConnectionImpl implements ServiceConnection {
    public final GmsClient client;
    public final int clientId;

    public ServiceConnectionImpl(GmsClient gmsClient, int clientId) {
        this.client = gmsClient;
        this.clientId = clientId;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        GmsClient gmsClient = this.client;
        // A null binder is passed to the client's own null-binding handling, and no broker is
        // stored.
        if (iBinder == null) {
            GmsClient.onNullBinding(gmsClient);
            return;
        }
        synchronized (gmsClient.serviceBrokerLock) {
            // If the binder is in this process and implements ServiceBroker, it is used directly;
            // otherwise calls go through a ServiceProxy wrapping the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            gmsClient.serviceBroker = (queryLocalInterface == null || !(queryLocalInterface instanceof ServiceBroker)) ? new ServiceProxy(iBinder) : (ServiceBroker) queryLocalInterface;
        }
        gmsClient.getClass();
        ConnectionCheckTask connectionCheckTask = new ConnectionCheckTask(gmsClient, 0);
        Handler handler = gmsClient.handler;
        // Code 7 makes the handler deliver the ConnectionCheckTask, but only while the client is
        // still connecting.
        handler.sendMessage(handler.obtainMessage(7, this.clientId, -1, connectionCheckTask));
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.client.serviceBrokerLock) {
            GmsClient gmsClient = this.client;
            gmsClient.serviceBroker = null;
        }
        Handler handler = this.client.handler;
        // Code 6 with arg2 = 1 triggers suspension handling, which passes 1 to
        // onConnectionSuspended.
        handler.sendMessage(handler.obtainMessage(6, this.clientId, 1));
    }
}
