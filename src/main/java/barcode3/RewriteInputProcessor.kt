package barcode3

import app.barcode.BarcodeFormatter
import app.cardtypes.provider.ProviderRepository
import app.di.modules.BarcodeCreator
import app.model.BarcodeFormat
import app.result.ScanResult
import de.belnoza.belnoza.library.services.rewrites.RewriteResult
import de.belnoza.syncclient.path.CollectionPath
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Flowable
import logging.Logger

import de.belnoza.belnoza.library.services.rewrites.RewriteEngine

class RewriteInputProcessor(
    private val providerManager: ProviderRepository,
    internal val barcodeManager: BarcodeCreator,
    internal val liveValidationService: BarcodeFormatter,
    private val rewriteEngine: dagger.Lazy<RewriteEngine>
) : CardProcessor {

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


    override fun resolve(
        provider: ResourceProvider,
        inputId: String,
        format: BarcodeFormat?,
        showLeadingZero: Boolean?,
        enabledRegions: Set<String>
    ): Flowable<ScanResult> {
        Logger.debug("CardProcessor: processing id=$inputId - format=$format - $provider")
        // An empty id is rejected before any rewriting or barcode generation.
        if (inputId.isEmpty()) {
            return Flowable.just(ScanResult.Empty)
        }
        // Only a 12-digit UPC-A id with showLeadingZero gets a zero prefix and the EAN-13 format.
        val cardInput = if (format == BarcodeFormat.UpcAFormat.instance && inputId.length == 12 && showLeadingZero == true) {
            CardInput("0$inputId", BarcodeFormat.Ean13Format.instance, provider)
        } else {
            CardInput(inputId, format, provider)
        }
        // Custom providers have no rewrite rules: the id is the barcode content and the barcode id.
        val rewriteResult = when (provider) {
            is ResourceProvider.CustomProvider ->
                RewriteResult(null, null, cardInput.inputId, cardInput.inputId, null, null, null, null, null)
            is ResourceProvider.PredefinedProvider ->
                rewriteEngine.get().rewrite(provider.resourceName, cardInput.inputId, cardInput.barcodeFormat, enabledRegions.toList())
        }
        Logger.debug("CardProcessor: rwe-result $rewriteResult")
        // A store id from the rewrite result can switch the card to that (predefined) provider; the
        // predefined providers' ids are their legacy store ids.
        val resolvedProvider = rewriteResult.storeId
            ?.let { storeId ->
                providerManager.observeProviderByPath(CollectionPath("loyalty-card-providers").resource(storeId))
                    .map(CardInputProviderMapper<Any, Any>(cardInput))
            }
            ?: Flowable.just(provider)
        return resolvedProvider.map(BarcodeRewriteMapper(this, rewriteResult, cardInput)).map { it as ScanResult }
    }
}
