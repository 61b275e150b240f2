/*
 * Decides whether code is running in the app's default process by comparing the current process
 * name with the application's processName. It uses the platform call on Android P and later. On
 * older devices it first reads the name by reflection and, if that yields no String or throws,
 * falls back to matching this pid among running processes.
 */
package app.imagery

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import logging.Logger
import app.preferences.UserPreferences

fun Context.isMainProcess(): Boolean {
    val activityProcessName =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            // Using the same technique as Application.getProcessName() for older devices
            try {
                @SuppressLint("PrivateApi")
                val classLoader = Class.forName(
                    "android.app.ActivityThread",
                    false,
                    UserPreferences::class.java.classLoader
                )
                val declaredMethod = classLoader.getDeclaredMethod("currentProcessName")
                declaredMethod.isAccessible = true
                // A null result throws here and is caught below, sending control to the pid-based
                // fallback.
                val invoked = declaredMethod.invoke(null)!!
                if (invoked is String) {
                    return (invoked as? String) == applicationInfo.processName
                }
            } catch (t: Throwable) {
                Logger.warn(t, "ContextExt: Unable to check ActivityThread for processName")
            }

            val pid = Process.myPid()
            val mActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Null when the pid is not listed, which makes the final comparison false.
            mActivityManager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        }

    return activityProcessName == applicationInfo.processName
}
