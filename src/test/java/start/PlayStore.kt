package start

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import org.robolectric.Shadows.shadowOf

/**
 * Stands in for the Play Store app on the device (Robolectric has none), as far as the install referrer library asks
 * it: the Play Store is installed, and its install referrer service answers with the referrer given, the one the app
 * was installed through.
 */
object PlayStore {

    fun installedWithReferrer(app: Application, referrer: String) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.vending"
            @Suppress("DEPRECATION")
            versionCode = 80837300
            longVersionCode = 80837300
        })
        // Play services stays absent: its advertising id service can't be bound (Robolectric would hand a null binder)
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        val bind = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, android.content.IntentFilter(bind.action))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, object : IGetInstallReferrerService.Stub() {
            override fun getInstallReferrer(request: Bundle?) = Bundle().apply {
                putString("install_referrer", referrer)
                putLong("referrer_click_timestamp_seconds", 0)
                putLong("install_begin_timestamp_seconds", 0)
            }
        })
    }
}
