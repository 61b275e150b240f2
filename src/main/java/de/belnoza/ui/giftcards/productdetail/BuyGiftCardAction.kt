/*
 * Runs the buy step of the gift card detail screen. In funding mode it branches on the funding
 * source state. With a saved card selected, it creates the order right away and stores the
 * returned path. With none selected, it checks the entry form and hands a complete card to
 * createTemporaryGiftCardOrder on a background coroutine. Incomplete forms are only logged.
 */
package de.belnoza.ui.giftcards.productdetail

import androidx.lifecycle.viewModelScope
import app.funding2.FundingCardModel
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import app.model.GiftCardRecipient
import common.monad.Option
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.logError
import logging.logInfo

class BuyGiftCardAction(
    private val viewModel: GiftCardProductDetailViewModel,
    private val uiState: GiftCardProductDetailContract.UiState.ViewState,
    private val isFundingMode: Boolean,
    private val paymentInfo: GiftCardProduct,
    private val orderData: GiftCardProductVariant,
    private val recipient: GiftCardRecipient
) : () -> (Unit) {
    override fun invoke() {
        logInfo("GiftCardProductDetailViewModel::onBuyClicked")
        logInfo("GiftCardProductDetailViewModel::buyGiftCardClicked recipient-> $recipient")
        viewModel.buyClicked.value = true
        if (isFundingMode) {
            val fundingSourceState = uiState.fundingSourceState
            // This branch calls the order service on the invoking thread and sets neither the
            // processing flag nor the error list.
            if (fundingSourceState is GiftCardProductDetailContract.UiState.ViewState.FundingSourceState.FundingCardSelected) {
                val fundingCard = fundingSourceState.fundingCard.syncedData
                viewModel.buyClicked.value = true
                viewModel.trackBuyEvent(recipient, paymentInfo, orderData, fundingCard)
                val path = viewModel.giftCardProductService.get().createOrderWithFundingCard(
                    fundingCard.path,
                    viewModel.resourcePath,
                    orderData,
                    recipient,
                    isFundingMode,
                    paymentInfo
                )
                viewModel.selectedGiftCardPath.value = Option.Some(path)
            } else if (fundingSourceState is GiftCardProductDetailContract.UiState.ViewState.FundingSourceState.Empty) {
                val form = uiState.cardForm.value
                // an untouched form yields no card at all
                val cardInfo = if (form.cardNumber.isEmpty() && form.expiryNumber.isEmpty() && form.cvvNumber.isEmpty() && form.cardHolderName.isEmpty()) {
                    null
                } else {
                    FundingCardModel(form.cardNumber, form.expiryNumber, form.cvvNumber, form.cardHolderName)
                }
                if (cardInfo != null) {
                    // The checks are a non-empty number, an expiry of exactly four characters in
                    // MMYY form such as 0927, and a security code of exactly three characters. The
                    // four-character expiry lets createTemporaryGiftCardOrder cut it with
                    // substring(0, 2) and substring(2, 4).
                    val hasCardNumber = cardInfo.cardNumber.isNotEmpty()
                    val hasExpiry = cardInfo.expiryNumber.length == 4
                    val hasCvv = cardInfo.cvvNumber.length == 3
                    val isCardComplete = hasCardNumber && hasCvv && hasExpiry
                    val hasHolderName = !cardInfo.cardHolderName.isNullOrEmpty()
                    if (isCardComplete && hasHolderName) {
                        // Clears the errors and the selected path from any earlier attempt before
                        // the new attempt starts.
                        viewModel.buyClicked.value = true
                        viewModel.isProcessing.value = true
                        viewModel.uiErrors.value = emptyList()
                        viewModel.selectedGiftCardPath.value = Option.None
                        // Dispatchers.Default keeps the acquirer call and order creation off the
                        // main thread, and viewModelScope cancels the job when the view model is
                        // cleared.
                        viewModel.viewModelScope.launch(Dispatchers.Default) {
                            viewModel.createTemporaryGiftCardOrder(cardInfo, orderData, isFundingMode, recipient, paymentInfo)
                        }
                    } else {
                        // An incomplete card is only logged: no UI error is set and buyClicked
                        // stays true.
                        logError("GiftCardProductDetailViewModel: couldn't submit purchase")
                    }
                } else {
                    logError("GiftCardProductDetailViewModel: couldn't submit purchase")
                }
            }
        }
    }
}
