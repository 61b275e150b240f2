/*
 * When subscribed, sends one message to a wearable Device and reports the outcome through the
 * given emitter. A task is built from the connector's client, the device, the message and an
 * EmitterSendCallback. EmitterCompletionObserver, which emits LoadState.Success, and an
 * EmitterErrorListener are then attached, both using the executor b of u8.h_2.c.
 */
package huawei.wear;

import com.huawei.wearengine.device.Device;

import errors.EmitterErrorListener;

public final class WearMessageSubscriber implements Bk.h_2 {
    public final HuaweiWearEngineConnectorImpl connector;
    public final Device device;
    public final K8.a_2 message;

    public WearMessageSubscriber(HuaweiWearEngineConnectorImpl huaweiWearEngineConnectorImpl, Device device, K8.a_2 message) {
        this.connector = huaweiWearEngineConnectorImpl;
        this.device = device;
        this.message = message;
    }

    @Override
    public final void a(Lk.f_2.a_2 emitter) {
        HuaweiWearEngineConnectorImpl connector = this.connector;
        Device device = this.device;
        K8.a_2 message = this.message;
        EmitterSendCallback sendCallback = new EmitterSendCallback(emitter);
        Object value = connector.client.getValue();
        // A client value of any other type throws ClassCastException here, before a task exists or
        // any listener is attached.
        K8.g_2 client = (K8.g_2) value;
        v8.e_2 task = u8.i_2.b(new K8.f_2(client, device, message, sendCallback));
        EmitterCompletionObserver successListener = new EmitterCompletionObserver(emitter);
        u8.h_2 executors = u8.h_2.c;
        v8.a_2.a_3 successExecutor = executors.b;
        task.e(new v8.d_2<>(successExecutor, successListener));
        EmitterErrorListener failureListener = new EmitterErrorListener(emitter);
        v8.a_2.a_3 failureExecutor = executors.b;
        task.e(new v8.c_2<>(failureExecutor, failureListener));
    }
}
