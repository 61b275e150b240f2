/*
 * Analytics event for an opened browser page: it writes the grouped browser properties and the
 * full page URL into the outgoing JSON, and builds equality, hashing and text from those same two
 * values.
 */
package analytics.browser

import analytics4.AnalyticsEvent
import app.events.browser.BrowserGroupedProperties
import org.json.JSONObject

class BrowserOpenedEvent(
  private val browserGroupedProperties: BrowserGroupedProperties,
  private val fullPageUrl: String,
) : AnalyticsEvent("browser opened") {

  override fun addProperties(json: JSONObject): JSONObject =
    json.apply {
      // Grouped properties go in first, so the URL put below wins if a key clashes.
      browserGroupedProperties.addProperties(json)
      put("full page url", fullPageUrl)
    }

  override fun equals(other: Any?): Boolean =
    if (this === other) true
    else if (other !is BrowserOpenedEvent) false
    else if (browserGroupedProperties != other.browserGroupedProperties) false
    else fullPageUrl == other.fullPageUrl

  override fun hashCode(): Int =
    31 * browserGroupedProperties.hashCode() + fullPageUrl.hashCode()

  override fun toString(): String =
    "BrowserOpened(" +
        "browserGroupedProperties=$browserGroupedProperties, " +
        "fullPageUrl=$fullPageUrl)"
}
