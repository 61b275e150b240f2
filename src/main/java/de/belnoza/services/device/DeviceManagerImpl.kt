/*
 * Gives the device a stable id kept in private shared preferences and keeps its record in the
 * synced data store up to date. deviceIdSingle reads or creates the id. deviceDataUpdateFeed
 * combines that id with each optional FCM token value, builds the record with createDeviceDataDto
 * and puts it into syncedDataStore. A signed-in account is required, because the record path
 * contains the account id.
 */
package de.belnoza.services.device

import android.content.Context
import de.belnoza.common.data.DtoMapper
import de.belnoza.data.dtos.Device
import de.belnoza.data.dtos.DeviceOperatingSystem
import de.belnoza.services.account.AccountService
import de.belnoza.services.fcm.FcmService
import de.belnoza.services.fcm.FcmToken
import de.belnoza.syncclient.SyncedDataStore
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.path.CollectionPath
import java.util.UUID
import java.util.concurrent.Callable
import unnamed.bak
import unnamed.bbc
import unnamed.cgk

/**
 * Provides a persistent unique identifier for the current device and writes
 * the device data (including its FCM token) to the synced data store.
 */
class DeviceManagerImpl(
        private val context: Context,
        private val syncedDataStore: SyncedDataStore,
        internal val fcmService: FcmService,
        private val accountService: AccountService
) : DeviceManager {

    /**
     * The id is stored under this file and key, so changing either makes existing installs create
     * a new id.
     */
    private val DEVICE_PREFS_FILE_NAME = "device_shared_prefs"
    private val DEVICE_PREFS_KEY_DEVICE_ID = "device_id"

    //
    // UniqueDeviceIdentifier
    //

    override val deviceIdSingle: bbc<String> = bbc.b(Callable {
        val sharedPreferences = context.getSharedPreferences(DEVICE_PREFS_FILE_NAME, Context.MODE_PRIVATE)
        // first check if we already have created a device id
        val storedDeviceId = sharedPreferences.getString(DEVICE_PREFS_KEY_DEVICE_ID, null)
        // A stored id is returned unchanged, so the id stays the same across launches.
        if (storedDeviceId != null) return@Callable storedDeviceId
        // otherwise we generate a new one, store it and return it
        val newDeviceId = UUID.randomUUID().toString()
        // apply() writes in the background, and the new id is returned without waiting for that
        // write.
        sharedPreferences.edit().putString(DEVICE_PREFS_KEY_DEVICE_ID, newDeviceId).apply()
        return@Callable newDeviceId
    }).a()

    override val deviceDataUpdateFeed = deviceIdSingle
            .c { deviceId ->
                return@c fcmService.fcmTokenFeed.g { optionalToken ->
                    return@g createDeviceDataDto(deviceId, optionalToken.value)
                }
            }
            .g { syncedData ->
                cgk.b("DeviceManager: writing device: $syncedData")
                // Each record is written with DtoMapper.device, and this step yields true.
                syncedDataStore.put(syncedData, DtoMapper.device)
                return@g true
            }
            .a(1)
            .m()

    internal fun createDeviceDataDto(deviceId: String, token: FcmToken?): SyncedData<Device> {
        // The path is users/<account id>/devices/<deviceId>; account!! throws if no account is
        // set.
        val path = CollectionPath("users", accountService.account!!.id.value, "devices").containedResource(deviceId)
        val device = Device(
                DeviceOperatingSystem.ANDROID,
                token?.value
        )
        // The token is null when the feed holds no token value, so the record then stores no
        // token.
        return SyncedData(path, device)
    }
}
