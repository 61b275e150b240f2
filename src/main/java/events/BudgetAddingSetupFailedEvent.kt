package events

import analytics4.AnalyticsEvent
import org.json.JSONObject
import setup.FuActionTaken

/**
 * Tracked when a monthly budget could not be set.
 */
class BudgetAddingSetupFailedEvent(private val action: FuActionTaken) : AnalyticsEvent("pay budget setup failed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.put("action", action.label)
}
