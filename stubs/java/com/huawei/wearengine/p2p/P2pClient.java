// Stand-in for Huawei WearEngine (HMS, not served by any registry): only the members the app calls; no watch is ever connected.
package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.device.Device;

/** No Wear Engine service: nothing is installed on a watch, pings and sends fail. */
public final class P2pClient {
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
        return Tasks.fromResult(false);
    }

    public Task<Void> ping(Device device, PingCallback pingCallback) {
        return Tasks.fromException(new WearEngineException(1));
    }

    public Task<Void> send(Device device, Message message, SendCallback sendCallback) {
        return Tasks.fromException(new WearEngineException(1));
    }
}
