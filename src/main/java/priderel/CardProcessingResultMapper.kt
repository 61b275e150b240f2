/*
 * Converts a scan result into an optional LoyaltyCardPlus. The constructor fixes the card data,
 * usage profile and note, and each ScanResult passed in supplies the rest. An empty result is
 * logged as an error rather than thrown. The stream then carries on with None.
 */
package priderel

import app.model.LoyaltyCard
import app.model.LoyaltyCardNote
import app.usage.UsageProfile
import barcodescan.ScanResult
import barcodescan.ScanResult.ScanResultEmpty
import barcodescan.ScanResult.ScanResultOk
import common.monad.Option
import io.reactivex.rxjava3.functions.Function
import app.logging.Logger2
import sync.SyncedData

class CardProcessingResultMapper(
    private val cardData: SyncedData<LoyaltyCard>,
    private val usageProfile: UsageProfile,
    private val note: LoyaltyCardNote
) : Function<ScanResult, Option<LoyaltyCardPlus>> {

    override fun apply(cardProcessingResult: ScanResult): Option<LoyaltyCardPlus> = when (cardProcessingResult) {
        is ScanResultEmpty -> Option.None.NONE.also { Logger2.error(IllegalStateException("Got a card without an input id")) }
        is ScanResultOk -> Option.Some(
            LoyaltyCardPlus(
                cardData,
                cardProcessingResult.provider,
                cardProcessingResult.cardTypeIdentity,
                usageProfile,
                note.content,
                cardProcessingResult.unexpectedInputHint,
                cardProcessingResult.barcode,
                cardProcessingResult.barcodeId,
                cardProcessingResult.customerId
            )
        )
    }
}
