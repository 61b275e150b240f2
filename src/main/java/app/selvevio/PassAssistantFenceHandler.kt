/*
 * Implements fence storage callbacks on top of a pass-assistant store. An exit event cancels the
 * fence in the store. A dwell event is scheduled only after three required properties have been
 * read from the supplied map.
 */
package app.selvevio

import datetime.DateTimes
import de.belnoza.syncclient.path.ResourcePath
import geofence.FenceStorage
import app.geofence.Fence
import identity.ProviderIdentity
import logging.Logger
import java.util.concurrent.TimeUnit

class PassAssistantFenceHandler(
    private val selveVioService: SelveVioStore
) : FenceStorage {

    companion object {
        const val VERSION = 0

        /**
         * Five minutes, which is 300,000 ms.
         */
        val DWELL_MILLIS = TimeUnit.MINUTES.toMillis(5)
        /**
         * One day, which is 86,400,000 ms.
         */
        val COOL_DOWN_MILLIS = TimeUnit.DAYS.toMillis(1)
    }

    override fun observeFences(
        fence: Fence,
        properties: Map<String, String>,
        allKnownFences: Long,
        allActiveFences: Long
    ) {
        Logger.debug("PassAssistantFenceActionHandler: exit $fence")
        selveVioService.cancelFence(fence)
    }

    override suspend fun upsertFences(fence: Fence, properties: Map<String, String>) {
        Logger.debug("PassAssistantFenceActionHandler: dwelling $fence")
        // The hard cast throws if the parsed identity is not a ResourcePath.
        val providerId: ResourcePath? = properties["provider_identity"]?.let { ProviderIdentity.parse(it) as ResourcePath }
        // A non-numeric value throws NumberFormatException rather than yielding null.
        val coolDown = properties["cool_down_millis"]?.toLong()
        val relevantDate = properties["relevant_date"]?.let { DateTimes.parseOffsetDateTime(it) }

        // If any one of the three values is missing, the event is logged and dropped without
        // scheduling anything.
        if (providerId == null || coolDown == null || relevantDate == null) {
            Logger.error("PassAssistantFenceActionHandler: relevant property was null: $providerId, $coolDown, $relevantDate")
            return
        }

        return selveVioService.scheduleFence(fence, providerId, coolDown, relevantDate)
    }
}
