package tracking

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

/**
 * Logs app events to Facebook through one AppEventsLogger created from the given context.
 */
class LastSessionCountFlow(context: Context) {
    private val logger: AppEventsLogger = AppEventsLogger.newLogger(context)

    fun logEvent(parameters: Bundle, eventName: String) {
        logger.logEvent(eventName, parameters)
    }
}
