/*
 * Defines the analytics event for the notes screen being shown; its property step has the card
 * group, then the provider group, write into the caller's JSON object and returns that object.
 */
package app.analytics.notes

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

public data class NotesScreenDisplayed(

    public val cardGroupedProperties: CardGroupedProperties,

    public val providerGroupedProperties: ProviderGroupedProperties,

    ) : AnalyticsEvent(eventName = "notes screen displayed") {

    override fun addProperties(propertiesJson: JSONObject): JSONObject {
        cardGroupedProperties.writeTo(propertiesJson)
        providerGroupedProperties.writeJson(propertiesJson)
        return propertiesJson
    }

}
