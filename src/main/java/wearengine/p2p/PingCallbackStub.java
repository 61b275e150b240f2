/*
 * Links a ping binder to its PingTask and registers itself as the local implementation of the ping
 * callback descriptor.
 */
package wearengine.p2p;

/**
 * 提供sdk结果回调接口
 */
public final class PingCallbackStub extends PingCallbackBase {
    public PingCallbackStub(PingTask pingTask) {
        this.pingTask = pingTask;
        attachInterface(this, "com.huawei.wearengine.p2p.P2pPingCallback");
    }
    public final PingTask pingTask;
}
