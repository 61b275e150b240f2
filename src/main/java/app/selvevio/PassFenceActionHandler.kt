/*
 * Passes fence events to SelveVioRepository. On an enter, addFence reads the provider identity,
 * cool-down and relevant date from string params and forwards it only when all three are present.
 * An exit from getFenceStatus resets the fence.
 */
package app.selvevio

import app.util4.parseOffsetDateTime
import de.belnoza.syncclient.path.ResourcePath
import geo.fence.FenceService
import geofence.Fence
import app.logging.Logger2
import paths.SyncPath
import java.util.concurrent.TimeUnit

class PassFenceActionHandler(
    val selveVioService: SelveVioRepository,
) : FenceService {

    override suspend fun addFence(fence: Fence, params: Map<String, String>) {
        Logger2.debug("PassAssistantFenceActionHandler: dwelling $fence")

        val providerIdentity =
            params["provider_identity"]?.let { SyncPath.parse(it) as ResourcePath }
        val coolDownValue = params["cool_down_millis"]?.toLong()
        val relevantDateValue = params["relevant_date"]?.let { parseOffsetDateTime(it) }

        // Any missing value only logs a warning, and the repository is not told of the enter.
        if (providerIdentity != null && coolDownValue != null && relevantDateValue != null) {
            selveVioService.onEnter(fence, providerIdentity, coolDownValue, relevantDateValue)
        } else {
            Logger2.warn("PassAssistantFenceActionHandler: relevant property was null: $providerIdentity, $coolDownValue, $relevantDateValue")
        }
    }

    /**
     * The enter and exit location arguments are not used here.
     */
    override fun getFenceStatus(
        fence: Fence,
        params: Map<String, String>,
        enterLocation: Long,
        exitLocation: Long,
    ) {
        Logger2.debug("PassAssistantFenceActionHandler: exit $fence")

        selveVioService.resetFence(fence)
    }

    companion object {
        @JvmField
        val PRIORITY = 0

        /**
         * Five minutes, which is 300000 ms.
         */
        @JvmField
        val DWELL_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(5)

        /**
         * One day, which is 86400000 ms.
         */
        @JvmField
        val RELEVANT_WINDOW_MILLIS = TimeUnit.DAYS.toMillis(1)
    }
}
