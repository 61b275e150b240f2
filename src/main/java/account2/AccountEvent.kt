/*
 * Analytics event whose name depends on kind: 1 selects the migration-wall reminder name and every
 * other value selects logout, with no properties added.
 */
package account2

import analytics4.AnalyticsEvent
import org.json.JSONObject

class AccountEvent(val kind: Int) : AnalyticsEvent(
    when (kind) {
        1 -> "migration wall remind me clicked"
        else -> "account logout clicked"
    }
) {
    override fun addProperties(json: JSONObject): JSONObject = json
}
