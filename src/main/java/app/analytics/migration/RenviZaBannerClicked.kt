/*
 * An event whose only property is the stage's string value, written under "stage".
 */
package app.analytics.migration

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class RenviZaBannerClicked(val stage: RenviZaStage) :
    AnalyticsEvent("migration wall banner clicked") {
    override fun addProperties(json: JSONObject): JSONObject =
        json.put("stage", stage.value)
}
