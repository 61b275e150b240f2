/*
 * Picks the sync result from the app-running flag: Completed at once when the app is not running,
 * otherwise the payload pipeline.
 */
package huawei.wear

import devices.DeviceFeed
import app.functions.ThrowingFunction
import reactive.LoadResult
import singles.ResultSource
import ui.state.LoadState
import wearable.WearableDevice

class SyncDataMapper(val context: HuaweiWearEngineConnectorImpl, val request: WearableDevice) : ThrowingFunction<Boolean, LoadResult<LoadState>>{

    override fun apply(isRunning: Boolean): LoadResult<LoadState> {
        if(! isRunning){
            return LoadResult.of(LoadState.Outcome.Completed)
        }
        // Only the first mapped connection-state value is used; WearPayloadMapper with mask 0 then
        // builds and sends the payload for this device.
        return  ResultSource(context.connectionState.observe().map(DeviceFeed(context)).first(), WearPayloadMapper(0, context, request.device))

    }

}
