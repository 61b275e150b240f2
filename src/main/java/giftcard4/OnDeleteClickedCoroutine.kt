/*
 * Deletes the funding card found at a path and then reports a deletion analytics event for it. If
 * the lookup gives no card, an IllegalStateException is thrown before any delete or report.
 */
package giftcard4

import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel
import app.analytics.events.CalleZaFundingCardDeletedEvent
import funding2.FundingSource
import kotlinx.coroutines.reactive.awaitFirstOrNull

suspend fun GiftCardProductDetailViewModel.onDeleteClicked(path: ResourcePath) {
    // awaitFirstOrNull suspends until the first emission, or gives null if the publisher completes
    // without one; that null also leads to the exception below.
    val fundingSourceOption = fundingSourceService.get().findFundingCard(path).awaitFirstOrNull()
    val fundingSource = fundingSourceOption?.getOrNull() as FundingSource.FundingCardPlus?
    val fundingCard = fundingSource?.fundingCard
    if (fundingCard == null) {
        throw IllegalStateException("GiftCardProductDetailViewModel: The funding card does not exit and cannot be removed")
    }
    fundingSourceService.get().delete(fundingCard)
    analytics.get().report(CalleZaFundingCardDeletedEvent(fundingCard))
}
