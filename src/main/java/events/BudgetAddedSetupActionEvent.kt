package events

import analytics4.AnalyticsEvent
import org.json.JSONObject
import setup.FuActionTaken

/**
 * Tracked when a monthly budget was set or removed.
 */
class BudgetAddedSetupActionEvent(private val action: FuActionTaken) : AnalyticsEvent("pay budget setup action") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.put("action", action.label)
}
