/*
 * Carries the send listener for its binder and registers itself as the local implementation of the
 * send callback descriptor.
 */
package wearengine.p2p;

/**
 * 提供sdk结果回调接口
 */
public final class SendCallbackStub extends SendCallbackBase {
    public SendCallbackStub(SendListener callback) {
        this.callback = callback;
        attachInterface(this, "com.huawei.wearengine.p2p.P2pSendCallback");
    }
    public final SendListener callback;
}
