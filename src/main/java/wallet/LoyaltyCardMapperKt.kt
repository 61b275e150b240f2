/*
 * Converts a LoyaltyCard into a WearDataMap, storing its text fields under fixed keys and turning
 * the logo bitmap and barcode bytes into Assets.
 */
package wallet

import android.graphics.Bitmap
import com.google.android.gms.wearable.Asset
import datalayer.WearDataMap
import java.io.ByteArrayOutputStream
import wallet.WalletCard.LoyaltyCard

/** Serializes this loyalty card into a data map; the logo is sent as a PNG asset. */
fun LoyaltyCard.toDataMap(): WearDataMap =
  WearDataMap().apply {
    putString("identity", identity)
    putInt(sortKey, "sort_ket")
    putString("intent_uri", openOnPhoneIntentUri)
    putString("store_name", name)
    // Description and customerId are written only when non-null, so absence shows as a missing key
    // rather than a null entry.
    description?.let { putString("description", it) }
    putString("barcode_id", barcodeId)
    val bitmapStream = ByteArrayOutputStream()
    // PNG is lossless, so compress ignores the quality value of 0.
    logo.compress(Bitmap.CompressFormat.PNG, 0, bitmapStream)
    data.put("logo", Asset.createFromBytes(bitmapStream.toByteArray()))
    data.put("barcode", Asset.createFromBytes(barcode))
    data.put("is_custom_store", isCustomStore)
    customerId?.let { putString("customer_id", it) }
  }
