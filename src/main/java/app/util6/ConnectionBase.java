/*
 * Provides process-wide singletons for connection management and the shared unbind logic.
 * getHandler and getHandlerThread lazily create one ConnectionManager and one started
 * HandlerThread, both under the same lock. unbind looks up the connection status for a service
 * config and removes the connection. Once no connections remain, it schedules a delayed unbind
 * message.
 */
package app.util6;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.Executor;

public abstract class ConnectionBase {
    public static ConnectionManager handler;
    public static HandlerThread handlerThread;
    public static final Object lock = new Object();

    public static ConnectionManager getHandler(Context context) {
        ConnectionManager connectionManager;
        synchronized (lock) {
            if (handler == null) {
                // The manager is built from the application context, and later calls return this
                // same instance whatever context they pass.
                handler = new ConnectionManager(context.getApplicationContext(), context.getMainLooper());
            }
            connectionManager = handler;
        }
        return connectionManager;
    }

    public static HandlerThread getHandlerThread() {
        synchronized (lock) {
            HandlerThread existing = handlerThread;
            if (existing != null) {
                return existing;
            }
            // The thread is started before it is published, so callers always receive a running
            // thread. The value 9 is the priority argument passed to HandlerThread.
            HandlerThread created = new HandlerThread("GoogleApiHandler", 9);
            created.start();
            handlerThread = created;
            return created;
        }
    }

    public abstract boolean bind(ServiceConfig serviceConfig, ServiceConnectionImpl serviceConnectionImpl, String name, Executor executor);

    public final void unbind(String configName, String configPackage, ServiceConnectionImpl serviceConnectionImpl, boolean configFlag) {
        ServiceConfig serviceConfig = new ServiceConfig(configName, configPackage, configFlag);
        // unbind assumes the concrete instance is a ConnectionManager; the cast fails otherwise.
        ConnectionManager connectionManager = (ConnectionManager) this;
        synchronized (connectionManager.connectionStatuses) {
            ConnectionStatus connectionStatus = (ConnectionStatus) connectionManager.connectionStatuses.get(serviceConfig);
            // Unbinding a config that was never bound, or a connection not registered with it,
            // throws IllegalStateException.
            if (connectionStatus == null) {
                throw new IllegalStateException("Nonexistent connection status for service config: ".concat(serviceConfig.toString()));
            } else if (!connectionStatus.containsConnection(serviceConnectionImpl)) {
                throw new IllegalStateException("Trying to unbind a GmsServiceConnection  that was not bound before.  config=".concat(serviceConfig.toString()));
            } else {
                connectionStatus.removeConnection(serviceConnectionImpl);
                if (connectionStatus.hasNoConnections()) {
                    // The actual unbind is deferred by unbindDelayMillis through a message with
                    // code 0 that carries the config.
                    Message obtainMessage = connectionManager.messageHandler.obtainMessage(0, serviceConfig);
                    connectionManager.messageHandler.sendMessageDelayed(obtainMessage, connectionManager.unbindDelayMillis);
                }
            }
        }
    }
}
