// Stand-in for Huawei WearEngine (HMS, not served by any registry): only the members the app calls. Messages go to the
// peer watch app (setPeerPkgName) on a bonded watch (com.huawei.wearengine.device.Device), which keeps them.
package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.device.Device;
import java.io.IOException;
import java.nio.file.Files;

public final class P2pClient {
    // WearEngine's result codes: ping 200 app not installed, 202 app running; send 206 failed, 207 done
    private static final int PING_NOT_INSTALLED = 200;
    private static final int PING_RUNNING = 202;
    private static final int SEND_FAILED = 206;
    private static final int SEND_DONE = 207;
    // no connection to the device
    private static final int DEVICE_NOT_CONNECTED = 16;

    private String peerPkgName;
    private String peerFingerPrint;

    public P2pClient setPeerPkgName(String peerPkgName) {
        this.peerPkgName = peerPkgName;
        return this;
    }

    public P2pClient setPeerFingerPrint(String fingerPrint) {
        this.peerFingerPrint = fingerPrint;
        return this;
    }

    public Task<Boolean> isAppInstalled(Device device, String pkgName) {
        if (!device.isConnected()) return Tasks.fromException(new WearEngineException(DEVICE_NOT_CONNECTED));
        return Tasks.fromResult(device.hasApp(pkgName));
    }

    public Task<Void> ping(Device device, PingCallback pingCallback) {
        if (!device.isConnected()) return Tasks.fromException(new WearEngineException(DEVICE_NOT_CONNECTED));
        pingCallback.onPingResult(device.hasApp(peerPkgName) ? PING_RUNNING : PING_NOT_INSTALLED);
        return Tasks.fromResult(null);
    }

    /** The message is accepted at once; the watch receives its file on another thread, as over the air. */
    public Task<Void> send(Device device, Message message, SendCallback sendCallback) {
        if (!device.isConnected()) return Tasks.fromException(new WearEngineException(DEVICE_NOT_CONNECTED));
        new Thread(() -> {
            try {
                byte[] payload = Files.readAllBytes(message.getFile().toPath());
                if (!device.hasApp(peerPkgName)) {
                    sendCallback.onSendResult(SEND_FAILED);
                    return;
                }
                sendCallback.onSendProgress(100);
                device.receive(peerPkgName, payload);
                sendCallback.onSendResult(SEND_DONE);
            } catch (IOException e) {
                sendCallback.onSendResult(SEND_FAILED);
            }
        }, "wear-engine-send").start();
        return Tasks.fromResult(null);
    }
}
