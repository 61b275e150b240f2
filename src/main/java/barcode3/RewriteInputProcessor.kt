package barcode3

import app.barcode.BarcodeFormatter
import app.cardtypes.provider.ProviderRepository
import app.di.modules.BarcodeCreator
import app.model.BarcodeFormat
import dto.json.ResourceProvider

import de.belnoza.belnoza.library.services.rewrites.RewriteEngine

class RewriteInputProcessor(
    private val providerManager: ProviderRepository,
    private val barcodeManager: BarcodeCreator,
    private val liveValidationService: BarcodeFormatter,
    private val rewriteEngine: dagger.Lazy<RewriteEngine>
) {

    companion object {

        /**
         * Trims, splits into runs of three and joins with spaces: "1234567" becomes "123 456 7".
         * Empty input gives an empty string.
         */
        fun groupInThrees(candidate: String): String {
            return candidate.trim().chunked(3).joinToString(" ").trim()
        }
    }

    /**
     * A null format means none was chosen for this input.
     */
    data class CardInput(val inputId: String, val barcodeFormat: BarcodeFormat?, val provider: ResourceProvider)


}
