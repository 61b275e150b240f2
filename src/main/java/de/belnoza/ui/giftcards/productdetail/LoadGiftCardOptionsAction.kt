/*
 * Starts onNewFundingCardClicked in a coroutine on viewModelScope; invoke returns without awaiting
 * its completion.
 */
package de.belnoza.ui.giftcards.productdetail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadGiftCardOptionsAction(val viewModel: GiftCardProductDetailViewModel) :
    Function0<Unit> {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.onNewFundingCardClicked()
        }
    }
}
