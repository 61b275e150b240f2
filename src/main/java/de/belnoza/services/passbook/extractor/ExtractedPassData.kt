/*
 * Holds the contents unpacked from one pass archive: the parsed pass.json object, six optional
 * images and optional translations. Header fields and the pass type are read from the JSON on
 * first access and then cached by lazy delegates.
 */
package de.belnoza.services.passbook.extractor

import android.graphics.Bitmap

import de.belnoza.services.passbook.PassType
import de.belnoza.services.passbook.model.PassTranslations

import org.json.JSONObject

class ExtractedPassData(
    val jsonObject: JSONObject,
    val logo: Bitmap?,
    val backgroundImage: Bitmap?,
    val icon: Bitmap?,
    val footerImage: Bitmap?,
    val stripImage: Bitmap?,
    val thumbnail: Bitmap?,
    val translations: PassTranslations?
) {
    // these fields are read lazily from the pass.json file
    val passTypeIdentifier: String by lazy {
        // optString yields an empty string rather than throwing when the key is absent.
        jsonObject.optString("passTypeIdentifier")
    }
    val serialNumber: String by lazy {
        jsonObject.optString("serialNumber")
    }
    val description: String by lazy {
        jsonObject.optString("description")
    }

    // the first known pass type key found in the pass.json
    // decides the type, eg storeCard, eventTicket, ...
    val passType: PassType by lazy {
        // Order matters when several type keys are present: a JSON holding both boardingPass-style
        // and coupon keys resolves to BoardingPass.
        when {
            jsonObject.has(PassType.BoardingPass.key) -> PassType.BoardingPass
            jsonObject.has(PassType.StoreCard.key) -> PassType.StoreCard
            jsonObject.has(PassType.EventTicket.key) -> PassType.EventTicket
            jsonObject.has(PassType.Coupon.key) -> PassType.Coupon
            else -> PassType.Generic
        }
    }

    /**
     * getJSONObject throws JSONException if the chosen key is missing or not an object, including
     * for Generic.
     */
    val passTypeObject: JSONObject by lazy {
        when (passType) {
            PassType.BoardingPass -> jsonObject.getJSONObject(PassType.BoardingPass.key)
            PassType.Coupon -> jsonObject.getJSONObject(PassType.Coupon.key)
            PassType.EventTicket -> jsonObject.getJSONObject(PassType.EventTicket.key)
            PassType.Generic -> jsonObject.getJSONObject(PassType.Generic.key)
            PassType.StoreCard -> jsonObject.getJSONObject(PassType.StoreCard.key)
        }
    }

    /**
     * Keeps log output short by cutting the description to 64 characters.
     */
    override fun toString() = "Pass(${description.take(64)})"
}
