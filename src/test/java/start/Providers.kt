package start

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.app.Service
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Does what the system does when the app's process starts and Robolectric does not: creates the content providers
 * that the manifest declares (highest initOrder first), and gives the service that Firebase binds to its binder
 * (Robolectric answers a bind with none). (The app's main process is named by the manifest, before the Application is
 * created.)
 */
fun startProviders(app: Application) {
    val sessions = Class.forName("com.google.firebase.sessions.SessionLifecycleService").asSubclass(Service::class.java)
    val intent = Intent(app, sessions).setAction(Process.myPid().toString()).setPackage(app.packageName)
    val binder = Robolectric.buildService(sessions, intent).create().get().onBind(intent)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, sessions), binder)
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        .sortedByDescending { it.initOrder }
        // ML Kit keeps its context in a static that outlives each test's application (Robolectric reuses its
        // sandbox): it is made once, as the provider refuses a second start
        .filter { it.name != "com.google.mlkit.common.internal.MlKitInitProvider" || !mlKitStarted.also { mlKitStarted = true } }
        .forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
}

private var mlKitStarted = false
