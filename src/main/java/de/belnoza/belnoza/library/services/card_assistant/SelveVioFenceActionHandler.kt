/*
 * Adapts fence events to SelveVioRepository. FenceFactory packs a card's fence together with extra
 * data stored as strings. addFence parses that map back before calling onExit, and getFenceStatus
 * unregisters the fence.
 */
package de.belnoza.belnoza.library.services.card_assistant

import app.selvevio.SelveVioRepository
import carddetail.CardDetailOptions
import de.belnoza.syncclient.path.ResourcePath
import geo.fence.FenceService
import geofence.Fence
import geofence.Location
import logging.Logger
import paths.SyncPath

class SelveVioFenceActionHandler(
    private val selveVioService: SelveVioRepository
) : FenceService {

    object FenceFactory {
        /**
         * Every value in the map is a string, so the cooldown is stored with toString; for
         * example, 60000L becomes "60000". addFence reads these same three keys.
         */
        fun createFence(
            id: String,
            latitude: Double,
            longitude: Double,
            fenceRadiusMeters: Int,
            dwellTimeout: Long,
            providerIdentity: ResourcePath,
            locationSource: CardDetailOptions,
            selveVioCoolDown: Long
        ): Pair<Fence, Map<String, String>> {
            val fence = Fence(
                "card_assistant",
                id,
                Location(latitude, longitude),
                fenceRadiusMeters,
                dwellTimeout
            )
            val cardIdentityString = providerIdentity.asString()
            val data = mapOf("provider_identity" to cardIdentityString, "location_source" to locationSource.asString(), "cool_down_millis" to selveVioCoolDown.toString())
            return Pair(fence, data)
        }
    }

    override suspend fun addFence(fence: Fence, data: Map<String, String>) {
        Logger.i("SelveVioFenceActionHandler: dwelling $fence")
        // The map values must round-trip: provider_identity must parse to a ResourcePath and
        // cool_down_millis must be a decimal Long, otherwise the cast or toLong throws. An absent
        // key or an unknown location_source only logs a warning and returns.
        val cardIdentity = data["provider_identity"]?.let { SyncPath.parse(it) as ResourcePath }
        val locationSource = data["location_source"]?.let {
            when (it) {
                "backend" -> CardDetailOptions.BACKEND
                "user" -> CardDetailOptions.USER
                else -> null
            }
        }
        val selveVioCoolDown = data["cool_down_millis"]?.toLong()

        if (cardIdentity == null || locationSource == null || selveVioCoolDown == null) {
            Logger.w("SelveVioFenceActionHandler: relevant property was null: $cardIdentity, $locationSource, $selveVioCoolDown")
            return
        }

        selveVioService.onExit(fence, cardIdentity, locationSource, selveVioCoolDown)
    }

    /**
     * data, triggerTime and updateDelay are ignored; only the fence is passed on.
     */
    override fun getFenceStatus(fence: Fence, data: Map<String, String>, triggerTime: Long, updateDelay: Long) {
        Logger.i("SelveVioFenceActionHandler: exit $fence")
        selveVioService.unregisterFence(fence)
    }
}
