/*
 * Builds a device record for the signed-in account and writes it to the synced store. A cached
 * Single supplies the id that names the record. That id is combined with the FCM token flow and a
 * one-shot HMS token lookup. Each combination is saved under users/<account id>/devices/<id>. The
 * stream is shared, so concurrent subscribers reuse one upstream subscription. Installation ids
 * are kept apart, in private shared preferences.
 */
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
import app.sync.resources.SyncResources
import app.sync.store.SyncedDataStore
import common.monad.Option
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.rx3.rxSingle
import de.belnoza.syncclient.path.CollectionPath
import hms.PushService
import push.FcmService
import sync.SyncedData
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

class DeviceManagerImpl(
        private val context: Context,
        private val syncedDataStore: SyncedDataStore,
        private val fcmService: FcmService,
        private val hmsService: PushService,
        private val accountService: AccountService
) : DeviceManager {

    /**
     * cache() runs the callable on the first subscription only and replays its outcome, success or
     * error, to every later subscriber, including deviceDataStream. Its value must be a String,
     * because both DeviceIdLogger and the stream cast it.
     */
    private val deviceDataFlowable =
            Single.fromCallable(CacheLoadCallable(this)).doOnSuccess(DeviceIdLogger).cache()

    /**
     * combineLatest emits nothing until all three sources have emitted once; after that, each new
     * FCM token builds and saves a fresh record. An account must exist at every emission, or the
     * !! throws inside the stream.
     */
    private val deviceDataStream =
                    Flowable.combineLatest(
                            deviceDataFlowable.toFlowable(),
                            fcmService.getTokenFlow(),
                            rxSingle {
                                // RxJava rejects null items, so a missing HMS token is wrapped in
                                // Option rather than emitted as null.
                                Option.ofNullable(hmsService.getToken())
                            }.toFlowable()
                    ) { id, fcm, hms ->
                        SyncedData(
                                path =
                                CollectionPath(listOf("users", accountService.getAccount()!!.id.value, "devices")).resource(
                                        id as String
                                ),
                                data =
                                Device2(
                                        androidId = getDeviceId(),
                                        pushToken = fcm.value?.value,
                                        huaweiPushKitToken = hms.value?.value,
                                        locale = Locale.getDefault().let { Locale2(it.language, it.country, it.script) },
                                        operatingSystem = DeviceOperatingSystem.Android.instance,
                                        operatingSystemVersion = Build.VERSION.RELEASE,
                                        appVersion = getAppVersion(),
                                        unknownFields = emptyMap()
                                )
                        )
                    }.map {
                        Logger2.debug("DeviceManager: writing device: ${it.path.asString()} ${it.data}")
                        // The save is a side effect that runs once per combined emission, so
                        // subscribers only receive true.
                        syncedDataStore.save(it, SyncResources.DEVICE)
                        true
                    }.publish().refCount()

    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    override fun getInstallationId(): String = loadOrCreateInstallationId()

    override fun getDeviceDataFlowable(): Single<*> = deviceDataFlowable

    /**
     * Falls back to a fixed version string only when the package lookup fails; a null versionName
     * still throws at the !!.
     */
    override fun getAppVersion(): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "10.67.0"
        }
    }

    override fun getDeviceDataStream(): Flowable<*> = deviceDataStream

    /**
     * The UUID is created on the first call and persisted with apply(), an asynchronous write.
     * Later calls read the stored value back unchanged.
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

    private object DeviceIdLogger : Consumer<Any> {
        override fun accept(deviceId: Any) {
            Logger2.debug("Device id " + (deviceId as String))
        }
    }

    companion object {
        private const val DEVICE_ID_KEY = "device_id"
    }
}
