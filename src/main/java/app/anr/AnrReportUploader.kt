/*
 * Loads the ANR report files that AnrLogFilter accepts in the instrument cache directory and keeps
 * those that pass isValid. It orders them with ReportComparator and posts up to five under
 * "anr_reports" through AppUtils.postInstrumentData. It does nothing when isCrashing or
 * MapUtils.isDisabled returns true.
 */
package app.anr

import app.crash.FensaTixHandler
import app.input2.AppUtils
import app.misc.MapUtils
import instrumentation.AnrLogFilter
import instrumentation.CategoryListBodyContent
import org.json.JSONArray
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

internal object AnrReportUploader {

  val uploading = AtomicBoolean(false)

  fun uploadReports() {
    if (FensaTixHandler.isCrashing(AnrReportUploader::class.java)) {
      return
    }
    try {
      if (MapUtils.isDisabled()) {
        return
      }
      val directory = AppUtils.getInstrumentCacheDir()
      // A null directory or a null listing becomes an empty array, so an empty report array is
      // still posted.
      val listFiles: Array<File> = directory?.listFiles(AnrLogFilter()) ?: emptyArray()

      val reports = listFiles.map { CategoryListBodyContent.Factory.load(it) }.filter { it.isValid() }

      val validReports =  reports.sortedWith(ReportComparator())

      // At most five reports are sent at once
      val reportArray = JSONArray()
      // With eight valid reports, indices 0 through 4 are sent. With three, all are sent.
      for (i in 0 until validReports.size.coerceAtMost(5)) {
        reportArray.put(validReports[i])
      }

      // JobStateValue is given every valid report, not only the ones posted.
      AppUtils.postInstrumentData("anr_reports", reportArray, JobStateValue(validReports))
    } catch (t: Throwable) {
      FensaTixHandler.handleThrowable(AnrReportUploader::class.java, t)
    }
  }
}
