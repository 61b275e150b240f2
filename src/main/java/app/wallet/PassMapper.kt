/*
 * Flattens a wallet Pass into a Wearable DataMap under fixed string keys. Strings, ints and colors
 * go in as they are, the logo and barcode become byte Assets, and each field list becomes an
 * ArrayList of nested DataMaps. Nullable strings are put only when present, so a reader finds no
 * key rather than a stored null.
 */
package app.wallet

import android.graphics.Bitmap
import app.wallet.WalletPass.Pass
import com.google.android.gms.wearable.Asset
import java.io.ByteArrayOutputStream
import pass.field.PassField
import com.google.android.gms.wearable.DataMap

fun Pass.toDataMap(): DataMap {
    return DataMap().also { map ->
        description?.also { map.putString("description", it) }

        map.putString("identity", identity)
        map.putInt("sort_ket", sortKey)
        openOnPhoneIntentUri?.also { map.putString("intent_uri", it) }

        // The logo is sent as PNG-encoded bytes.
        val stream = ByteArrayOutputStream()
        // Quality 0 is passed, but PNG is lossless, so Bitmap.compress ignores it and the image
        // keeps full detail.
        logo.compress(Bitmap.CompressFormat.PNG, 0, stream)
        val bytes = stream.toByteArray()
        val asset = Asset.createFromBytes(bytes)
        map.putAsset("logo", asset)

        map.putString("logo_text", name)

        // A null barcode throws NullPointerException here, after the earlier keys have been put.
        val barcodeData = barcode!!
        map.putAsset("barcode", Asset.createFromBytes(barcodeData))
        barcodeId?.also { map.putString("barcode_id", it) }

        map.putDataMapArrayList("header_fields", headerFields.toFieldDataMaps())
        map.putDataMapArrayList("auxilary_fields", auxiliaryFields.toFieldDataMaps())
        map.putDataMapArrayList("primary_fields", primaryFields.toFieldDataMaps())
        map.putDataMapArrayList("secondary_fields", secondaryFields.toFieldDataMaps())

        map.putInt("background_color", backgroundColor)
        map.putInt("foreground_color", foregroundColor)
        map.putInt("label_color", labelColor)

        transitType?.also { map.putString("transit_type", transitType) }
    }
}

/**
 * Turns each PassField into its own DataMap in list order, then copies the result into the
 * ArrayList that putDataMapArrayList takes; an empty list gives an empty ArrayList.
 */
private fun List<PassField>.toFieldDataMaps(): ArrayList<DataMap> {
    return map { field ->
        DataMap().also { map ->
            field.dateStyle?.also { map.putString("date_style", it) }
            field.timeStyle?.also { map.putString("time_style", it) }
            // is_relative is always written, unlike the optional strings around it.
            map.putBoolean("is_relative", field.isRelative)
            field.currencyCode?.also { map.putString("currency_code", it) }
            field.numberStyle?.also { map.putString("number_style", it) }
            field.key?.also { map.putString("key", it) }
            field.label?.also { map.putString("label", it) }
            field.textAlignment?.also { map.putString("text_alignment", it) }
            // The value key holds the field's formatted text and is left out when formatValue
            // returns null.
            field.formatValue()?.also { map.putString("value", it) }
            field.changeMessage?.also { map.putString("change_message", it) }
        }
    }.let {
        ArrayList(it)
    }
}
