/*
 * Supplies the backend device identity and keeps the user's device record in the synced store
 * current. The device id is a random UUID that is created on first use and stored in private
 * preferences, so it persists across restarts, while the Android id and app version are read fresh
 * on every access. The device data stream takes the device id and the FCM and HMS tokens and
 * builds a Device stored under users/<user id>/devices/<device id>. It saves that Device with the
 * DEVICE_DATA option and emits true for each save. Building that path asserts that an account is
 * present.
 */
package app.device

import account.AccountService
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import push.PushService
import push.PushToken
import de.belnoza.syncclient.path.CollectionPath
import dto.json.SaveOption
import fcm.FcmService
import fcm.FcmToken
import logging.Logger
import model.Device
import model.DeviceLocale
import app.model.DeviceOperatingSystem
import app.util.monad.Option
import app.sync6.SyncedData
import app.sync5.SyncedDataStoreApi
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class DeviceManagerImpl(
    private val context: Context,
    private val syncedDataStore: SyncedDataStoreApi,
    private val fcmService: FcmService,
    private val hmsService: PushService,
    private val accountService: AccountService
) : DeviceManager {

    /**
     * Logs each device id it is given, including a null one.
     */
    object DeviceIdLogger : b50.f_2<String> {
        override fun accept(t: String?) {
            Logger.debug("Device id $t")
        }
    }

    // loads the device id once, logs it and caches it
    private val deviceIdFlowable: l50.a_2<String> =
        l50.a_2(l50.f_2(l50.l_2(Callable { getDeviceId() }), DeviceIdLogger))

    /**
     * Read from the system settings on every access rather than cached, with the HardwareIds lint
     * warning suppressed.
     */
    override val androidId: String
        @SuppressLint("HardwareIds")
        get() {
            return Settings.Secure.getString(context.contentResolver,
                Settings.Secure.ANDROID_ID)
        }

    override fun reset() {
        // nothing to reset
    }

    override fun getDeviceId(): String {
        return getOrCreateDeviceId()
    }

    override fun deviceIdUpdates(): l50.a_2<String> {
        return deviceIdFlowable
    }

    override val appVersionName: String
        get() {
            return try {
                // Only NameNotFoundException falls back to the fixed version string.
                context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
            } catch (e: PackageManager.NameNotFoundException) {
                "10.50.0"
            }
        }

    /**
     * Reads the stored id first and creates one only when none exists, so later calls return the
     * same UUID. Because apply() persists asynchronously, the new id is returned before the write
     * finishes.
     */
    private fun getOrCreateDeviceId(): String {
        val sharedPreferences = context.getSharedPreferences("device_shared_prefs", Context.MODE_PRIVATE)
        val uniqueId = sharedPreferences.getString(KEY_DEVICE_ID, null)

        if (uniqueId != null) {
            return uniqueId
        } else {
            val id = UUID.randomUUID().toString()
            sharedPreferences.edit().putString(KEY_DEVICE_ID, id).apply()
            return id
        }
    }

    // combines device id, FCM token and HMS token into the device data and writes it on every change
    private val deviceDataUpdateFlowable: h50.r0_2<Boolean> = h50.r0_2(
        h50.h0_2(
            x40.f_2.f(
                deviceIdFlowable.m(),
                fcmService.observeToken(),
                l70.n_2.a { Option.of(hmsService.getToken()) }.m(),
                b50.g_2<String, Option<FcmToken>, Option<PushToken>, SyncedData<Device>> { id, fcmToken, hmsToken ->
                    SyncedData<Device>(
                        CollectionPath(listOf("users", accountService.getAccount()!!.user.id, "devices")).resource(id),
                        Device(
                            androidId, appVersionName, hmsToken.getOrNull()?.value,
                            DeviceLocale(Locale.getDefault().language, Locale.getDefault().country, Locale.getDefault().script),
                            DeviceOperatingSystem.Android, Build.VERSION.RELEASE, fcmToken.getOrNull()?.value, emptyList()
                        )
                    )
                }
            ),
            b50.n_2<SyncedData<Device>, Boolean> { data ->
                Logger.debug("DeviceManager: writing device: ${data.path.asString()} ${data.data}")
                // The result of save is not checked; each written Device maps to true, so
                // subscribers learn only that a write was issued.
                syncedDataStore.save(data, SaveOption.DEVICE_DATA)
                true
            }
        ).w(),
        0L, TimeUnit.NANOSECONDS, null
    )

    /**
     * Returns the same instance on every call rather than building a new stream.
     */
    override fun deviceDataUpdateFlowable() = deviceDataUpdateFlowable


    companion object {

        /** The preferences key the device id is stored under */
        private val KEY_DEVICE_ID = "device_id"
    }
}
