/*
 * Writes each card form edit into the funding section's shared card state, so the next read of
 * that state returns the latest input.
 */
package app.giftcards.productdetail

import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState
import app.payment.form.FundingCardFormData

class FundingCardDetailsHandler(
    private val state: ProductDetailUiState.Content.FundingSection,
) : (FundingCardFormData) -> Unit {
    override fun invoke(formData: FundingCardFormData) {
        state.fundingCardState.value = formData
    }
}
