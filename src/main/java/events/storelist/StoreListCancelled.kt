/*
 * Builds the "store list cancelled" analytics event by copying three fields of the
 * store-list-closed property group into the given JSONObject under fixed keys and returning that
 * object.
 */
package events.storelist

import analytics4.AnalyticsEvent
import app.store.list.StoreListClosedGroupedProperties
import org.json.JSONObject

public data class StoreListCancelled(
  val storeListClosedGroupedProperties: StoreListClosedGroupedProperties
) : AnalyticsEvent("store list cancelled") {
  override fun addProperties(writer: JSONObject): JSONObject {
    writer.put("has searched", storeListClosedGroupedProperties.hasSearched)
    writer.put("search term", storeListClosedGroupedProperties.searchTerm)
    writer.put("has scrolled", storeListClosedGroupedProperties.hasScrolled)
    return writer
  }
}
