/*
 * Holds one page's details and writes them as four keys into a JSONObject the caller passes in.
 */
package app.analytics.carousel2

import org.json.JSONObject

data class RenroNiaPageGroupedProperties(
  private val pageNumber: Int,
  private val pageTitle: String?,
  private val customButtonText: String?,
  private val buttonUrl: String?,
) {
  /**
   * With org.json, putting a null value removes that key, so a null title, button text or url
   * leaves no entry.
   */
  fun fillJson(jsonObject: JSONObject) {
    jsonObject.put("page number", pageNumber)
    jsonObject.put("page title", pageTitle)
    jsonObject.put("custom button text", customButtonText)
    jsonObject.put("button url", buttonUrl)
  }
}
