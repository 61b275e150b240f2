/*
 * Picks the one card type that a scanned barcode belongs to. Each type's BarcodeResolver parses
 * the input, and the stored source, cast to CardProvider, turns the parsed content into a config
 * card. Types that fail either step drop out. No match gives null and one match is returned.
 * Several matches are narrowed to those sharing a region with applicableRegions, and unless
 * exactly one remains, MultipleCardMatchException is thrown.
 */
package barcodes

import app.barcode2.CardTypeWithIdentity
import app.barcode2.DeNormalizedInput
import app.barcode2.ProcessedCard
import app.barcode2.ProcessedCardTypeCard
import app.graph.ServiceGraph
import app.injection2.AppComponent
import barcode.lookup.BarcodeResolver
import card.matching.CardProvider
import card.matching.MultipleCardMatchException

class CardTypeResolver {

    /**
     * Set from either constructor's argument; resolve uses it as a CardProvider.
     */
    val source: Any

    constructor(source: AppComponent.CardProviderImpl) {
        this.source = source
    }

    constructor(source: ServiceGraph.CardSource) {
        this.source = source
    }

    fun resolve(
        barcode: DeNormalizedInput,
        relevantCardTypes: List<CardTypeWithIdentity>,
        applicableRegions: Set<String>
    ): ProcessedCard? {
        val correspondingCards = relevantCardTypes.mapNotNull {
            val cardType = it.cardType
            val cardTypeIdentity = it.cardTypeIdentity
            val cardProviderIdentity = it.providerIdentity

            val resolver = BarcodeResolver(cardType)
            val result = resolver.resolve(barcode.inputId, barcode.inputBarcodeFormat)
                ?: return@mapNotNull null
            @Suppress("UNCHECKED_CAST")
            val configCard = (source as CardProvider<Any?>).create(result.barcodeContent.content, result.barcodeContent.format)
                ?: return@mapNotNull null

            return@mapNotNull ProcessedCardTypeCard(cardProviderIdentity, configCard, result.barcodeId, result.customerId, result.passbookContent, cardTypeIdentity, cardType.regions.toSet())
        }
        return when (correspondingCards.size) {
            0 -> null
            1 -> correspondingCards.first()
            in 2..Int.MAX_VALUE -> {
                // at least two cards exist
                val filteredCards = correspondingCards.filter { it.applicableRegions.intersect(applicableRegions).isNotEmpty() }
                // Example: matches with regions {DE}, {FR} and {DE, AT} against applicableRegions
                // {AT} leave only the third, which is returned.
                when (filteredCards.size) {
                    // With no regional match, the error names every match rather than the empty
                    // filtered list.
                    0 -> throw MultipleCardMatchException(correspondingCards.map { it.cardTypeIdentity })
                    1 -> filteredCards.first()
                    else -> throw MultipleCardMatchException(filteredCards.map { it.cardTypeIdentity })
                }
            }
            else -> throw IllegalArgumentException("")
        }
    }
}
