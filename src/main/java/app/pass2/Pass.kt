/*
 * Holds one pass: its raw JSON, optional decoded images and translations, with identity fields,
 * kind and kind-specific section read lazily from the JSON on first access.
 */
package app.pass2

import android.graphics.Bitmap
import app.analytics.events2.PassTranslations
import app.pass.PassType
import org.json.JSONObject

class Pass(
    // original pass json from pkpass
    val json: JSONObject,

    val logo: Bitmap?,

    val background: Bitmap?,

    val icon: Bitmap?,

    val footer: Bitmap?,

    val strip: Bitmap?,

    val thumbnail: Bitmap?,

    val translations: PassTranslations?
) {
    /**
     * optString gives an empty string rather than null when a key is absent.
     */
    val passTypeIdentifier : String by lazy { json.optString("passTypeIdentifier") }
    val serialNumber : String by lazy { json.optString("serialNumber") }
    val description : String by lazy { json.optString("description") }

    /**
     * The first key found in this order wins, so a JSON holding both boardingPass and coupon
     * counts as a boarding pass; none of them gives GENERIC.
     */
    val passType : PassType by lazy {
        when{
            json.has("boardingPass") -> PassType.BOARDING_PASS
            json.has("storeCard") -> PassType.STORE_CARD
            json.has("eventTicket") -> PassType.EVENT_TICKET
            json.has("coupon") -> PassType.COUPON
            else -> PassType.GENERIC
        }
    }

    /**
     * getJSONObject throws JSONException if the key is absent or not an object, as for GENERIC
     * with no generic entry; the error appears on first access.
     */
    val typeJson : JSONObject by lazy { when(passType){
        PassType.BOARDING_PASS -> json.getJSONObject("boardingPass")
        PassType.STORE_CARD -> json.getJSONObject("storeCard")
        PassType.EVENT_TICKET -> json.getJSONObject("eventTicket")
        PassType.COUPON -> json.getJSONObject("coupon")
        PassType.GENERIC -> json.getJSONObject("generic")
    } }

    override fun toString(): String {
        return "Pass(" + description.take(64) + ")"
    }
}
