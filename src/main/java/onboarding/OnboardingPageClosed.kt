/*
 * Analytics event recording how long an onboarding page stayed visible and which page number was
 * closed.
 */
package onboarding

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class OnboardingPageClosed(val visibilityDuration: Double, val pageNumber: Int) : AnalyticsEvent("onboarding page closed") {

  override fun addProperties(json: JSONObject) = json.apply {
    put("visibility duration", visibilityDuration)
    put("page number", pageNumber)
  }
}
