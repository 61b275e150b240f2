/*
 * Handles the share action on an order's details screen. Each call runs three steps in order: it
 * rebuilds the stored order with the recipient's claim info stamped with the current time and
 * writes it back through the product service, then dispatches an analytics event for the share
 * dialog, and finally sends a Share action to the view model. Every step tolerates null inputs.
 * The shared link is read from orderRef's data as it was before the rebuild, but the link is
 * copied unchanged, so both agree.
 */
package de.belnoza.ui.giftcards.overview.details

import analytics.events.GiftCardShareDialogDisplayedEvent
import app.factory.GiftCardPlus
import app.model.ClaimInfo
import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCard
import app.model.GiftCardProduct
import app.model.GiftCardRecipient
import app.model.Timestamp
import common.monad.Option
import java.time.Instant
import sync.SyncedData

internal class OrderDetailsLoader(
  private val orderRef: SyncedData<FundingCardBasedGiftCardOrder>?,
  private val dependencies: GiftCardTransactionDetailsViewModel,
  private val cardRef: SyncedData<GiftCardProduct>?,
  private val orderSource: Option<GiftCardPlus>?,
) : () -> Unit {

  override fun invoke() {
    // Marks the recipient's claim info as updated now and stores the order again.
    orderRef?.let {
      val value = it.data
      val details = value?.recipient?.externalDetails
      // When the order or the recipient's external details are null, result is null, so the
      // rebuilt recipient carries no claim info rather than a stamped one.
      val result = value?.run {
        // Current time in epoch milliseconds. Only updatedAt changes; all other claim fields are
        // copied as they were.
        val updatedAtTimestamp = Timestamp(Instant.now().toEpochMilli())
        when (details) {
          null -> null
          else -> ClaimInfo(
            createdAt = details.createdAt,
            isVerified = details.isVerified,
            link = details.link,
            updatedAt = updatedAtTimestamp,
            claimCode = details.claimCode,
            unknownFields = details.unknownFields,
          )
        }
      }

      // Target and unknownFields are kept, and only externalDetails is replaced with the stamped
      // claim info. A missing recipient stays null.
      val updatedRecipient = value?.recipient?.let { recipient ->
        GiftCardRecipient(
          externalDetails = result,
          target = recipient.target,
          unknownFields = recipient.unknownFields,
        )
      }
      val updatedOrder = value?.run {
        FundingCardBasedGiftCardOrder(
          additionalFundingCardDetails = additionalFundingCardDetails,
          authenticationUrl = authenticationUrl,
          creationTimestamp = creationTimestamp,
          fundingCard = fundingCard,
          giftCard = giftCard,
          productReference = productReference,
          productSnapshot = productSnapshot,
          productVariant = productVariant,
          recipient = updatedRecipient,
          state = state,
          termsAccepted = termsAccepted,
          unknownFields = unknownFields,
        )
      }
      // The write is skipped when the synced data holds no order. Reusing it.path makes the write
      // replace the same resource it was read from.
      updatedOrder?.let { nonNullOrder ->
        dependencies.giftCardProductServiceProvider.get().update(
          SyncedData(it.path, nonNullOrder),
        )
      }
    }

    val giftCard = cardRef?.data
    // If orderSource is null or has no value, order is null, and the event below then receives
    // null for both its data and its path.
    val order = orderSource?.value?.giftCard

    dependencies.analyticsProvider.get().dispatch(
      GiftCardShareDialogDisplayedEvent(
        order?.data,
        giftCard,
        order?.path,
      ),
    )

    dependencies.sendAction(GiftCardTransactionsDetailsAction.Share(orderRef?.data?.recipient?.externalDetails?.link))
  }
}
