/*
 * Keeps the device's card location and fence location as two resources under the signed-in user's
 * device entry in a SyncedDataStore. A read loads one resource with its serializer and maps the
 * result through the matching mapper. An upload converts the location to the sync form and saves
 * it with the same serializer. All paths are computed once, on first use, and then reused.
 */
package app.sync.location

import account.AccountService
import app.providers.DeviceManager
import app.sync.store.SyncedDataStore
import app.util.ResourceSerializers
import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import geo.toSyncLocation
import app.model.DeviceIpLocationWifi
import app.model.DeviceLocation
import sync.SyncedData

class LocationSyncImpl(
    private val syncClient: SyncedDataStore,
    private val accountService: AccountService,
    private val deviceManager: DeviceManager
) : LocationSync {

    /**
     * Resolves to users/<userId>/devices/<deviceId> on first access. An account with a user id
     * must exist at that moment, or the !! throws. After that the path is cached, so a later
     * account change does not alter it.
     */
    private val devicesPath: CollectionPath by lazy {
        CollectionPath(listOf("users", accountService.getAccount()?.userId?.value!!, "devices")).appendSegments(deviceManager.getDeviceId())
    }

    private val ipLocationWifiPath: ResourcePath by lazy {
        devicesPath.resource("ip-location-wifi")
    }

    private val locationPath: ResourcePath by lazy {
        devicesPath.resource("location")
    }

    /**
     * The serializer and the mapper must both use DeviceLocation; otherwise the mapper's cast
     * fails at read time.
     */
    override fun getCardLocations(): Lk.H_2<Option<BelnozaLocation>> =
        syncClient
            .load(locationPath, ResourceSerializers.deviceLocation)
            .v(CardLocationMapper)

    override fun uploadCardLocation(location: BelnozaLocation) {
        syncClient.save(
            SyncedData(
                locationPath,
                DeviceLocation(
                    toSyncLocation(location),
                    emptyMap()
                )
            ),
            ResourceSerializers.deviceLocation
        )
    }

    /**
     * Reads the same device's ip-location-wifi resource, which is separate from the card location.
     */
    override fun getFenceLocations(): Lk.H_2<Option<BelnozaLocation>> =
        syncClient
            .load(ipLocationWifiPath, ResourceSerializers.deviceIpLocationWifi)
            .v(FenceLocationMapper)

    override fun uploadFenceLocation(location: BelnozaLocation) {
        syncClient.save(
            SyncedData(
                ipLocationWifiPath,
                DeviceIpLocationWifi(
                    toSyncLocation(location),
                    emptyMap()
                )
            ),
            ResourceSerializers.deviceIpLocationWifi
        )
    }
}
