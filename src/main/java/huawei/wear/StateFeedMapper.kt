/*
 * Turns each numeric tick into a fresh reactive source that runs the connector's suspend getState
 * call; the tick's value does not change the result.
 */
package huawei.wear

import app.functions.ThrowingFunction
import rxbridge.RxBridge

class StateFeedMapper(val context: HuaweiWearEngineConnectorImpl) : ThrowingFunction<Number, Any> {

    override fun apply(o: Number): Any {
        o.toLong()
        return RxBridge.fromSuspend { StateFeedContinuation(context)() }
    }
}
