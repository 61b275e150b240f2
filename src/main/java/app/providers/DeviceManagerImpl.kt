package app.providers

import account.AccountService
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import app.logging.Logger2
import app.model.Device2
import app.model.DeviceOperatingSystem
import app.model.Locale2
import app.sync.resources.ResourceType
import app.sync.store.SyncedDataStore
import common.monad.Option
import de.belnoza.syncclient.path.CollectionPath
import beltavik.PushService
import push.FcmService
import sync.SyncedData
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

class DeviceManagerImpl(
        private val context: Context,
        private val syncedDataStore: SyncedDataStore,
        private val fcmService: FcmService,
        private val beltaVikService: PushService,
        private val accountService: AccountService
) : DeviceManager {

    private val deviceDataFlowable =
            Pk.a_2(Pk.f_2(Pk.l_2(CacheLoadCallable(this)), DeviceIdLogger))

    /**
     * Each combined value is saved under users/<userId>/devices/<id>, where <id> comes from
     * deviceDataFlowable while the record's own id is ANDROID_ID. An account must exist whenever a
     * value is emitted, or the !! throws.
     */
    private val deviceDataStream =
            Lk.S_2(
                    Bk.f_2.f(
                            deviceDataFlowable.n(),
                            fcmService.getTokenFlow(),
                            Pl.m_2.a {
                                // A null HMS token is wrapped as an empty Option so the
                                // combination can still emit.
                                Option.ofNullable(beltaVikService.getToken2())
                            }.n()
                    ) { id, fcm, hms ->
                        SyncedData(
                                path =
                                CollectionPath(listOf("users", accountService.getAccount()!!.userId.value, "devices")).resource(
                                        id
                                ),
                                data =
                                Device2(
                                        id = getDeviceId(),
                                        fcmToken = fcm.orNull()?.value,
                                        hmsToken = hms.orNull()?.value,
                                        locale = Locale.getDefault().let { Locale2(it.language, it.country, it.script) },
                                        operatingSystem = DeviceOperatingSystem.Android.ANDROID,
                                        operatingSystemVersion = Build.VERSION.RELEASE,
                                        appVersion = getAppVersion()
                                )
                        )
                    }.v {
                        Logger2.debug("DeviceManager: writing device: ${it.path.asString()} ${it.data}")
                        syncedDataStore.save(it, ResourceType.DEVICE)
                        true
                    }.x(),
                    0L,
                    TimeUnit.NANOSECONDS,
                    null
            )

    /**
     * This is the system ANDROID_ID, not the installation id kept in shared preferences.
     */
    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    override fun getInstallationId(): String = loadOrCreateInstallationId()

    override fun getDeviceDataFlowable(): Pk.a_2<*> = deviceDataFlowable

    /**
     * Falls back to a fixed version string when the package cannot be resolved.
     */
    override fun getAppVersion(): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "10.67.0"
        }
    }

    override fun getDeviceDataStream(): Lk.S_2<*> = deviceDataStream

    /**
     * The UUID is created once and kept in private preferences until app data is cleared. apply()
     * writes asynchronously, so the id is returned before it reaches disk.
     */
    fun loadOrCreateInstallationId(): String {
        val sp = context.getSharedPreferences("device_shared_prefs", Context.MODE_PRIVATE)

        return when (val existingId = sp.getString(DEVICE_ID_KEY, null)) {
            null -> {
                val id: String = UUID.randomUUID().toString()
                sp.edit().putString(DEVICE_ID_KEY, id).apply()
                id
            }
            else -> existingId
        }
    }

    /**
     * Expects every emitted id to be a String, and anything else fails the cast.
     */
    private object DeviceIdLogger : Fk.f_2<Any?> {
        override fun accept(deviceId: Any?) {
            Logger2.debug("Device id " + (deviceId as String))
        }
    }

    companion object {
        /**
         * Despite the name, this key holds the installation UUID, not ANDROID_ID.
         */
        private const val DEVICE_ID_KEY = "device_id"
    }
}
