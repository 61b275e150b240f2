package de.belnoza.ui.giftcards.productdetail

import app.funding2.FundingCardModel
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import app.model.GiftCardRecipient
import app.model.FundingCardIssuerCountry
import app.model.TemporaryFundingCard
import app.model.TemporaryFundingCardSource
import app.payment.carddata.CardData
import app.imagery.ArgedString
import analytics.events.PayFundingCardAddedEvent
import analytics.events.CalleZaFundingCardSubmitErrorEvent
import cards.CardResult
import cards.ValidationError
import common.monad.Option
import kotlinx.coroutines.rx3.await

// analytics only receives the issuer identification prefix of a card number
private fun cardNumberPrefix(cardNumber: String): String = cardNumber.take(6)

/**
 * Checks the typed card with the acquirer, then either shows field errors or orders with a
 * temporary card. The caller must pass a four-character expiry, because substring(2, 4) throws on
 * shorter input. For example, "0927" gives month "09" and year "2027".
 */
suspend fun GiftCardProductDetailViewModel.createTemporaryGiftCardOrder(
    cardInfo: FundingCardModel,
    orderData: GiftCardProductVariant,
    isFundingMode: Boolean,
    recipient: GiftCardRecipient,
    paymentInfo: GiftCardProduct
) {
    // expiry is entered as MMYY
    val cardData = CardData(
        cardNumber = cardInfo.cardNumber,
        cardCVC = cardInfo.cvvNumber,
        cardExpiryYearAsYYYY = "20${cardInfo.expiryNumber.substring(2, 4)}",
        cardExpiryMonth = cardInfo.expiryNumber.substring(0, 2),
        cardHolderName = cardInfo.cardHolderName
    )
    // Suspends until the acquirerProcessor result arrives.
    val reg = acquirerProcessor.map(cardData).await()
    when (reg) {
        is CardResult.ErrorResult -> {
            // Each validation error becomes one UI error, and several can land on the same field.
            // StateCombiner shows only the first one per field. An expired card is reported on the
            // card-number field.
            val notificationErrors = reg.errors.map {
                when (it) {
                    is ValidationError.CardNumberError -> GiftCardProductDetailViewModel.UiError(
                        GiftCardProductDetailContract.Field.FUNDING_CARD_NUMBER,
                        ArgedString.Resource(2131886250)
                    )
                    is ValidationError.CardExpiredError -> GiftCardProductDetailViewModel.UiError(
                        GiftCardProductDetailContract.Field.FUNDING_CARD_NUMBER,
                        ArgedString.Resource(2131886246)
                    )
                    is ValidationError.CardHolderError -> GiftCardProductDetailViewModel.UiError(
                        GiftCardProductDetailContract.Field.FUNDING_CARD_HOLDER,
                        ArgedString.Resource(2131886249)
                    )
                    is ValidationError.CardTypeError,
                    is ValidationError.UnknownError -> GiftCardProductDetailViewModel.UiError(
                        GiftCardProductDetailContract.Field.HINT,
                        ArgedString.Resource(2131886258)
                    )
                    is ValidationError.InsufficientBalanceError,
                    is ValidationError.NetworkError2 -> GiftCardProductDetailViewModel.UiError(
                        GiftCardProductDetailContract.Field.HINT,
                        ArgedString.Resource(2131886260)
                    )
                    is ValidationError.MonthError -> GiftCardProductDetailViewModel.UiError(
                        GiftCardProductDetailContract.Field.FUNDING_CARD_EXPIRY_DATE,
                        ArgedString.Resource(2131886247)
                    )
                    is ValidationError.YearError -> GiftCardProductDetailViewModel.UiError(
                        GiftCardProductDetailContract.Field.FUNDING_CARD_EXPIRY_DATE,
                        ArgedString.Resource(2131886248)
                    )
                }
            }
            // Analytics get only the first six digits of the number and the MM and YY parts of the
            // expiry. They never get the CVV or the holder name.
            analytics.get().dispatch(
                CalleZaFundingCardSubmitErrorEvent(
                    errorCodes = reg.errors.map { error ->
                        error.errorCode
                    },
                    cardNumberEntry = cardNumberPrefix(cardInfo.cardNumber),
                    cardExpiryMonth = cardInfo.expiryNumber.substring(0, 2),
                    cardExpiryYearAsYY = cardInfo.expiryNumber.substring(2, 4)
                )
            )
            // Setting isProcessing back to false ends this attempt, so the user can submit again.
            uiErrors.value = notificationErrors
            isProcessing.value = false
        }
        is CardResult.SuccessResult -> {
            // Built only from the acquirer's registration result. It is marked as a temporary card
            // from a physical source.
            val madFundingCard = TemporaryFundingCard(
                acquirer = reg.acquirer,
                issuer = reg.issuer,
                issuerCountry = FundingCardIssuerCountry(reg.issuerCountry, setOf()),
                cardHolderName = reg.cardHolderName,
                cardScheme = reg.cardScheme,
                isTemporaryCard = true,
                cardSource = TemporaryFundingCardSource.Physical,
                cardRegistrationProcessId = reg.registrationProcessId,
                allowedPaymentRegions = setOf()
            )
            // The returned order path is used below as the selected gift card.
            val result = giftCardProductService.get().createOrder(
                resourcePath = resourcePath,
                giftCard = orderData,
                sendToRecipient = isFundingMode,
                fundingCard = madFundingCard,
                recipient = recipient,
                purchaser = paymentInfo
            )
            analytics.get().dispatch(
                PayFundingCardAddedEvent(
                    cardNumber = cardNumberPrefix(cardInfo.cardNumber),
                    cardExpiryMonth = cardInfo.expiryNumber.substring(0, 2),
                    cardExpiryYearAsYY = cardInfo.expiryNumber.substring(2, 4),
                    issuer = reg.issuer,
                    cardCategory = reg.cardCategory,
                    cardType = reg.cardType,
                    issuerCountry = reg.issuerCountry,
                    productType = reg.productType,
                    cardScheme = reg.cardScheme
                )
            )
            selectedGiftCardPath.value = Option.Some(result)
            // Null is passed because no saved funding card was used.
            trackBuyEvent(recipient, paymentInfo, orderData, null)
        }
    }
}
