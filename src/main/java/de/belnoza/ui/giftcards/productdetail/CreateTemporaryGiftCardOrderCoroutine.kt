/*
 * Registers a card typed into the gift card form with the acquirer and turns the outcome into
 * either field errors or an order. On failure, each validation error is mapped to a field and
 * message, reported to analytics with only the card prefix and expiry, and published along with
 * the end of processing. On success, the registration data becomes a temporary funding card and
 * the order is created with it. The added card is then reported, and the order result is published
 * as the cached variant.
 */
package de.belnoza.ui.giftcards.productdetail

import app.funding2.FundingCardModel
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import app.model.GiftCardRecipient
import app.model.FundingCardIssuerCountry
import app.model.TemporaryFundingCard
import app.model.TemporaryFundingCardSource
import app.payment.carddata.CardData
import app.asset.LocalizedText
import app.analytics.events.PayFundingCardAddedEvent
import app.analytics.events.CalleZaFundingCardSubmitErrorEvent
import cards.CardResult
import cards.ValidationError
import app.util.monad.Option
import kotlinx.coroutines.rx3.await

// analytics only receives the issuer identification prefix of a card number
private fun cardNumberPrefix(cardNumber: String): String = cardNumber.take(6)

/**
 * Requires expiryNumber to hold at least four characters, as BuyGiftCardAction checks, because it
 * is cut with substring here and in both events. For example, 0927 yields month 09 and year 2027.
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
        account_number = cardInfo.cardNumber,
        card_security_code = cardInfo.cvvNumber,
        expiration_year = "20${cardInfo.expiryNumber.substring(2, 4)}",
        expiration_month = cardInfo.expiryNumber.substring(0, 2),
        card_holder_name = cardInfo.cardHolderName
    )
    // await suspends until the acquirer's Rx source emits. An error signalled by that source is
    // thrown here, and neither branch runs.
    val reg = acquirerProcessor.map(cardData).await()
    when (reg) {
        is CardResult.Error -> {
            // Each validation error becomes one UI error, and several can land on the same field.
            // StateCombiner shows only the first one per field. An expired card is reported on the
            // expiry-date field.
            val notificationErrors = reg.errors.map {
                // With no else branch, this when must cover every ValidationError case, so a new
                // case needs its own field and message here.
                when (it) {
                    is ValidationError.CardNumberError -> GiftCardProductDetailViewModel.UiError(
                        GiftCardProductDetailUiState.Field.FUNDING_CARD_NUMBER,
                        LocalizedText.ResourceText(2131886250)
                    )
                    is ValidationError.CardExpiredError -> GiftCardProductDetailViewModel.UiError(
                        GiftCardProductDetailUiState.Field.FUNDING_CARD_EXPIRY_DATE,
                        LocalizedText.ResourceText(2131886246)
                    )
                    is ValidationError.CardHolderError -> GiftCardProductDetailViewModel.UiError(
                        GiftCardProductDetailUiState.Field.FUNDING_CARD_HOLDER,
                        LocalizedText.ResourceText(2131886249)
                    )
                    is ValidationError.CardTypeError,
                    is ValidationError.UnknownError -> GiftCardProductDetailViewModel.UiError(
                        GiftCardProductDetailUiState.Field.HINT,
                        LocalizedText.ResourceText(2131886258)
                    )
                    is ValidationError.InsufficientBalanceError,
                    is ValidationError.NetworkError -> GiftCardProductDetailViewModel.UiError(
                        GiftCardProductDetailUiState.Field.HINT,
                        LocalizedText.ResourceText(2131886260)
                    )
                    is ValidationError.MonthError -> GiftCardProductDetailViewModel.UiError(
                        GiftCardProductDetailUiState.Field.FUNDING_CARD_EXPIRY_DATE,
                        LocalizedText.ResourceText(2131886247)
                    )
                    is ValidationError.YearError -> GiftCardProductDetailViewModel.UiError(
                        GiftCardProductDetailUiState.Field.FUNDING_CARD_EXPIRY_DATE,
                        LocalizedText.ResourceText(2131886248)
                    )
                }
            }
            // The event carries every error code, not only the first one per field.
            analytics.get().dispatch(
                CalleZaFundingCardSubmitErrorEvent(
                    errorCodes = reg.errors.map { error ->
                        error.errorCode
                    },
                    cardNumber = cardNumberPrefix(cardInfo.cardNumber),
                    expiryMonth = cardInfo.expiryNumber.substring(0, 2),
                    expiryYear = cardInfo.expiryNumber.substring(2, 4)
                )
            )
            // On failure only the error list and the processing state change, and the cached
            // variant is left as it was.
            currentUiErrors.onNext(notificationErrors)
            processingState.onNext(false)
        }
        is CardResult.Success -> {
            // The registration process id becomes the temporary token. The object holds the masked
            // number and registration details, but not the full number or the security code.
            val madFundingCard = TemporaryFundingCard(
                acquirer = reg.acquirer,
                bank_name = reg.issuer,
                issuer_country = FundingCardIssuerCountry(reg.issuerCountry, emptyMap()),
                masked_pan = reg.maskedAccountNumber,
                scheme_name = reg.cardScheme,
                should_register_funding_card = true,
                source = TemporaryFundingCardSource.Physical,
                temporary_token = reg.registrationProcessId,
                unknownFields = emptyMap()
            )
            // If this call throws, the added-card event, the cached variant update and the buy
            // tracking below are all skipped.
            val result = giftCardProductService.get().createOrder(
                resourcePath,
                orderData,
                isFundingMode,
                madFundingCard,
                recipient,
                paymentInfo
            )
            analytics.get().dispatch(
                PayFundingCardAddedEvent(
                    cardNumber = cardNumberPrefix(cardInfo.cardNumber),
                    expiryMonth = cardInfo.expiryNumber.substring(0, 2),
                    expiryYear = cardInfo.expiryNumber.substring(2, 4),
                    fundingCardIssuer = reg.issuer,
                    fundingCardCategory = reg.cardCategory,
                    fundingCardType = reg.cardType,
                    fundingCardIssuerCountry = reg.issuerCountry,
                    fundingCardProductType = reg.productType,
                    fundingCardScheme = reg.cardScheme
                )
            )
            cachedVariant.onNext(Option.Some(result))
            // trackBuyEvent gets null as the funding card here, while the saved-card path in
            // BuyGiftCardAction passes the selected card.
            trackBuyEvent(recipient, paymentInfo, orderData, null)
        }
    }
}
