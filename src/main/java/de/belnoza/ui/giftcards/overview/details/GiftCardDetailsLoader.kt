package de.belnoza.ui.giftcards.overview.details

import app.analytics.events.GiftCardShareDialogDisplayedEvent
import app.sync6.SyncedData
import app.util.monad.Option
import giftcard.GiftCardPlus
import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCardProduct
import model.Timestamp
import java.time.Instant

internal class GiftCardDetailsLoader(
    private val orderResult: SyncedData<FundingCardBasedGiftCardOrder>?,
    private val viewModel: GiftCardTransactionDetailsViewModel,
    private val userState: SyncedData<GiftCardProduct>?,
    private val sessionSource: Option<GiftCardPlus>?
) : () -> Unit {
    override fun invoke() {
        // Stamp the recipient's external details with the current time and store the updated order
        orderResult?.let { orderResult ->
            val giftCardResult: FundingCardBasedGiftCardOrder? = orderResult.data?.run {
                // Only linkShareTimestamp changes. A null recipient or null externalDetails stays
                // null, and no timestamp is set, yet the order is still saved. A null data saves
                // nothing.
                copy(
                    recipient = recipient?.run {
                        copy(
                            externalDetails = externalDetails?.run {
                                copy(
                                    linkShareTimestamp = Timestamp(Instant.now().toEpochMilli())
                                )
                            }
                        )
                    }
                )
            }
            giftCardResult?.let {
                // Saved under the same path, so the stamped order takes the place of the stored
                // one.
                viewModel.giftCardProductService.get().save(SyncedData(orderResult.path, it))
            }
        }

        // Sent even when orderResult is null. The card data and path come from sessionSource.
        viewModel.analytics.get().dispatch(
            GiftCardShareDialogDisplayedEvent(
                sessionSource?.getOrNull()?.giftCard?.data,
                userState?.data,
                sessionSource?.getOrNull()?.giftCard?.path
            )
        )

        // The link is read from the unstamped order. It is the same value because the copy changes
        // only the timestamp, and it may be null.
        viewModel.sendAction(DetailsAction.Share(orderResult?.data?.recipient?.externalDetails?.link))
    }
}
