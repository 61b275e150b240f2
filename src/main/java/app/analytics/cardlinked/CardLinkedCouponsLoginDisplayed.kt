/*
 * Analytics event for showing the card-linked coupons login. Its properties come only from the
 * provider and card property groups. Each group writes its own fields into the same event JSON,
 * provider first.
 */
package app.analytics.cardlinked

import analytics4.AnalyticsEvent
import card.CardGroupedProperties
import org.json.JSONObject
import analytics.provider.ProviderGroupedProperties

data class CardLinkedCouponsLoginDisplayed(val providerGroupedProperties: ProviderGroupedProperties,
                                           val cardGroupedProperties: CardGroupedProperties) :
        AnalyticsEvent("card linked coupons login displayed") {

    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeTo(json)
        cardGroupedProperties.writeTo(json)
        return json
    }

}
