/*
 * Defines the two kinds of wallet card that the mappers serialize, as immutable data classes under
 * one sealed parent, so a when over WalletCard must handle both.
 */
package wallet

import android.graphics.Bitmap
import passfield.PassField

sealed class WalletCard {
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
  ) : WalletCard()

  /**
   * Unlike Pass, this class has a non-null barcodeId; barcode is a ByteArray, which the generated
   * equals compares by reference rather than by content.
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
    val customerId: String?,
  ) : WalletCard()
}
