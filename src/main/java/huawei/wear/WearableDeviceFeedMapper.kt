/*
 * Turns each numeric tick into a new reactive source that calls the connector's suspend
 * getDevices.
 */
package huawei.wear

import app.functions.ThrowingFunction
import rxbridge.RxBridge

class WearableDeviceFeedMapper(val context: HuaweiWearEngineConnectorImpl) : ThrowingFunction<Number, Any> {
    override fun apply(datar: Number): Any {
        datar.toLong()
        return RxBridge.fromSuspend { WearableDeviceFeedContinuation(context)() }
    }
}
