/*
 * Persistence contract for per-fence cool-down deadlines and for locations blacklisted per
 * resource path.
 */
package de.belnoza.services.card_assistant

import geofence.Location
import de.belnoza.syncclient.path.ResourcePath

interface SelveVioMetaInformationStorage {
    suspend fun coolDownFor(fenceId: String, coolDownMillis: Long)
    suspend fun isOnCoolDown(fenceId: String): Boolean
    suspend fun blacklistLocation(path: ResourcePath, location: Location)
    suspend fun getBlacklistedLocations(path: ResourcePath): List<Location>
}
