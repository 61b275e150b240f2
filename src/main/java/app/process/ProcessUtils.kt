/*
 * Gives process identity for the app. The current process name comes from the newest API the
 * device supports. The list of running processes that share the app's uid is turned into
 * ProcessInfo values. A helper builds a single ProcessInfo from a name with zero defaults.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import model.ProcessInfo

object ProcessUtils {

    fun currentProcessName(): String {
        // On API 33 and later Process.myProcessName is used. From API 28
        // Application.getProcessName is used. Older devices get an empty string.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Process.myProcessName()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName() ?: ""
        } else {
            ""
        }
    }

    fun getSameUidProcesses(context: Context): ArrayList<ProcessInfo> {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list yields an empty list. Null entries are
        // dropped before the uid filter.
        return activityManager?.runningAppProcesses.orEmpty().filterNotNull()
            .filter { it.uid == uid }
            .mapTo(ArrayList(), {
                val builder = ProcessInfo.Builder()
                // A single entry with a null name throws and aborts the whole list.
                builder.processName = it.processName ?: throw NullPointerException("Null processName")
                builder.pid = it.pid
                builder.importance = it.importance
                // The comparison is with the manifest's default process name, not the caller's
                // process. A call from a secondary process still marks the default process as
                // current.
                builder.isCurrent = it.processName == processName
                builder.build()
            })
    }

    fun createProcessInfo(
        name: String,
        pid: Int = 0,
        importance: Int = 0
    ): ProcessInfo {
        val builder = ProcessInfo.Builder()
        builder.processName = name
        builder.pid = pid
        builder.importance = importance
        // Always false, whatever name is given.
        builder.isCurrent = false
        return builder.build()
    }
}
