package app.loyalty2

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.ui.platform.y2_2
import app.config2.AppConfig
import logging.Logger
import app.logo.LogoCache
import app.loyalty.LoyaltyCardService
import app.tasks.await
import app.transfer.HuaweiDevice
import app.transfer.HuaweiState
import com.huawei.wearengine.auth.Permission
import com.huawei.wearengine.device.Device
import h50.h0_2
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine

class HuaweiWearConnector(
    val context: Context,
    val loyaltyCardService: LoyaltyCardService,
    val loyaltyProviderLogoService: LogoCache
) : CardRepository {

    // Each wear engine client checks the context, stores the application context
    // and creates its shared instance on first use.
    private val permissionClient: mh.e_2 by lazy {
        y2_2.b(context, "Context must not be null!")
        com.bumptech.glide.manager.a_2.a = context.applicationContext
        if (mh.e_2.b == null) {
            synchronized(mh.e_2::class.java) {
                if (mh.e_2.b == null) {
                    mh.e_2.b = mh.e_2()
                }
            }
        }
        mh.e_2.b
    }

    private val deviceClient: oh.c_2 by lazy {
        y2_2.b(context, "Context must not be null!")
        com.bumptech.glide.manager.a_2.a = context.applicationContext
        if (oh.c_2.b == null) {
            synchronized(oh.c_2::class.java) {
                if (oh.c_2.b == null) {
                    oh.c_2.b = oh.c_2()
                }
            }
        }
        oh.c_2.b
    }

    private val wearableAppClient: ph.g_2 by lazy {
        y2_2.b(context, "Context must not be null!")
        com.bumptech.glide.manager.a_2.a = context.applicationContext
        if (ph.g_2.e == null) {
            synchronized(ph.g_2::class.java) {
                if (ph.g_2.e == null) {
                    ph.g_2.e = ph.g_2()
                }
            }
        }
        val client = ph.g_2.e
        // Package name of the watch app and its package name joined with the fingerprint
        client.b = "de.belnoza.wearable"
        client.c = "de.belnoza.wearable_" + AppConfig.wearableFingerprint
        client
    }

    // Polls whether the Huawei Health app is installed
    private val healthAppInstalled = h0_2(x40.f_2.s(TimeUnit.SECONDS, u50.a_2.b)) {
        try {
            context.packageManager.getPackageInfo("com.huawei.health", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private val deviceEvents = x40.f_2.s(TimeUnit.SECONDS, u50.a_2.b).q(Int.MAX_VALUE) {
        l70.n_2.a { getState() }
    }

    private val connectionEvents = x40.f_2.s(TimeUnit.SECONDS, u50.a_2.b).q(Int.MAX_VALUE) {
        l70.n_2.a { getDevices() }
    }.m()

    override fun getSession() = l70.h_2.a(RequestPermissionLambda(this, null))

    override fun getUser() = deviceEvents

    override fun getCardDetails(device: HuaweiDevice) =
        l50.k_2(l70.n_2.a { isAppRunning(device.device) }, ConnectionCheckMapper(this, device))

    override fun getSettings() = healthAppInstalled

    override fun getLocation() = connectionEvents

    private suspend fun getDevices(): List<HuaweiDevice> {
        try {
            val availableDevicesTask = bh.i_2.b(oh.b_2(deviceClient))
            // This is the same task as hasConnectedDevices. A false result stops here, before the
            // bonded devices are fetched.
            if (!availableDevicesTask.await()) {
                return emptyList()
            }
            val bondedDevicesTask = bh.i_2.b(oh.a_2(deviceClient))
            val bondedDevices = bondedDevicesTask.await()
            val finalList = ArrayList<HuaweiDevice>()
            for (device in bondedDevices) {
                val deviceInstallState = isAppInstalled(device)
                // A null state means device.e is not 2, so that device is left out of the list.
                if (deviceInstallState != null) {
                    finalList.add(HuaweiDevice(device.b, device.a, deviceInstallState, device))
                }
            }
            return finalList
        } catch (caughtException: lh.i_2) {
            val errorCode = caughtException.a
            // Codes 2, 3 and 4 are the ones getState turns into states, so here they only yield an
            // empty list and are not logged as errors.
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
            // The result is ignored. The call runs so that its failure codes reach the mapping
            // below before the permission is checked.
            hasConnectedDevices()
            // The permission is checked only after the device check finished without an error
            // code.
            if (!checkPermission(Permission.b)) {
                HuaweiState.PERMISSION_MISSING
            } else {
                HuaweiState.OK
            }
        } catch (caughtException: lh.i_2) {
            Logger.debug("HuaweiTalveTorConnector::getState -> ex: " + caughtException.message)
            // Codes 2 and 3 point at the Health app; 4 still counts as OK
            when (val errorCode = caughtException.a) {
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
        // Only devices with e == 2 are pinged. Any other device answers null rather than false.
        if (device.e != 2) {
            return null
        }
        try {
            // This suspends until the ping callback or the failure listener resumes the
            // continuation.
            return suspendCoroutine<Boolean> { continuation ->
                val callback = PingResultCallback(continuation)
                val task = bh.i_2.b(ph.e_2(wearableAppClient, device, callback))
                val failureListener = PingFailureListener(continuation)
                task.e(ch.c_2(bh.h_2.c.b, failureListener))
            }
        } catch (caughtException: lh.i_2) {
            Logger.error(
                caughtException,
                "HuaweiTalveTorConnector::isAppRunning failed unexpectedly with code " + caughtException.a
            )
        }
        return null
    }

    @Throws(lh.i_2::class)
    suspend fun checkPermission(permission: Permission): Boolean {
        val task = bh.i_2.b(mh.d_2(permissionClient, permission))
        return task.await()
    }

    @Throws(lh.i_2::class)
    suspend fun hasConnectedDevices(): Boolean {
        val task = bh.i_2.b(oh.b_2(deviceClient))
        return task.await()
    }

    suspend fun isAppInstalled(device: Device): HuaweiDevice.DeviceInstallState? {
        if (device.e != 2) {
            return null
        }
        return try {
            val task = bh.i_2.b(ph.d_2(wearableAppClient, device))
            val installed = task.await()
            if (installed) HuaweiDevice.DeviceInstallState.INSTALLED else HuaweiDevice.DeviceInstallState.NOT_INSTALLED
        } catch (caughtException: lh.i_2) {
            val errorCode = caughtException.a
            // Code 13 is expected and logged only at debug level. Any other code also ends in
            // NOT_SUPPORTED but is logged as an error, so a device with e == 2 never gets null.
            if (errorCode == 13) {
                Logger.debug("HuaweiTalveTorConnector::isAppInstalled device " + device.b + " is not supported")
                HuaweiDevice.DeviceInstallState.NOT_SUPPORTED
            } else {
                Logger.error(
                    caughtException,
                    "HuaweiTalveTorConnector::isAppInstalled failed for " + device.b + " (" + device.a + ") unexpected errorCode " + errorCode
                )
                HuaweiDevice.DeviceInstallState.NOT_SUPPORTED
            }
        }
    }
}
