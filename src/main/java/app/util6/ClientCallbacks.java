/*
 * Ties a GmsClient and a connection id to the callback stub. The client is cleared after the first
 * post-init callback, so one instance serves a single service request.
 */
package app.util6;

public final class ClientCallbacks extends CallbackStub {
    public GmsClient client;
    public final int connectionId;

    public ClientCallbacks(GmsClient gmsClient, int connectionId) {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
        this.client = gmsClient;
        this.connectionId = connectionId;
    }
}
