/*
 * Reports that the migration wall was shown, with its stage, whether it blocks, and what opened
 * it.
 */
package analytics.migration

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class RenviZaDisplayed(
    private val stage: RenviZaStage,
    private val blocking: Boolean,
    private val source: RenviZaSource
) : AnalyticsEvent("migration wall displayed") {
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        // Sends the enums' string values, not their constant names.
        put(STAGE_KEY, stage.value)
        put(BLOCKING_KEY, blocking)
        put(SOURCE_KEY, source.value)
    }

    companion object {
        private const val STAGE_KEY = "stage"
        private const val BLOCKING_KEY = "blocking"
        private const val SOURCE_KEY = "source"
    }
}
