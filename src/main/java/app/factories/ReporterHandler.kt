package app.factories

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.analytics.events.ReportableEvent
import app.logging.info
import app.logging.warning

/**
 * This class is a Handler wrapper for a individual receiver of [ReportableEvents][ReportableEvent].
 * The events are handed to the inner [reporter] on the thread of the given looper.
 */
class ReporterHandler(
    private val reporter: Reporter,
    looper: Looper
) : Handler(looper) {

  /**
   * Runs on the looper's thread one message at a time, so a reporter never gets two callbacks at
   * once.
   */
  override fun handleMessage(msg: Message) {
    // The event picks the Reporter callback. Other objects are logged and dropped, not thrown.
    when (val obj: Any? = msg.obj) {
      is ReportableEvent -> obj.report(reporter)
      is ReporterHub.InitEvent -> {
        reporter.initialize()
        info("init event forwarded to $reporter")
      }
      else -> warning("unknown obj; $obj")
    }
  }
}
