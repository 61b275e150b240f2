/*
 * Callable that issues one ping request. It wraps itself in a PingCallbackStub, so the remote side
 * can report back to the stored listener. It then passes the device, this app's package name and
 * the client's package name through the shared ProviderManager. Any non-zero return code is turned
 * into a WearEngineException.
 */
package wearengine.p2p;

import android.content.Context;

import androidx.compose.ui.platform.y2_2;

import com.huawei.wearengine.device.Device;

import java.util.concurrent.Callable;

import app.loyalty2.PingResultCallback;

import wear.WearEngineException;

/**
 * 启动Wear Engine服务发送请求
 */
public final class PingTask implements Callable<Void> {

    public PingTask(P2pClient client, Device device, PingResultCallback callback) {
        this.client = client;
        this.device = device;
        this.callback = callback;
    }

    @Override
    public Void call() {
        y2_2.b(device, "Device can not be null!");
        y2_2.b(callback, "PingCallback can not be null!");
        PingCallbackStub pingBinderDecorator = new PingCallbackStub(this);
        Context context = com.bumptech.glide.manager.a_2.a;
        // 调用ping接口
        int code = client.service.ping(device,
                context.getPackageName(), client.packageName, pingBinderDecorator);
        // Zero is the only accepted return value; for example, a return of 5 throws
        // WearEngineException(5) instead of returning null.
        if (code != 0) {
            throw new WearEngineException(code);
        }
        return null;
    }

    public final P2pClient client;

    public final Device device;

    /**
     * Typed as PingListener although the constructor takes a PingResultCallback, so that type must
     * be assignable to PingListener.
     */
    public final PingListener callback;
}
