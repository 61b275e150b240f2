/*
 * Formats barcode ids with pattern validators chosen per provider: formatsForProvider builds the
 * candidate list, formatBarcode picks the first validator whose validate returns 2 and splices
 * that validator's cached separators into the id, and listFormats exposes the list only for
 * providers that are not custom. A null list or no matching validator makes formatBarcode return
 * null.
 */
package app.barcode

import card.validation2.CardNumberValidator
import dto.json.ResourceProvider
import dto.json.ResourceProvider.CustomProvider
import dto.json.ResourceProvider.PredefinedProvider
import util.segment.PatternParser

public class DefaultBarcodeFormatter() : BarcodeFormatter {
    public override fun formatBarcode(provider: ResourceProvider, barcodeId: String): String? {
        val formats = formatsForProvider(provider) ?: return null
        val format =
            formats.firstOrNull { it.validate(barcodeId) == 2 } ?: return null
        // Inserts each separator of the format at its position
        val separators = format.cache
        var formatted = ""
        var start = 0
        // Keys are sorted so the id is cut in ascending order, and every key must lie within the
        // id's length or substring throws. Example: a cache of {4=" ", 8=" "} on "123456789012"
        // gives "1234 " then "5678 " then the tail "9012", so the result is "1234 5678 9012".
        for (end in separators.keys.sorted()) {
            formatted = formatted + barcodeId.substring(start, end) + separators[end]
            start = end
        }
        return formatted + barcodeId.substring(start, barcodeId.length)
    }

    public override fun listFormats(provider: ResourceProvider): List<CardNumberValidator>? {
        if (provider !is CustomProvider) {
            provider as PredefinedProvider
            return formatsForProvider(provider)
        }
        return null
    }

    public companion object {
        public fun formatsForProvider(provider: ResourceProvider): List<CardNumberValidator>? {
            return if (provider !is PredefinedProvider) null
            else if (provider.resourceName == "216") {
                listOf(
                    PatternParser.parse("222# #### #### ###").apply { enableLuhnCheck() },
                    PatternParser.parse("333# #### #### ###").apply { enableLuhnCheck() },
                    PatternParser.parse("992# #### #### ###").apply { enableLuhnCheck() },
                    PatternParser.parse("999# #### #### ###").apply { enableLuhnCheck() }
                )
            } else provider.providerData.formattingPattern?.takeIf { it.isNotEmpty() }?.let {
                listOf(
                    PatternParser.parse(it)
                )
            }
        }
    }
}
