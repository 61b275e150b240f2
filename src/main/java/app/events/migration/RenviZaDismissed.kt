/*
 * Builds the "migration wall dismissed" analytics event, which records the stage in which the
 * dismissal happened.
 */
package app.events.migration

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class RenviZaDismissed(
    val stage: MigrationStage
) : AnalyticsEvent(eventName = ANALYTIC_NAME) {

    override fun addProperties(json: JSONObject): JSONObject {
        return json.apply {
            // Sends the lowercase value, such as "signup", not the constant name.
            put("stage", stage.value)
        }
    }

    companion object {
        private const val ANALYTIC_NAME = "migration wall dismissed"
    }
}
