/*
 * Builds the sorting-change event from the chosen option, which may be null, and the required
 * source of the change.
 */
package app.analytics.settings2

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class SettingsCardListSortingModified(
  private val sortingBy: CardListSortingOption?,
  private val cardListSortingModifiedSource: CardListSortingModifiedSource,
) : AnalyticsEvent("settings card list sorting modified") {

  override fun addProperties(jsonObject: JSONObject): JSONObject {
    // When sortingBy is null, the value put is null, so org.json leaves this key out.
    jsonObject.put("sorting by", sortingBy?.value)
    jsonObject.put("card list sorting modified source", cardListSortingModifiedSource.value)
    return jsonObject
  }
}
