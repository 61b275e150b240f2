/*
 * Converts a Pass into a WearDataMap that uses the same keys as the loyalty-card mapping for
 * shared values and adds colors, transit type and four field groups. toFieldDataMaps, called once
 * per group, turns each list of PassField entries into a list of nested maps.
 */
package wallet

import android.graphics.Bitmap
import com.google.android.gms.wearable.Asset
import datalayer.WearDataMap
import java.io.ByteArrayOutputStream
import passfield.PassField
import wallet.WalletCard.Pass

/** Serializes this pass into a data map; the logo is sent as a PNG asset. */
fun Pass.toDataMap(): WearDataMap =
  WearDataMap().apply {
    // Optional values such as description and transit type are skipped when null, which leaves
    // their keys absent.
    description?.let { putString("description", it) }
    putString("identity", identity)
    putInt(sortKey, "sort_ket")
    putString("intent_uri", openOnPhoneIntentUri)
    val byteStream = ByteArrayOutputStream()
    logo.compress(Bitmap.CompressFormat.PNG, 0, byteStream)
    data.put("logo", Asset.createFromBytes(byteStream.toByteArray()))
    putString("logo_text", name)
    data.put("barcode", Asset.createFromBytes(barcode))
    putString("barcode_id", barcodeId)
    data.put("header_fields", headerFields.toFieldDataMaps())
    data.put("auxilary_fields", auxiliaryFields.toFieldDataMaps())
    data.put("primary_fields", primaryFields.toFieldDataMaps())
    data.put("secondary_fields", secondaryFields.toFieldDataMaps())
    putInt(backgroundColor, "background_color")
    putInt(foregroundColor, "foreground_color")
    putInt(labelColor, "label_color")
    transitType?.let { putString("transit_type", it) }
  }

/**
 * Keeps list order and returns an empty ArrayList for an empty input, because map builds a List
 * that is then copied into an ArrayList to match the return type.
 */
fun List<PassField>.toFieldDataMaps(): ArrayList<WearDataMap> = map { field ->
  WearDataMap().apply {
    field.dateStyle?.let { putString("date_style", it) }
    field.timeStyle?.let { putString("time_style", it) }
    // is_relative is the only per-field entry written unconditionally, and every other attribute
    // is left out when null.
    data.put("is_relative", field.isRelative)
    field.currencyCode?.let { putString("currency_code", it) }
    field.numberStyle?.let { putString("number_style", it) }
    field.key?.let { putString("key", it) }
    field.label?.let { putString("label", it) }
    field.textAlignment?.let { putString("text_alignment", it) }
    field.formattedValue?.let { putString("value", it) }
    field.changeMessage?.let { putString("change_message", it) }
  }
}.let(::ArrayList)
