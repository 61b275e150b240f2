/*
 * Turns a card scan result into an optional enriched card by joining it with the stored card,
 * usage profile and note given at construction. An empty result is logged as an error and yields
 * None, so the card-list mapping downstream drops that card.
 */
package app.loyalty

import logging.Logger
import app.model.LoyaltyCard
import app.model.LoyaltyCardNote
import app.result.ScanResult
import app.sync6.SyncedData
import app.usage.UsageProfile
import app.util.monad.Option

class CardProcessingMapper(
    private val card: SyncedData<LoyaltyCard>,
    private val usageProfile: UsageProfile,
    private val note: LoyaltyCardNote
) : io.reactivex.rxjava3.functions.Function<ScanResult, Option<LoyaltyCardPlus>> {

    /**
     * Missing note content becomes an empty string. The arguments are positional: the card type
     * identity fills identity, the input hint fills category, and the customer id fills
     * secondaryBarcodeId.
     */
    override fun apply(cardProcessingResult: ScanResult): Option<LoyaltyCardPlus> = when (cardProcessingResult) {
        is ScanResult.Empty -> {
            // The error is logged, not thrown, so the stream that runs this mapper keeps going.
            Logger.error(IllegalStateException("Got a card without an input id"))
            Option.None
        }
        is ScanResult.Success -> Option.Some(
            LoyaltyCardPlus(
                card,
                cardProcessingResult.provider,
                cardProcessingResult.cardTypeIdentity,
                usageProfile,
                note.content.orEmpty(),
                cardProcessingResult.unexpectedInputHint,
                cardProcessingResult.barcode,
                cardProcessingResult.barcodeId,
                cardProcessingResult.customerId
            )
        )
    }
}
