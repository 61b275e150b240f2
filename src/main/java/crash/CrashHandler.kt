/*
 * Acts as an uncaught-exception handler that saves a crash report only when some frame in the
 * exception's cause chain passes the AppUtils frame check, then always hands the exception to the
 * previous handler. Separately, uploadReports reads saved report files from the instrumentation
 * cache directory, keeps the valid ones, sorts them with CrashReportComparator and posts at most
 * five as a JSON array.
 */
package crash

import app.input2.AppUtils
import app.misc.MapUtils
import instrumentation.CategoryListAction
import instrumentation.CrashLogger
import instrumentation.CrashReportFile
import instrumentation.CrashReportFile.CrashReportType
import java.io.File
import kotlin.math.min
import org.json.JSONArray

class CrashHandler(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    companion object {
        /**
         * Being lateinit, reading it before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: CrashHandler

        fun uploadReports() {
            if (MapUtils.isDisabled()) {
                return
            }
            // A missing cache directory or a failed listing becomes an empty list, so an empty
            // array is still posted.
            val crashReports: List<CrashReportFile> = (AppUtils.getInstrumentCacheDir()
                ?.listFiles(
                    CategoryListAction()
                )?.toList() ?: listOf<File>())
                .map { CrashReportFile.fromFile(it) }
                .filter { it.isValid() }
                .sortedWith(CrashReportComparator())
            val crashReportsData =
                JSONArray()
            // Only the first five sorted reports are sent.
            for (j in 0 until min(
                crashReports.size,
                5
            )) {
                crashReportsData.put(crashReports[j])
            }
            AppUtils.postInstrumentData(
                "crash_reports",
                crashReportsData,
                ApiKey(crashReports)
            )
        }
    }

    override fun uncaughtException(thread: Thread, e: Throwable) {
        // Walk the cause chain and record the crash only if one of the frames matches.
        var handlerError = false
        var j: Throwable? = e
        var k: Throwable? = null
        while (j != null) {
            // Stops when a throwable's cause is the throwable itself, which would otherwise loop
            // forever.
            if (j === k) {
                break
            }
            for (traceElem in j.stackTrace) {
                if (AppUtils.isFacebookFrame(traceElem)) {
                    handlerError = true
                    break
                }
            }
            if (handlerError) {
                break
            }
            k = j
            j = j.cause
        }
        if (handlerError) {
            CrashLogger.log(e)
            CrashReportFile.create(e,
                CrashReportType.CrashReport
            ).save()
        }
        // This runs whether or not a report was saved, so the previous handler's behaviour is
        // kept; with no previous handler nothing more happens here.
        defaultHandler?.uncaughtException(thread, e)
    }
}
