/*
 * Links the app to paired Huawei wearables through the WearEngine SDK and reports their status to
 * NotificationSource as RxJava streams. Three one-second interval Flowables drive it: one checks
 * whether the Health app package exists, one turns an availability and permission check into a
 * HuaweiState, and one builds the bonded-device list with the watch app's install state.
 * Suspending SDK calls are bridged into Rx with rxSingle and the task await extension.
 * WearEngineException codes become states, empty lists or nulls instead of errors.
 */
package app.loyalty2

import android.content.Context
import android.content.pm.PackageManager
import app.config2.AppConfig
import logging.Logger
import app.logo.LogoCache
import app.loyalty.LoyaltyCardService
import app.tasks.await
import app.transfer.HuaweiDevice
import app.transfer.HuaweiState
import com.huawei.wearengine.auth.Permission
import app.transfer.TransferState
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.WearEngineException
import com.huawei.wearengine.auth.AuthCallback
import com.huawei.wearengine.auth.AuthClient
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.device.DeviceClient
import com.huawei.wearengine.p2p.P2pClient
import huawei.wear.NotificationSource
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.rxSingle
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine

/**
 * The three constructor values are public properties, so callers can read the context and services
 * back from the connector.
 */
class HuaweiWearConnector(
    val context: Context,
    val loyaltyCardService: LoyaltyCardService,
    val loyaltyProviderLogoService: LogoCache
) : NotificationSource {

    /**
     * The SDK clients are created lazily on first use, so building the connector makes no SDK
     * calls.
     */
    private val permissionClient: AuthClient by lazy { HiWear.getAuthClient(context) }

    private val deviceClient: DeviceClient by lazy { HiWear.getDeviceClient(context) }

    /**
     * Internal, so other code in the module can share this one configured peer client.
     */
    internal val wearableAppClient: P2pClient by lazy {
        // Peer package and fingerprint are set once here, and every later ping and install check
        // from this client uses them.
        HiWear.getP2pClient(context)
            // Package name of the watch app and its package name joined with the fingerprint
            .setPeerPkgName(WEAR_APP_PACKAGE)
            .setPeerFingerPrint(WEAR_APP_PACKAGE + "_" + AppConfig.wearableFingerprint)
    }

    // Polls whether the Huawei Health app is installed
    private val healthAppInstalled = Flowable.interval(0, 1, TimeUnit.SECONDS, Schedulers.computation()).map {
        // getPackageInfo throws when the package is absent, so the exception is the false case.
        // Nothing removes repeats, so subscribers get a value every second even when it does not
        // change.
        try {
            context.packageManager.getPackageInfo("com.huawei.health", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * With maxConcurrency 1, only one getState runs at a time. onBackpressureDrop discards ticks
     * that arrive while it runs, so slow SDK calls never queue up. Each subscriber starts its own
     * timer.
     */
    private val deviceEvents = Flowable.interval(0, 1, TimeUnit.SECONDS, Schedulers.computation()).onBackpressureDrop().flatMapSingle({
        rxSingle { getState() }
    }, false, 1)

    /**
     * Same polling as deviceEvents, but distinctUntilChanged compares each list to the previous
     * one with equals and emits only when it differs.
     */
    private val connectionEvents = Flowable.interval(0, 1, TimeUnit.SECONDS, Schedulers.computation()).onBackpressureDrop().flatMapSingle({
        rxSingle { getDevices() }
    }, false, 1).distinctUntilChanged()

    override suspend fun requestHuaweiPermission() {
        // Suspends until the SDK task completes. The grant or cancel outcome only reaches
        // PermissionRequestCallback, which logs it.
        permissionClient.requestPermission(PermissionRequestCallback, Permission.DEVICE_MANAGER).await()
    }

    override val policy: Flowable<HuaweiState> get() = deviceEvents

    override fun syncData(device: HuaweiDevice): Flowable<TransferState> =
        rxSingle { isAppRunning(device.device) ?: false }.flatMapPublisher(ConnectionCheckMapper(this, device))

    override fun isAvailable(): Flowable<Boolean> = healthAppInstalled

    override val state: Flowable<List<HuaweiDevice>> get() = connectionEvents

    /**
     * Example: with three bonded devices, one of them disconnected, the result holds two entries.
     */
    private suspend fun getDevices(): List<HuaweiDevice> {
        try {
            val availableDevicesTask = deviceClient.hasAvailableDevices()
            if (!availableDevicesTask.await()) {
                return emptyList()
            }
            val bondedDevicesTask = deviceClient.getBondedDevices()
            val bondedDevices = bondedDevicesTask.await()
            val finalList = ArrayList<HuaweiDevice>()
            for (device in bondedDevices) {
                val deviceInstallState = isAppInstalled(device)
                // A null state means the device is not connected, so that device is left out of the list.
                if (deviceInstallState != null) {
                    finalList.add(HuaweiDevice(device.name, device.uuid, deviceInstallState, device))
                }
            }
            return finalList
        } catch (caughtException: WearEngineException) {
            val errorCode = caughtException.errorCode
            // Codes 2, 3 and 4 are the ones getState maps to states, so here they just give an
            // empty list without an error log.
            if (errorCode != 2 && errorCode != 3 && errorCode != 4) {
                Logger.error(
                    caughtException,
                    "HuaweiTalveTorConnector::getDevices failed to load huawei wearable devices " + caughtException.message
                )
            }
        }
        return emptyList()
    }

    private suspend fun getState(): HuaweiState {
        Logger.debug("HuaweiTalveTorConnector::getState")
        return try {
            // The Boolean result is ignored. The call runs so that its exception codes reach the
            // catch below, and the permission is checked only if it does not throw.
            hasConnectedDevices()
            if (!checkPermission(Permission.DEVICE_MANAGER)) {
                HuaweiState.PERMISSION_MISSING
            } else {
                HuaweiState.OK
            }
        } catch (caughtException: WearEngineException) {
            Logger.debug("HuaweiTalveTorConnector::getState -> ex: " + caughtException.message)
            // Codes 2 and 3 point at the Health app; 4 still counts as OK
            when (val errorCode = caughtException.errorCode) {
                2 -> HuaweiState.HEALTH_APP_MISSING
                3 -> HuaweiState.HEALTH_APP_SETUP_MISSING
                4 -> HuaweiState.OK
                else -> {
                    Logger.warn(caughtException, "Unexpected error code $errorCode -> fallback to generic")
                    HuaweiState.GENERIC_ERROR
                }
            }
        }
    }

    private suspend fun isAppRunning(device: Device): Boolean? {
        // Only connected devices are pinged. Any other device answers null rather than false.
        if (!device.isConnected) {
            return null
        }
        try {
            // The continuation goes to both the result callback and the failure listener, and the
            // coroutine stays suspended until one of them resumes it.
            return suspendCoroutine<Boolean> { continuation ->
                val callback = PingResultCallback(continuation)
                val task = wearableAppClient.ping(device, callback)
                val failureListener = PingFailureListener(continuation)
                task.addOnFailureListener(failureListener)
            }
        } catch (caughtException: WearEngineException) {
            Logger.error(
                caughtException,
                "HuaweiTalveTorConnector::isAppRunning failed unexpectedly with code " + caughtException.errorCode
            )
        }
        return null
    }

    /**
     * The annotation declares the exception for Java callers. In Kotlin it propagates to
     * getState's catch.
     */
    @Throws(WearEngineException::class)
    suspend fun checkPermission(permission: Permission): Boolean {
        val task = permissionClient.checkPermission(permission)
        return task.await()
    }

    @Throws(WearEngineException::class)
    suspend fun hasConnectedDevices(): Boolean {
        val task = deviceClient.hasAvailableDevices()
        return task.await()
    }

    suspend fun isAppInstalled(device: Device): HuaweiDevice.DeviceInstallState? {
        // A disconnected device gives null, which getDevices uses to leave the device out.
        if (!device.isConnected) {
            return null
        }
        return try {
            val task = wearableAppClient.isAppInstalled(device, WEAR_APP_PACKAGE)
            val installed = task.await()
            if (installed) HuaweiDevice.DeviceInstallState.INSTALLED else HuaweiDevice.DeviceInstallState.NOT_INSTALLED
        } catch (caughtException: WearEngineException) {
            val errorCode = caughtException.errorCode
            // Code 13 is expected and logged only at debug level. Any other code also ends in
            // NOT_SUPPORTED but is logged as an error, so a connected device never gets null.
            if (errorCode == 13) {
                Logger.debug("HuaweiTalveTorConnector::isAppInstalled device " + device.name + " is not supported")
                HuaweiDevice.DeviceInstallState.NOT_SUPPORTED
            } else {
                Logger.error(
                    caughtException,
                    "HuaweiTalveTorConnector::isAppInstalled failed for " + device.name + " (" + device.uuid + ") unexpected errorCode " + errorCode
                )
                HuaweiDevice.DeviceInstallState.NOT_SUPPORTED
            }
        }
    }

    companion object {
        /**
         * Used both as the peer package and as the package whose install state is queried.
         */
        const val WEAR_APP_PACKAGE = "de.belnoza.wearable"
    }
}

/**
 * Logs the outcome of the permission dialog of the Huawei Health app.
 */
private object PermissionRequestCallback : AuthCallback {
    /**
     * Only logs. requestHuaweiPermission does not act on the granted permissions.
     */
    override fun onOk(permissions: Array<Permission>) {
        Logger.debug("HuaweiTalveTorConnector::requestPermission granted")
    }

    override fun onCancel() {
        Logger.debug("HuaweiTalveTorConnector::requestPermission cancelled")
    }
}
