package app.barcode3

import app.sync.resources.ResourceProvider
import app.validation.CardNumberValidator

/**
 * Entry point for querying barcode formats of a resource provider.
 */
interface BarcodeLookup {

    /**
     * Returns the barcode formats of the given [provider], or null if it has none.
     */
    fun listFormats(provider: ResourceProvider): List<CardNumberValidator>?

    /**
     * Applies the matching format of the given [provider] to [barcodeId] and returns the formatted result.
     * Returns null if no format matches.
     */
    fun formatBarcode(provider: ResourceProvider, barcodeId: String): String?
}
