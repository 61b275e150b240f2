package app.wallet

import android.graphics.Bitmap
import app.wallet.WalletPass.LoyaltyCard
import com.google.android.gms.wearable.Asset
import java.io.ByteArrayOutputStream
import com.google.android.gms.wearable.DataMap

/**
 * Null description, intent_uri and customerId are left out (a reader gets null for them either
 * way). Throws NullPointerException when barcode is null.
 */
fun LoyaltyCard.toDataMap(): DataMap {
    return DataMap().also { map ->
        map.putString("identity", identity)
        map.putInt("sort_ket", sortKey)
        openOnPhoneIntentUri?.also { map.putString("intent_uri", it) }
        map.putString("store_name", name)
        description?.also { map.putString("description", it) }
        map.putString("barcode_id", barcodeId)

        // The logo is sent as PNG-encoded bytes.
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 0 is ignored.
        logo.compress(Bitmap.CompressFormat.PNG, 0, stream)
        val bytes = stream.toByteArray()
        val asset = Asset.createFromBytes(bytes)
        map.putAsset("logo", asset)

        val barcodeData = barcode!!
        map.putAsset("barcode", Asset.createFromBytes(barcodeData))

        map.putBoolean("is_custom_store", isCustomStore)

        customerId?.also { map.putString("customer_id", it) }
    }
}
