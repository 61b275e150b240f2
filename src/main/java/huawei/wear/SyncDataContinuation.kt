/*
 * Asks the connector whether the app runs on the device, reading null as false.
 */
package huawei.wear

import wearable.WearableDevice

class SyncDataContinuation(val context: HuaweiWearEngineConnectorImpl, val request: WearableDevice){
    suspend operator fun invoke():Boolean = (context.isAppRunning(request.device) as Boolean?)?:false

}
