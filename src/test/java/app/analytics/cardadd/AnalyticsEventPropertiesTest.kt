/*
 * Checks the JSON properties written by three analytics types. Enum values become lowercase
 * labels, null fields are left out, provider properties are merged into the card-shared event with
 * its token, and offer placements are written as a JSON array.
 */
package app.analytics.cardadd

import analytics.card.CardShared
import analytics.offerproperties.OfferGroupedProperties
import app.provider.ProviderGroupedProperties
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class AnalyticsEventPropertiesTest {

    @Test
    fun cardAddFailedSendsLabelsAndLeavesNullFieldsOut() {
        // No share token is passed, so the "share token" key must be absent from the JSON.
        val event = CardAddFailedEvent(inputType = CardInputType.URL_SCHEME, errorType = CardAddErrorType.TOKEN_EXPIRED)
        val json = event.addProperties(JSONObject())

        assertEquals("card add failed", event.eventName)
        assertEquals("url scheme", json.getString("input type"))
        assertEquals("token expired", json.getString("error type"))
        assertFalse(json.has("share token"))
    }

    @Test
    fun cardSharedAddsProviderPropertiesAndToken() {
        // The null second argument leaves "provider id" out, while "custom store" is written as
        // true.
        val json = CardShared(ProviderGroupedProperties("Shop", null, true), "tok").addProperties(JSONObject())

        assertEquals("Shop", json.getString("provider"))
        assertEquals(true, json.getBoolean("custom store"))
        assertFalse(json.has("provider id"))
        assertEquals("tok", json.getString("share token"))
    }

    @Test
    fun offerPropertiesWritePlacementsAsArray() {
        val json = JSONObject()
        // The null positional arguments leave their keys out, which the missing "offer url"
        // checks. The two-item list becomes a two-element "placements" array, in order.
        OfferGroupedProperties("1", "/offers/1", null, null, null, null, "T", null, null, listOf("feed", "map"), 0)
            .writeProperties(json)

        assertEquals(2, json.getJSONArray("placements").length())
        assertEquals("feed", json.getJSONArray("placements").getString(0))
        assertFalse(json.has("offer url"))
    }
}
