/*
 * Builds a ProcessedDefaultCard for an input value and its barcode format. The card provider is
 * asked for a config card first, and a null there ends the call with null. The input is then
 * paired with a formatting value made by p0_2 from per-format space positions. Barcode data is
 * attached only for ids outside the custom-provider path whose format, with GS1_128 drawn as
 * CODE_128, is in supportedFormats.
 */
package barcodes

import app.barcode2.ProcessedDefaultCard
import app.injection2.AppComponent
import card.barcode.BarcodeData
import card.barcode.BarcodeFormat
import card.barcode.FormattedValue
import card.matching.CardProvider
import com.google.android.gms.internal.measurement.p0_2

open class BarcodeRequestFactory<T>(cardProvider: AppComponent.CardProviderImpl) {

    @Suppress("UNCHECKED_CAST")
    val cardProvider: CardProvider<T> = cardProvider as CardProvider<T>

    val supportedFormats = listOf(
        BarcodeFormat.QR_CODE,
        BarcodeFormat.PDF_417,
        BarcodeFormat.AZTEC,
        BarcodeFormat.CODE_128
    )

    fun create(
        cardId: String,
        inputId: String,
        barcodeFormat: BarcodeFormat
    ): ProcessedDefaultCard<T>? {

        val configCard = cardProvider.create(inputId, barcodeFormat) ?: return null

        var barcodeData: BarcodeData? = null

        // positions at which a space is inserted into the displayed value
        val separators = when (barcodeFormat) {
            BarcodeFormat.EAN_13 -> mapOf(1 to " ", 4 to " ", 7 to " ", 10 to " ")
            BarcodeFormat.EAN_8 -> mapOf(4 to " ")
            BarcodeFormat.UPC_A -> mapOf(3 to " ", 6 to " ", 9 to " ")
            else -> null
        }
        val formattingValue = p0_2(separators).h(inputId)

        val representation = if (barcodeFormat == BarcodeFormat.GS1_128) {
            BarcodeFormat.CODE_128
        } else {
            barcodeFormat
        }

        val isCustomProvider = cardId.startsWith("/loyalty-card-custom-providers/")

        // Example: an EAN_13 input gets spacing positions above but is not in supportedFormats, so
        // its barcodeData stays null.
        val isRepresentable = !isCustomProvider && representation in supportedFormats

        if (isRepresentable) {
            barcodeData = BarcodeData(inputId, representation)
        } else if (isRepresentable) {
            throw NoWhenBranchMatchedException()
        }

        return ProcessedDefaultCard(cardId, configCard, FormattedValue(inputId, formattingValue), barcodeData)
    }
}
