package de.belnoza.common.data

import android.graphics.Bitmap

/**
 * A projection of the loyalty card contents to be sent to the wear device. This card is
 * immutable.
 */
data class WearLoyaltyCard(
    val identity: String,
    val sortKey: Int,
    val intentUri: String,
    val storeName: String,
    val description: String?,
    val barcodeId: String,
    val logo: Bitmap,
    val barcode: ByteArray,
    val isCustomStore: Boolean,
    val customerId: String?
)
