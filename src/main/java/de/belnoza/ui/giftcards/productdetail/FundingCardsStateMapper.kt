/*
 * Builds the loaded product-detail UI state from five inputs: a loading flag, the selected card
 * paired with the card list, field errors, a flag for showing the list, and a terms flag. Every
 * callback in the result points back at the view model, and newFundingCardForm is read at the
 * moment of mapping.
 */
package de.belnoza.ui.giftcards.productdetail

import app.util.monad.Option
import b50.i_2
import funding2.FundingSource

class FundingCardsStateMapper(
    private val viewModel: GiftCardProductDetailViewModel,
) : i_2<Boolean, Pair<Option<FundingSource.FundingCardPlus>, Option<List<FundingSource.FundingCardPlus>>>, List<GiftCardProductDetailViewModel.UiError>, Boolean, Boolean, ProductDetailUiState> {

    override fun a(
        isLoading: Boolean,
        fundingCardOption: Pair<Option<FundingSource.FundingCardPlus>, Option<List<FundingSource.FundingCardPlus>>>,
        fieldErrors: List<GiftCardProductDetailViewModel.UiError>,
        showFundingCards: Boolean,
        isTermsNotChecked: Boolean,
    ): ProductDetailUiState {
        // The first element is the selected card and the second is the full list; either may be
        // empty.
        val (selectedFundingCard, fundingCards) = fundingCardOption
        val selectedCard = selectedFundingCard.orNull()
        // formErrors keeps only the first message for each field, so two errors on one field give
        // one entry. fundingCardRequired is true only when the terms flag is set and the list is
        // absent or empty.
        return ProductDetailUiState.Loaded.Content(
            action =
            if (selectedCard != null && !isLoading) {
                // A card action is shown only when a card is selected and nothing is loading.
                // Otherwise the empty state records whether any cards exist.
                ProductDetailUiState.Loaded.Content.ActionState.ActionStateCard(
                    fundingCard = selectedCard,
                )
            } else {
                ProductDetailUiState.Loaded.Content.ActionState.ActionStateEmpty(
                    (fundingCards.orNull() ?: emptyList()).isNotEmpty(),
                )
            },
            newFundingCardForm = viewModel.newFundingCardForm,
            formErrors = fieldErrors
                .groupBy { it.field }
                .mapValues { it.value.first().text },
            onFundingCardSelectionClickedAction = viewModel::onFundingCardSelectionClicked,
            fundingCardsList = ProductDetailUiState.Loaded.FundingCardsList(
                cards = fundingCards.orNull() ?: emptyList(),
                showFundingCards = showFundingCards,
                onCardSelectionClicked = viewModel::setFundingCard,
                onAddNewCardClickedAction = viewModel::onNewFundingCardClicked,
                onCardLongPressAction = viewModel::onFundingCardLongPressed,
                onCardDeleteAction = FundingCardDeleteAction(viewModel),
            ),
            fundingCardRequired = isTermsNotChecked && fundingCards.orNull().isNullOrEmpty(),
        )
    }
}
