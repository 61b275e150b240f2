/*
 * Deletes the funding card at a given path for the gift card product detail view model. It waits
 * for the card's observable, removes the card through the funding source service, and then reports
 * a deletion event.
 */
package giftcard.detail.mapping

import app.model.FundingSource
import analytics.events.CalleZaFundingCardDeletedEvent
import app.util.AwaitMode
import app.cardtype.FlowAwaiter
import common.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel

suspend fun GiftCardProductDetailViewModel.deleteFundingCard(
    fundingCardPath: ResourcePath) {
    // The awaited value is cast to a nullable Option, so a null result, an empty Option and a
    // missing fundingCard all leave fundingCard null and lead to the exception.
    val fundingCard = (FlowAwaiter.await(
        fundingSourceService.get().observeFundingCard(fundingCardPath),
        AwaitMode.FIRST_OR_DEFAULT
    ) as Option<FundingSource.Card>?)
        ?.value
        ?.fundingCard

    if (fundingCard != null) {
        fundingSourceService.get().remove(fundingCard)
        // The event is reported only after remove returns without throwing.
        analytics.get().report(CalleZaFundingCardDeletedEvent(fundingCard))
    } else {
        throw IllegalStateException(
            "GiftCardProductDetailViewModel: The funding card does not exit and cannot be removed"
        )
    }
}
