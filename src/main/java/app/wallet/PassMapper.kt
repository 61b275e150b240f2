package app.wallet

import android.graphics.Bitmap
import app.wallet.WalletPass.Pass
import com.google.android.gms.wearable.Asset
import java.io.ByteArrayOutputStream
import pass.field.PassField
import x6.k_2

/**
 * Same keys as LoyaltyCard.toDataMap for shared values, plus colors, field lists and transit type.
 * Throws NullPointerException when barcode is null.
 */
fun Pass.toDataMap(): k_2 {
    return k_2().also { map ->
        description?.also { map.d("description", it) }

        map.d("identity", identity)
        map.c(sortKey, "sort_ket")
        map.d("intent_uri", openOnPhoneIntentUri)

        // The logo is sent as PNG-encoded bytes.
        val stream = ByteArrayOutputStream()
        logo.compress(Bitmap.CompressFormat.PNG, 0, stream)
        val bytes = stream.toByteArray()
        val asset = Asset.createFromBytes(bytes)
        map.a.put("logo", asset)

        map.d("logo_text", name)

        val barcodeData = barcode!!
        map.a.put("barcode", Asset.createFromBytes(barcodeData))
        map.d("barcode_id", barcodeId)

        // Each field list becomes an ArrayList of maps in list order; an empty list gives an empty
        // ArrayList.
        map.a.put("header_fields", headerFields.toFieldDataMaps())
        map.a.put("auxilary_fields", auxiliaryFields.toFieldDataMaps())
        map.a.put("primary_fields", primaryFields.toFieldDataMaps())
        map.a.put("secondary_fields", secondaryFields.toFieldDataMaps())

        map.c(backgroundColor, "background_color")
        map.c(foregroundColor, "foreground_color")
        map.c(labelColor, "label_color")

        transitType?.also { map.d("transit_type", transitType) }
    }
}

/**
 * Null attributes are left out of each map; is_relative is always written.
 */
private fun List<PassField>.toFieldDataMaps(): ArrayList<k_2> {
    return map { field ->
        k_2().also { map ->
            field.dateStyle?.also { map.d("date_style", it) }
            field.timeStyle?.also { map.d("time_style", it) }
            map.a.put("is_relative", field.isRelative)
            field.currencyCode?.also { map.d("currency_code", it) }
            field.numberStyle?.also { map.d("number_style", it) }
            field.key?.also { map.d("key", it) }
            field.label?.also { map.d("label", it) }
            field.textAlignment?.also { map.d("text_alignment", it) }
            // Left out when formatValue returns null.
            field.formatValue()?.also { map.d("value", it) }
            field.changeMessage?.also { map.d("change_message", it) }
        }
    }.let {
        // Copied because map yields a List and the return type is ArrayList.
        ArrayList(it)
    }
}
