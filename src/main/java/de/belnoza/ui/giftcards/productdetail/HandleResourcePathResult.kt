/*
 * Deletes a saved funding card. The card's synced path is read right away, then
 * deleteFundingCardCoroutine runs in viewModelScope, which cancels it if the view model is
 * cleared.
 */
package de.belnoza.ui.giftcards.productdetail

import androidx.lifecycle.viewModelScope
import de.belnoza.belnoza.library.services.aquiring.models.FundingSource
import kotlinx.coroutines.launch

class HandleResourcePathResult(
    private val viewModel: GiftCardProductDetailViewModel
) : (FundingSource.FundingCardPlus) -> (Unit) {
    override fun invoke(it: FundingSource.FundingCardPlus) {
        val path = it.syncedData.path
        viewModel.viewModelScope.launch {
            viewModel.deleteFundingCardCoroutine(
                path
            )
        }
    }
}
