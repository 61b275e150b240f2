package app.wallet

import android.graphics.Bitmap
import app.wallet.WalletPass.LoyaltyCard
import com.google.android.gms.wearable.Asset
import java.io.ByteArrayOutputStream
import x6.k_2

/**
 * Null description and customerId are left out, but intent_uri is stored even when null. Throws
 * NullPointerException when barcode is null.
 */
fun LoyaltyCard.toDataMap(): k_2 {
    return k_2().also { map ->
        map.d("identity", identity)
        map.c(sortKey, "sort_ket")
        map.d("intent_uri", openOnPhoneIntentUri)
        map.d("store_name", name)
        description?.also { map.d("description", it) }
        map.d("barcode_id", barcodeId)

        // The logo is sent as PNG-encoded bytes.
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 0 is ignored.
        logo.compress(Bitmap.CompressFormat.PNG, 0, stream)
        val bytes = stream.toByteArray()
        val asset = Asset.createFromBytes(bytes)
        map.a.put("logo", asset)

        val barcodeData = barcode!!
        map.a.put("barcode", Asset.createFromBytes(barcodeData))

        map.a.put("is_custom_store", isCustomStore)

        customerId?.also { map.d("customer_id", it) }
    }
}
