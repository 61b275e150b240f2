/*
 * Reacts to geofence events for fences tagged card_assistant and forwards them to SelveVioService.
 * The createFence method builds a Fence together with a string payload. The dwell method later
 * reads that same payload back: the provider identity, the location source and the cool-down. The
 * exit method only passes the fence on.
 */
package de.belnoza.services.card_assistant

import de.belnoza.geosabre.FenceHandler
import de.belnoza.geosabre.dtos.Fence
import de.belnoza.geosabre.dtos.Location
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.syncclient.path.ResourcePath
import unnamed.DiagnosticLog

class SelveVioFenceActionHandler(
    private val selveVioService: SelveVioService
) : FenceHandler {

    override suspend fun dwell(fence: Fence, payload: Map<String, String>, elapsedMillis: Long) {
        DiagnosticLog.debug("$LOG_TAG: dwelling $fence")
        // Every payload value is optional. A missing key yields null rather than an exception.
        val providerIdentity =
            payload[FENCE_PAYLOAD_KEY_PROVIDER_IDENTITY]?.let { ResourcePath.from(it) }
        val locationSource =
            payload[FENCE_PAYLOAD_KEY_LOCATION_SOURCE]?.let { locationSourceString ->
                MixpanelInterface.CardDisplayedLocationSource.fromString(locationSourceString)
            }
        // A value that is present but not numeric makes toLong throw NumberFormatException, which
        // then escapes dwell.
        val coolDownMillis = payload[FENCE_PAYLOAD_KEY_COOL_DOWN_MILLIS]?.toLong()

        // The service is notified only when all three values parsed. Otherwise the event is only
        // logged.
        if (providerIdentity != null && locationSource != null && coolDownMillis != null) {
            selveVioService.selveVioFenceEntered(
                fence = fence,
                providerIdentity = providerIdentity,
                locationSource = locationSource,
                coolDownMillis = coolDownMillis
            )
        } else {
            DiagnosticLog.error("$LOG_TAG: relevant property was null: $providerIdentity, $locationSource, $coolDownMillis")
        }
    }

    /**
     * The payload and both durations are ignored here.
     */
    override suspend fun exit(
        fence: Fence,
        payload: Map<String, String>,
        dwellDurationMillis: Long,
        elapsedMillis: Long
    ) {
        DiagnosticLog.debug("$LOG_TAG: exit $fence")
        selveVioService.selveVioFenceExited(
            fence = fence
        )
    }

    companion object {
        private const val LOG_TAG = "SelveVioFenceActionHandler"
        const val FENCE_TAG = "card_assistant"
        const val FENCE_PAYLOAD_KEY_PROVIDER_IDENTITY = "provider_identity"
        const val FENCE_PAYLOAD_KEY_LOCATION_SOURCE = "location_source"
        private const val FENCE_PAYLOAD_KEY_COOL_DOWN_MILLIS = "cool_down_millis"

        /**
         * Returns the fence and its payload as a pair. The payload keys and encodings must match
         * what dwell parses: toRawPath with ResourcePath.from, and toString with fromString. A
         * change on one side breaks dwell on the other.
         */
        fun createFence(
            id: String,
            latitude: Double,
            longitude: Double,
            radiusMeters: Int,
            dwellDurationMillis: Long,
            providerIdentity: ResourcePath,
            locationSource: MixpanelInterface.CardDisplayedLocationSource,
            coolDownMillis: Long
        ): Pair<Fence, Map<String, String>> {
            return Fence(
                FENCE_TAG,
                id,
                Location(latitude, longitude),
                radiusMeters,
                dwellDurationMillis
            ) to mapOf(
                FENCE_PAYLOAD_KEY_PROVIDER_IDENTITY to providerIdentity.toRawPath(),
                FENCE_PAYLOAD_KEY_LOCATION_SOURCE to locationSource.toString(),
                FENCE_PAYLOAD_KEY_COOL_DOWN_MILLIS to coolDownMillis.toString()
            )
        }
    }
}
