/*
 * Builds the product detail ViewState from five inputs as an RxJava Function5. The funding pair
 * gives the selected card and the saved sources, and t1 decides whether that card counts as
 * selected. Errors shrink to one message per field, and t4 and t5 feed the source list and
 * funding-sources mode.
 */
package de.belnoza.ui.giftcards.productdetail

import common.monad.Option
import de.belnoza.belnoza.library.services.aquiring.models.FundingSource
import io.reactivex.rxjava3.functions.Function5

class StateCombiner(
    private val viewModel: GiftCardProductDetailViewModel
) : Function5<Boolean, Pair<Option<FundingSource.FundingCardPlus>, Option<List<FundingSource>>>, List<GiftCardProductDetailViewModel.UiError>, Boolean, Boolean, GiftCardProductDetailContract.UiState.ViewState> {
    override fun apply(t1: Boolean, t2: Pair<Option<FundingSource.FundingCardPlus>, Option<List<FundingSource>>>, t3: List<GiftCardProductDetailViewModel.UiError>, t4: Boolean, t5: Boolean): GiftCardProductDetailContract.UiState.ViewState {
        val resultFunding = t2.first.value
        val resultFundingSources = t2.second.value
            // A card with t1 false gives FundingCardSelected. Otherwise the state is Empty,
            // flagged true only when the source list is present and non-empty.
            val fundingSourceState = if (resultFunding != null && !t1) {
                GiftCardProductDetailContract.UiState.ViewState.FundingSourceState.FundingCardSelected(resultFunding)
            } else {
                GiftCardProductDetailContract.UiState.ViewState.FundingSourceState.Empty(resultFundingSources?.isNotEmpty() ?: false)
            }
            // groupBy keeps list order, so a month error followed by a year error on the expiry
            // field shows the month text. Funding-sources mode needs t5 to be true and no saved
            // sources.
            return GiftCardProductDetailContract.UiState.ViewState(
                fundingSourceState = fundingSourceState,
                cardForm = viewModel.fundingCardForm,
                uiErrors = t3.groupBy { it.field }.mapValues { p -> p.value.first().text },
                resetFlagAction = ResetFlagAction(viewModel),
                fundingSourceList = GiftCardProductDetailContract.UiState.FundingSourceList(
                    resultFundingSources ?: emptyList(),
                    t4,
                    HandleResultHandler(viewModel),
                    LoadDataAction(viewModel),
                    SetFlagAction(viewModel),
                    HandleResourcePathResult(viewModel)
                ),
                inFundingSourcesMode = t5 && resultFundingSources.isNullOrEmpty()
            )
    }
}
