/*
 * Records advanced account settings being shown, adding no properties to the JSON.
 */
package account.settings2

import analytics4.AnalyticsEvent
import org.json.JSONObject

class AccountAdvancedSettingsDisplayedEvent: AnalyticsEvent("account advanced settings displayed") {
	override fun addProperties(properties: JSONObject) = properties
}
