/*
 * Names a logout-confirmation-cancelled event that adds no properties, returning the given JSON
 * object unchanged.
 */
package analytics.accountlogout

import analytics4.AnalyticsEvent
import org.json.JSONObject

class AccountLogoutConfirmationCancelled : AnalyticsEvent("account logout confirmation cancelled") {
  override fun addProperties(jsonObject: JSONObject): JSONObject {
    return jsonObject
  }
}
