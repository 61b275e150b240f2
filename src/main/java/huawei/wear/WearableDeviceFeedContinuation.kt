/*
 * Suspends on the connector's getDevices call and returns the result untyped.
 */
package huawei.wear

class WearableDeviceFeedContinuation(val context: HuaweiWearEngineConnectorImpl){
    suspend operator fun invoke(): Any = context.getDevices()
}
