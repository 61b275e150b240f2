/*
 * Checks how GiftCardGroupedProperties writes itself into a JSONObject: barcode formats as their
 * enum names, the code length as a number, unset fields left out, and keys already present kept.
 */
package analytics.barcode

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class GiftCardGroupedPropertiesTest {

    @Test
    fun writesBarcodeFormatsByNameAndOmitsUnsetFields() {
        val json = JSONObject()
        GiftCardGroupedProperties(
            inStoreRedemptionBarcodeFormat = BarcodeFormat2.QR_CODE,
            commonRedemptionBarcodeFormat = BarcodeFormat.EAN_13,
            onlineRedemptionCodeLength = 8
        ).writeToJson(json)

        assertEquals("QR_CODE", json.getString("in store redemption barcode format"))
        assertEquals("EAN_13", json.getString("common redemption barcode format"))
        assertEquals(8, json.getInt("online redemption code length"))
        // Exactly three keys are expected, one per field given, so every unset field must write
        // nothing.
        assertEquals(3, json.length())
    }

    @Test
    fun keepsKeysAlreadyInTheObject() {
        val json = JSONObject().put("event", "x")
        GiftCardGroupedProperties(expirationDate = "2030-01-01").writeToJson(json)

        // writeToJson adds to the object it is given; the "event" key put in beforehand survives.
        assertEquals("x", json.getString("event"))
        assertEquals("2030-01-01", json.getString("expiration date"))
    }
}
