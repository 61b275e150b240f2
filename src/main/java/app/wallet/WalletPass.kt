/*
 * Holds the two kinds of wallet entry, loyalty cards and general passes, as data classes with
 * read-only properties that the mappers turn into DataMaps.
 */
package app.wallet

import android.graphics.Bitmap
import pass.field.PassField

sealed class WalletPass {

    /**
     * Because this is a data class holding a ByteArray, equals compares barcode by reference, not
     * by content.
     */
    data class LoyaltyCard(
        val identity: String,
        val sortKey: Int,
        val openOnPhoneIntentUri: String?,
        val name: String,
        val description: String?,
        val logo: Bitmap,
        val barcodeId: String,
        val barcode: ByteArray?,
        val isCustomStore: Boolean,
        val customerId: String?
    ) : WalletPass()

    /**
     * Unlike LoyaltyCard, barcodeId is optional here, and this class adds colors, four field
     * lists, a transit type and a boarding flag.
     */
    data class Pass(
        val identity: String,
        val sortKey: Int,
        val openOnPhoneIntentUri: String?,
        val name: String,
        val description: String?,
        val logo: Bitmap,
        val barcodeId: String?,
        val barcode: ByteArray?,
        val backgroundColor: Int,
        val foregroundColor: Int,
        val labelColor: Int,
        val headerFields: List<PassField>,
        val primaryFields: List<PassField>,
        val secondaryFields: List<PassField>,
        val auxiliaryFields: List<PassField>,
        val transitType: String?,
        val isBoardingPass: Boolean,
    ) : WalletPass()
}
