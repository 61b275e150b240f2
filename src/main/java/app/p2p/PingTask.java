/*
 * Runs one ping to a wearable device as a Callable. It checks its inputs and wraps itself in a
 * PingCallbackStub so that results reach its PingCallback. It then asks the manager's shared
 * P2pCore to ping from this app's package to the manager's target package.
 */
package app.p2p;

import flow.FlowUtils;

import ping.PingCallback;

import com.huawei.wearengine.device.Device;

import java.util.concurrent.Callable;

import wearengine.ipc.WearEngineException;
import wearengine.ipc.WearEngineUtils;

public final class PingTask implements Callable {
    public final P2pManager client;
    public final Device device;
    public final PingCallback pingCallback;

    public PingTask(P2pManager client, Device device, PingCallback pingCallback) {
        this.client = client;
        this.device = device;
        this.pingCallback = pingCallback;
    }

    @Override
    public final Object call() {
        Device device = this.device;
        WearEngineUtils.checkNotNull(device, "Device can not be null!");
        WearEngineUtils.checkNotNull(this.pingCallback, "PingCallback can not be null!");
        PingCallbackStub pingCallbackStub = new PingCallbackStub(this);
        String packageName = FlowUtils.context.getPackageName();
        P2pManager client = this.client;
        int ping = client.core.ping(device, packageName, client.targetPackage, pingCallbackStub);
        // A non-zero status from the core becomes a WearEngineException carrying that code; zero
        // returns null.
        if (ping != 0) {
            throw new WearEngineException(ping);
        }
        return null;
    }
}
