/*
 * Launches setFundingCard with the received card on viewModelScope, so invoke returns at once and
 * the work is cancelled along with that scope.
 */
package de.belnoza.ui.giftcards.productdetail

import androidx.lifecycle.viewModelScope
import de.belnoza.app.payment.FundingCardResult.FundingCardPlus
import kotlinx.coroutines.launch

class HandlePaymentResultHandler(val viewModel: GiftCardProductDetailViewModel) : Function1<FundingCardPlus, Unit> {
    override fun invoke(p1: FundingCardPlus) {
        viewModel.viewModelScope.launch {
            viewModel.setFundingCard(p1)
        }
    }
}
