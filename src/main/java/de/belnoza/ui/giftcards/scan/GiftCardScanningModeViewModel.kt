/*
 * Turns three assisted string arguments into a single view state for the scan screen by encoding
 * the barcode content, or asks the screen to close when no barcode comes back. Dagger supplies the
 * encoder provider, and the activity's factory supplies the product name, content and format read
 * from the intent.
 */
package de.belnoza.ui.giftcards.scan

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.base.BaseViewModel
import app.model.BarcodeFormat
import app.scan.ui.ScanViewState
import barcode2.BarcodeEncoder
import barcode3.Barcode
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Provider

class GiftCardScanningModeViewModel @AssistedInject constructor(
    private val barcodeManager: Provider<BarcodeEncoder>,
    @Assisted("productName") val productName: String,
    @Assisted("barcodeContent") val barcodeContent: String,
    @Assisted("barcodeFormat") val barcodeFormat: String
) : BaseViewModel<ScanningModeAction, ScanViewState>() {
    /**
     * The getter builds a new liveData block on every read, so each fresh read runs the encoding
     * again for its own observer.
     */
    override val uiStates: LiveData<ScanViewState>
        get() = liveData {
            // The parsed requested format is listed first, with Code 128 and QR code as further
            // candidates; a null result takes the close path instead of emitting.
            val barcode: Barcode? = barcodeManager.get().encodeAny(
                barcodeContent,
                arrayOf<BarcodeFormat>(
                    BarcodeFormat.BarcodeFormatParser.parse(barcodeFormat),
                    BarcodeFormat.Code128Format.instance,
                    BarcodeFormat.QrCodeFormat.instance
                )
            )
            // Close the screen when the barcode cannot be encoded in any of the formats
            if (barcode == null) {
                // Nothing is emitted on this path, so observers of this LiveData keep seeing null
                // while the activity closes.
                sendAction(ScanningModeAction.CloseAction)
            } else {
                emit(
                    ScanViewState(
                        productName = productName,
                        barcode = barcode
                    )
                )
            }
        }

    @AssistedFactory
    interface GiftCardScanningModeViewModelFactory {
        fun create(
            @Assisted("productName") productName: String,
            @Assisted("barcodeContent") barcodeContent: String,
            @Assisted("barcodeFormat") barcodeFormat: String
        ): GiftCardScanningModeViewModel
    }
}
