package app.asset

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import app.logging.Logger2
import d6.ClassLoaderAnchor

/**
 * Whether the current process is the application's main process.
 */
fun Context.isMainProcess(): Boolean {
    fun getProcessName(): String? {
        // first try and use the official API, which only exists from Android P (28)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }

        try {
            // use hidden api to get the name
            val activityThread = Class.forName("android.app.ActivityThread", false, ClassLoaderAnchor::class.java.classLoader)
            val method = activityThread.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            // A null result throws at !!, and the catch below turns that into the fallback path.
            val result = method.invoke(null)!!
            if (result is String) return result
        } catch (t: Throwable) {
            Logger2.warn(t, "ContextExt: Unable to check ActivityThread for processName")
        }

        val pid = android.os.Process.myPid()
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Last resort: find our own pid among the running processes; the list itself may be null.
        manager.runningAppProcesses?.find {
            it.pid == pid
        }?.apply {
            return processName
        }

        return null
    }

    // A null process name never matches, so an unknown process counts as not main.
    return getProcessName() == applicationInfo.processName
}
