/*
 * Holds one immutable snapshot of everything the gift card transaction details screen reads: logo
 * bitmap, product, order and snapshot data, color schemes, funding card, error texts, flags and
 * click callbacks. Most fields are nullable, so every renderer has to supply a fallback. The four
 * click callbacks are invoked through the On…ClickedAction classes, which do nothing when a
 * callback is null.
 */
package app.giftcard

import android.graphics.Bitmap
import app.asset.LocalizedText
import funding2.FundingSource
import app.model.ColorScheme
import app.model.FundingCardBasedGiftCardOrder
import app.model.FundingCardBasedGiftCardOrderProductSnapshot
import app.model.GiftCardProduct
import app.model.GiftCardRecipientExternalDetails
import app.model.Money
import ui.mvi.UiState

data class GiftCardTransactionDetailsUiState(
    val logo: Bitmap?,
    val product: GiftCardProduct?,
    val logoColorScheme: ColorScheme?,
    val interactableElementsColorScheme: ColorScheme?,
    val order: FundingCardBasedGiftCardOrder?,
    val savedAmount: Money?,
    val fundingCard: FundingSource.FundingCardPlus?,
    val notificationEnabled: Boolean,
    val errorState: Pair<LocalizedText, LocalizedText>,
    val onTermsClicked: (() -> Unit)?,
    val onBuyAgainClicked: (() -> Unit)?,
    val onShareAgainClicked: (() -> Unit)?,
    val onNextClicked: (() -> Unit)?,
    val isOrderCompleted: Boolean,
    val claimInfo: GiftCardRecipientExternalDetails?,
    val productSnapshot: FundingCardBasedGiftCardOrderProductSnapshot?,
    val shouldShowSuccess: Boolean,
) : UiState()
