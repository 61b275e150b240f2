/*
 * Records uses of loyalty cards and passes in the synced data store, and reads them back as usage
 * profiles. Both track methods take the current location state from the location service. They
 * build a usage DTO with the current time and the device location, if there is one. They store it
 * as a new resource in a "usages" collection under the item's path. The feed methods read every
 * usage resource under the item's path and reduce the list to a count, a last time and the known
 * locations.
 */
package de.belnoza.services.usage_tracking

import de.belnoza.common.data.DtoMapper
import de.belnoza.common.extensions.toMillis
import de.belnoza.common.extensions.toSyncDateTimeDto
import de.belnoza.data.dtos.Location
import de.belnoza.data.dtos.LoyaltyCardUsage
import de.belnoza.data.dtos.PassUsage
import de.belnoza.services.location.LocationService
import de.belnoza.services.location.BelnozaLocation
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.passbook.Pass
import de.belnoza.syncclient.SyncedDataStore
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.path.ResourcePath
import unnamed.DiagnosticLog
import unnamed.GeoHash
import unnamed.bae
import unnamed.bak
import java.math.BigDecimal
import java.util.Date

class UsageTrackingServiceImpl(
    private val syncedDataStore: SyncedDataStore,
    private val locationService: LocationService

) : UsageTrackingService {

    /**
     * A usage without a GPS location still counts. For example, three usages with one lacking a
     * location give usageCount 3 and two locations. An empty list gives usageCount 0, lastUsed 0
     * and no locations.
     */
    override fun getUsageProfileFeedForLoyaltyCard(cardPath: ResourcePath): bak<UsageProfile> {
        return syncedDataStore.getAll(
            cardPath.asCollection().containedResource("usages").asCollection(),
            DtoMapper.loyaltyCardUsage
        )
            .g { cardUsagesList ->
                UsageProfile(
                    usageCount = cardUsagesList.size,
                    lastUsed = cardUsagesList.map { it.data.time.toMillis() }.lastOrNull() ?: 0,
                    locations = cardUsagesList.mapNotNull { it.data.gps_location }
                )
            }
    }

    /**
     * The DTO is built from the location state first. It is then written under the path that
     * newResource() returns for the card's "usages" collection.
     */
    override fun trackLoyaltyCardUsage(card: LoyaltyCardPlus): bae {
        DiagnosticLog.info("Tracked usage of $card")

        return locationService.locationStateSingle
            .e { locationState ->
                LoyaltyCardUsage(
                    gps_location = toSyncLocationDto(locationState.deviceLocation),
                    time = Date().toSyncDateTimeDto()
                )
            }
            .e { usageDto ->
                val usagePath = card.loyaltyCard.path
                    .asCollection()
                    .containedCollection("usages")
                    .newResource()
                val usageData = SyncedData(usagePath, usageDto)

                syncedDataStore.put(usageData, DtoMapper.loyaltyCardUsage)
            }.c()
    }

    /**
     * Same flow as for loyalty cards, but the usage goes under the pass's own path and is stored
     * with the pass usage mapper.
     */
    override fun trackPassUsage(pass: SyncedData<Pass>): bae {

        DiagnosticLog.debug("Tracked usage of Pass(${pass.path})")

        return locationService.locationStateSingle.e { locationState ->
            PassUsage(
                gps_location = toSyncLocationDto(locationState.deviceLocation),

                time = Date().toSyncDateTimeDto()
            )

        }.e { usageDto ->
            val passUsagePath = pass.path
                .asCollection()
                .containedCollection("usages")
                .newResource()
            val passUsageResource = SyncedData(passUsagePath, usageDto)

            syncedDataStore.put(passUsageResource, DtoMapper.passUsage)
        }.c()
    }

    /**
     * lastUsed is the time of the final entry in the order the store returns, not a computed
     * maximum. With no usages it falls back to 0.
     */
    override fun getUsageProfileFeedForPass(passPath: ResourcePath): bak<UsageProfile> {

        return syncedDataStore.getAll(
            collectionToScan = passPath.asCollection()
                .containedResource("usages").asCollection(),
            typeDto = DtoMapper.passUsage
        )
            .g { cardUsagesList ->
                UsageProfile(
                    locations = cardUsagesList.mapNotNull { it.data.gps_location },
                    usageCount = cardUsagesList.size,
                    lastUsed = cardUsagesList.map { it.data.time.toMillis() }.lastOrNull() ?: 0
                )
            }
    }

    /**
     * When there is no device location, the result is null, so the usage is stored without
     * gps_location.
     */
    private fun toSyncLocationDto(location: BelnozaLocation?): Location? {
        if (location == null) return null

        // BigDecimal(Double) keeps each coordinate's exact binary double value. The geohash is
        // encoded from the same coordinates with a precision argument of 10. The delay is measured
        // against the current system time.
        return Location(
            delay = BigDecimal(location.getDelaySeconds(System.currentTimeMillis())),
            lat = BigDecimal(location.latitude),
            long = BigDecimal(location.longitude),
            accuracy = location.accuracy.toBigDecimal(),
            geohash = GeoHash.encode(location.latitude, location.longitude, 10)
        )
    }
}
