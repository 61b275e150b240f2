package app.barcode3

import app.sync.resources.ResourceProvider
import app.validation.CardNumberValidator
import util.GeoUtils

/**
 * Barcode format resolver for predefined resource providers.
 *
 * The provider with key [MULTI_PREFIX_PROVIDER_KEY] gets four fixed formats; any other
 * predefined provider gets the format built from its data pattern, if it has one.
 */
class BarcodeResolver : BarcodeLookup {

    companion object {
        private const val MULTI_PREFIX_PROVIDER_KEY = "216"

        private fun formatsFor(resource: ResourceProvider): List<CardNumberValidator>? {
            // Anything but a predefined provider has no formats, so formatBarcode returns null for
            // it.
            if (resource !is ResourceProvider.PredefinedProvider) return null
            return if (resource.resourceKey == MULTI_PREFIX_PROVIDER_KEY) {
                multiPrefixFormats()
            } else {
                // A null or empty pattern yields null, not an empty list.
                resource.getData().pattern
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { listOf(GeoUtils.createValidator(it)) }
            }
        }

        // New validator instances are built on every call.
        private fun multiPrefixFormats(): List<CardNumberValidator> = listOf(
            GeoUtils.createValidator("222# #### #### ###").apply { enableLuhnCheck() },
            GeoUtils.createValidator("333# #### #### ###").apply { enableLuhnCheck() },
            GeoUtils.createValidator("992# #### #### ###").apply { enableLuhnCheck() },
            GeoUtils.createValidator("999# #### #### ###").apply { enableLuhnCheck() }
        )
    }

    override fun formatBarcode(provider: ResourceProvider, barcodeId: String): String? {
        val formats = formatsFor(provider)
        // List order matters: the first format whose classify returns 2 for barcodeId is used.
        val format = formats
            ?.takeIf { it.isNotEmpty() }
            ?.firstOrNull { it.classify(barcodeId) == 2 }
            ?: return null

        // Inserts the separator stored for each position, in ascending position order.
        val cache = format.cache
        val sb = StringBuilder()
        var i = 0
        // Each position must be at least the previous one and at most barcodeId.length, or append
        // throws. Example: "2221234" with {4: " "} gives "2221 234".
        cache.keys.sorted().forEach { pos ->
            sb.append(barcodeId, i, pos).append(cache[pos])
            i = pos
        }
        // Copies the tail after the last position; with no positions, barcodeId comes back
        // unchanged.
        sb.append(barcodeId, i, barcodeId.length)
        return sb.toString()
    }

    override fun listFormats(provider: ResourceProvider): List<CardNumberValidator>? =
        if (provider is ResourceProvider.CustomProvider) null else formatsFor(provider)
}
