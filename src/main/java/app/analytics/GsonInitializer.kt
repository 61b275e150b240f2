/*
 * Provides the Gson instance that AnalyticsPropertyReporter creates lazily, with one builder field
 * set before create().
 */
package app.analytics

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object GsonInitializer : () -> Gson {
    override fun invoke(): Gson =
        GsonBuilder()
            .apply { i = true }
            .create()
}
