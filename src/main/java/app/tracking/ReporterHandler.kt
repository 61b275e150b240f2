/*
 * Runs on one reporter's looper. An AnalyticsEvent is asked to report itself to the reporter,
 * ReporterHub's InitEvent triggers onCreated, and any other message object is logged as an error
 * and dropped.
 */
package app.tracking

import analytics.events.AnalyticsEvent
import android.os.Handler
import android.os.Looper
import android.os.Message
import logging.Logger

class ReporterHandler(
    private val reporter: AnalyticsReporter,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        when (val obj = msg.obj) {
            is AnalyticsEvent -> obj.report(reporter)
            is ReporterHub.InitEvent -> {
                reporter.onCreated()
                Logger.Companion.info("init event forwarded to $reporter")
            }

            else -> Logger.Companion.error("unknown obj; ${obj.toString()}")
        }
    }
}
