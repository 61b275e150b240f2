/*
 * Checks whether the system lists this app's own process as not responding and, if so, saves the
 * main thread's current stack as a report through CategoryListBodyContent.Factory. Each frame
 * becomes one string in a JSON array, and that array's text is both the report body and the key
 * for skipping repeats. The lastTrace field carries that key between calls. Any throwable is
 * passed to FensaTixHandler.handleThrowable instead of escaping.
 */
package app.anr

import android.app.ActivityManager
import android.os.Looper
import app.crash.FensaTixHandler
import app.input2.AppUtils
import instrumentation.CategoryListBodyContent
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

internal object AnrDetector {

  /**
   * Compared against each error-state entry so that only entries for this app's uid are handled.
   */
  val uid = android.os.Process.myUid()
  val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
  /**
   * Only the most recent trace is remembered, so traces A, B, A save A twice.
   */
  var lastTrace = ""
  val reporter = BackPressedReference()

  fun checkForAnr(activityManager: ActivityManager) {
    if (FensaTixHandler.isCrashing(AnrDetector::class.java)) {
      return
    }
    try {
      // A null list ends the check at once.
      val processErrorState = activityManager.processesInErrorState ?: return
      for (info in processErrorState) {
        if (info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && info.uid == uid) {
          // The stack is read when this check runs, not when the process stopped responding.
          val thread = Looper.getMainLooper().thread
          val stackTrace = thread.stackTrace

          val jsonArray = JSONArray()
          for (stackTurn in stackTrace) {
            jsonArray.put(stackTurn.toString())
          }

          val trace = jsonArray.toString()
          // Report each distinct main-thread trace only once
          if (trace != lastTrace && AppUtils.hasNonCodelessCaller(thread)) {
            // Set before the report is saved, so if save throws, the same trace is not saved on a
            // later call.
            lastTrace = trace

            val anrReport = CategoryListBodyContent.Factory.create(info.shortMsg, trace)
            anrReport.save()
          }
        }
      }
    } catch (t: Throwable) {
      FensaTixHandler.handleThrowable(AnrDetector::class.java, t)
    }
  }
}
