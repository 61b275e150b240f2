/*
 * Turns a funding card into a delete call by passing the card's resource path to the view model's
 * onDeleteClicked.
 */
package de.belnoza.ui.giftcards.productdetail

import androidx.lifecycle.viewModelScope
import de.belnoza.syncclient.path.ResourcePath
import funding2.FundingSource
import kotlinx.coroutines.launch

class FundingCardDeleteAction(
    private val viewModel: GiftCardProductDetailViewModel,
) : (FundingSource.FundingCardPlus) -> Unit {
    override fun invoke(fundingCard: FundingSource.FundingCardPlus) {
        val path: ResourcePath = fundingCard.fundingCard.path
        // Launched in viewModelScope, so the call is cancelled once the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.onDeleteClicked(path)
        }
    }
}
