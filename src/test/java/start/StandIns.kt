package start

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.app.KeyguardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Stands in for a window of the system or of another app on the device that the app starts for a result (Robolectric
 * has none): it does that window's part and the person's there, and gives the result that goes back to the app. The
 * driver asks its [AppDriver.standIns] in turn; a start that one of them answers does not land in
 * [AppDriver.startedElsewhere].
 */
fun interface StandIn {
    /** Does its part for [started] (the intent as the app started it) and returns the result for the app; null where it does not take [started]. */
    fun answer(driver: AppDriver, started: Intent): Instrumentation.ActivityResult?
}

/**
 * Stands in for the system's permission dialog (the package installer's activity for ACTION_REQUEST_PERMISSIONS, which
 * Activity.requestPermissions starts for a result) and for the person who answers it: [allow] grants what the app asked
 * for, else denies it. The app hears back as from the system: the permissions' state changes, and the dialog's result
 * (the permissions asked for and a grant result for each) reaches the activity's onRequestPermissionsResult, or its
 * ActivityResult callback, through its dispatchActivityResult. After a permission's first denial the system has the app
 * show its reason (shouldShowRequestPermissionRationale), after the second no longer (don't ask again).
 */
class PermissionDialog(private val allow: Boolean) : StandIn {
    /** How often the person denied each permission. */
    private val denials = mutableMapOf<String, Int>()

    override fun answer(driver: AppDriver, started: Intent): Instrumentation.ActivityResult? {
        if (started.action != "android.content.pm.action.REQUEST_PERMISSIONS") return null
        val names = started.getStringArrayExtra(NAMES).orEmpty()
        if (allow) shadowOf(driver.app).grantPermissions(*names)
        else {
            shadowOf(driver.app).denyPermissions(*names)
            for (name in names) shadowOf(driver.app.packageManager).setShouldShowRequestPermissionRationale(name, denials.merge(name, 1, Int::plus) == 1)
        }
        driver.events += "asked for ${names.joinToString()}: ${if (allow) "allowed" else "denied"}"
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        return Instrumentation.ActivityResult(Activity.RESULT_OK,
            Intent().putExtra(NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
    }

    private companion object {
        const val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    }
}

/**
 * Stands in for the device's camera app and the person who takes a photo with it: an image-capture request (also one
 * inside a chooser, where the person picks the camera) gets its photo written to the file or uri that the app offers in
 * MediaStore.EXTRA_OUTPUT, and RESULT_OK with no data, as the camera app answers. The photo is the image file [photo],
 * else a plain red picture.
 */
class CameraApp(private val photo: File? = null) : StandIn {
    @Suppress("DEPRECATION")
    override fun answer(driver: AppDriver, started: Intent): Instrumentation.ActivityResult? {
        val capture = if (started.action == Intent.ACTION_CHOOSER) started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) else started
        val target = capture?.takeIf { it.action == MediaStore.ACTION_IMAGE_CAPTURE }?.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT) ?: return null
        driver.app.contentResolver.openOutputStream(target)!!.use { out ->
            photo?.inputStream()?.use { it.copyTo(out) }
                ?: Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, out)
        }
        driver.events += (if (capture !== started) "picked the camera in the chooser; " else "") +
            "the camera took a photo (${photo?.path ?: "a plain red picture"}) and saved it to $target"
        return Instrumentation.ActivityResult(Activity.RESULT_OK, null)
    }
}

/**
 * Stands in for the system's confirm-credential screen (the Settings app's activity for the intent that
 * KeyguardManager.createConfirmDeviceCredentialIntent gives, started for a result) and for the person there: [unlock]
 * confirms the screen lock (RESULT_OK), else cancels (RESULT_CANCELED), as that screen answers. With it the device has
 * a secure screen lock (Robolectric's keyguard has none, and the system then gives no such intent).
 */
class ScreenLock(app: Application, private val unlock: Boolean) : StandIn {
    init {
        shadowOf(app.getSystemService(KeyguardManager::class.java)).run { setIsKeyguardSecure(true); setIsDeviceSecure(true) }
    }

    override fun answer(driver: AppDriver, started: Intent): Instrumentation.ActivityResult? {
        if (started.action != "android.app.action.CONFIRM_DEVICE_CREDENTIAL") return null
        driver.events += "confirm the screen lock: ${started.getCharSequenceExtra("android.app.extra.TITLE")}: " +
            "${started.getCharSequenceExtra("android.app.extra.DESCRIPTION")}: ${if (unlock) "unlocked" else "cancelled"}"
        return Instrumentation.ActivityResult(if (unlock) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
    }
}
