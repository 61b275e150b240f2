/*
 * Starts newFundingCardCoroutine in viewModelScope each time it is invoked, without waiting for it
 * to finish.
 */
package de.belnoza.ui.giftcards.productdetail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadDataAction(
    private val viewModel: GiftCardProductDetailViewModel
) : () -> (Unit) {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.newFundingCardCoroutine()
        }
    }
}
