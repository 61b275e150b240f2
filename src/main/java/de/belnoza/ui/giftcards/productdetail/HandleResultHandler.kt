/*
 * Selects a saved funding card by passing the whole card to setFundingCardCoroutine, launched in
 * viewModelScope so the work stops when the view model is cleared.
 */
package de.belnoza.ui.giftcards.productdetail

import androidx.lifecycle.viewModelScope
import de.belnoza.belnoza.library.services.aquiring.models.FundingSource
import kotlinx.coroutines.launch

class HandleResultHandler(
    private val viewModel: GiftCardProductDetailViewModel
) : (FundingSource.FundingCardPlus) -> (Unit) {
    override fun invoke(it: FundingSource.FundingCardPlus) {
        viewModel.viewModelScope.launch {
            viewModel.setFundingCardCoroutine(
                it
            )
        }
    }
}
