/*
 * Declares the factory of named performance traces and the enums that name them and their
 * attributes, and keeps one lazily built provider for the app.
 */
package perf

import android.content.Context

/**
 * Starts performance metrics for named traces; getInstance gives the one provider of the app.
 */
interface PerfProvider {

    fun createMetric(traceName: TraceName, attributes: Map<AttributeKey, AttributeValue>): PerfMetric

    enum class TraceName {
        APPLICATION_ON_CREATE,
        APP_LAUNCH_TILL_CARD_LIST_DRAW
    }

    enum class AttributeKey {
        SIDE_EFFECTS
    }

    enum class AttributeValue(val value: String) {
        YES("yes"),
        NO("no")
    }

    companion object {
        @Volatile
        private var instance: PerfProvider? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance is set, and
         * the second check stops two threads from each building a TraceFactory.
         */
        fun getInstance(context: Context): PerfProvider =
            instance ?: synchronized(this) {
                // The application context keeps the singleton from holding on to an activity.
                instance ?: TraceFactory(context.applicationContext).also { instance = it }
            }
    }
}
