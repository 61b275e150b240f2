/*
 * Validates a typed funding card and, on success, creates a temporary gift card order with it;
 * otherwise it turns each validation error into a UI message bound to a field. The expiry is split
 * into month and year, the card goes to acquirerProcessor, and the result picks one of two
 * branches. Both branches dispatch an analytics event holding only the first six card digits
 * before handing their outcome to view model fields.
 */
package de.belnoza.ui.giftcards.productdetail

import app.util.monad.Option
import app.analytics.events.PayFundingCardAddedEvent
import app.analytics.events.CalleZaFundingCardSubmitErrorEvent
import app.card.CardData
import de.belnoza.app.card.validation.CardValidationError.CardExpiredError
import de.belnoza.app.card.validation.CardValidationError.CardHolderError
import de.belnoza.app.card.validation.CardValidationError.CardNumberError
import de.belnoza.app.card.validation.CardValidationError.CardSchemeNotSupportedError
import de.belnoza.app.card.validation.CardValidationError.CardTypeNotSupportedError
import de.belnoza.app.card.validation.CardValidationError.GenericError
import de.belnoza.app.card.validation.CardValidationError.InsufficientBalanceError
import de.belnoza.app.card.validation.CardValidationError.MonthError
import de.belnoza.app.card.validation.CardValidationError.YearError
import card.validation.CardValidationResult.ValidationFailure
import card.validation.CardValidationResult.ValidationSuccess
import app.model.FundingCardIssuerCountry
import app.model.GiftCardProduct
import app.model.GiftCardRecipient
import app.model.GiftCardProductVariant
import app.model.TemporaryFundingCard
import app.model.TemporaryFundingCardSource
import app.payment.form.FundingCardModel
import de.belnoza.belnoza.R
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel.UiError
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState.Field
import de.belnoza.ui.text.UiText.ResourceText
import kotlinx.coroutines.rx3.await

/**
 * Keeps at most the first six characters; a shorter string comes back whole.
 */
private fun cardNumberPrefix(cardNumber: String): String = cardNumber.take(6)

/**
 * Must run in a coroutine; errors from validation or order creation are not caught here and reach
 * the caller.
 */
suspend fun createTemporaryGiftCardOrder(
    viewModel: GiftCardProductDetailViewModel,
    paymentInput: FundingCardModel,
    selectedVariant: GiftCardProductVariant,
    paymentRequired: Boolean,
    recipientInfo: GiftCardRecipient,
    product: GiftCardProduct
) {
    val acquirerProcessor = viewModel.acquirerProcessor
    // expiryNumber is read as MMYY and needs at least four characters, else substring throws;
    // anything past the fourth character is ignored.
    val monthString = paymentInput.expiryNumber.substring(0, 2)
    val yearString = paymentInput.expiryNumber.substring(2, 4)

    // The year gets a literal 20 prefix, so YY becomes 20YY, while the month and holder name pass
    // through unchanged.
    val cardData =
        CardData(
            paymentInput.cardNumber,
            paymentInput.cvvNumber,
            "20$yearString",
            monthString,
            paymentInput.cardHolderName
        )
    // await suspends until the validator emits; an error from it is rethrown here.
    when (val validationResult = acquirerProcessor.validate(cardData).await()) {
        is ValidationSuccess -> {
            // Card details come from the validator, with its issuer filling operator;
            // allowStoredPaymentMethods, the Physical source and both empty maps are the same for
            // every card built here.
            val temporaryPaymentMethod =TemporaryFundingCard(
                acquirer = validationResult.acquirer,
                operator = validationResult.issuer,
                issuerCountry = FundingCardIssuerCountry(
                    validationResult.issuerCountry,
                    emptyMap()
                ),
                accountLevel = validationResult.accountLevel,
                brand = validationResult.cardScheme,
                allowStoredPaymentMethods = true,
                source = TemporaryFundingCardSource.Physical,
                registrationProcessId = validationResult.registrationProcessId,
                childs = emptyMap()
            )

            // The service is fetched through get() at call time; the order is created under the
            // view model's resourcePath, and its returned path becomes the selected product.
            val service = viewModel.giftCardProductService.get()
            val parentPath = viewModel.resourcePath
            val createdGiftCardPath =
                service.createTemporaryOrder(
                    parentPath,
                    selectedVariant,
                    paymentRequired,
                    temporaryPaymentMethod,
                    recipientInfo,
                    product
                )

            val analytics = viewModel.analytics.get()
            // Sent only after createTemporaryOrder returns, so a failed order creation sends no
            // added event; expiry month and year are the unprefixed two-digit strings.
            val addedEvent = PayFundingCardAddedEvent(
                cardNumber = cardNumberPrefix(paymentInput.cardNumber),
                expireMonth = monthString,
                expireYear = yearString,
                operator = validationResult.issuer,
                cardCategory = validationResult.cardCategory,
                cardType = validationResult.cardType,
                issuerCountry = validationResult.issuerCountry,
                productType = validationResult.productType,
                brand = validationResult.cardScheme
            )
            analytics.dispatch(addedEvent)
            viewModel.selectedProductPath.d(Option.Some(createdGiftCardPath))
            // Runs after the new path is passed on, with the same recipient, product and variant
            // used for the order.
            viewModel.postPurchaseEvent(recipientInfo, product, selectedVariant, null)
        }
        is ValidationFailure -> {
            // The when is an expression with no else, so it must cover every CardValidationError
            // subtype; a new subtype will not compile until it is mapped here, and the order of
            // the errors is kept. Year, month and expired errors all land on the expiry field, so
            // one bad date can yield several entries there. Balance and generic errors share the
            // generic hint message, and unsupported scheme and type share the card type message.
            val uiErrors = validationResult.errors.map { error ->
                when (error) {
                    is CardNumberError -> UiError(
                        field = Field.FUNDING_CARD_NUMBER,
                        message = ResourceText(R.string.acquiring_card_number_validation_error)
                    )
                    is YearError -> UiError(
                        field = Field.FUNDING_CARD_EXPIRY_DATE,
                        message = ResourceText(R.string.acquiring_card_expiry_year_invalid)
                    )
                    is MonthError -> UiError(
                        field = Field.FUNDING_CARD_EXPIRY_DATE,
                        message = ResourceText(R.string.acquiring_card_expiry_month_invalid)
                    )
                    is CardExpiredError -> UiError(
                        field = Field.FUNDING_CARD_EXPIRY_DATE,
                        message = ResourceText(R.string.acquiring_card_expired)
                    )
                    is CardHolderError -> UiError(
                        field = Field.FUNDING_CARD_HOLDER,
                        message = ResourceText(R.string.acquiring_card_holder_invalid)
                    )
                    is InsufficientBalanceError -> UiError(
                        field = Field.HINT,
                        message = ResourceText(R.string.acquiring_method_error_generic)
                    )
                    is GenericError -> UiError(
                        field = Field.HINT,
                        message = ResourceText(R.string.acquiring_method_error_generic)
                    )
                    is CardSchemeNotSupportedError, is CardTypeNotSupportedError -> UiError(
                        field = Field.HINT,
                        message = ResourceText(R.string.acquiring_method_error_card_type)
                    )
                }
            }
            // Lists every error's errorCode in order, with the same six-digit prefix and two-digit
            // expiry parts as the success event.
            viewModel.analytics.get().dispatch(
                CalleZaFundingCardSubmitErrorEvent(
                    validationErrors = validationResult.errors.map { it.errorCode },
                    expireMonth = monthString,
                    expireYear = yearString,
                    cardNumber = cardNumberPrefix(paymentInput.cardNumber)
                )
            )
            // Errors are passed on before isAccountReady gets false; no order is created on this
            // path.
            viewModel.uiErrors.d(uiErrors)
            viewModel.isAccountReady.d(false)
        }
    }
}
