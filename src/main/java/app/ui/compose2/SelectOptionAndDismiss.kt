/*
 * Callback object that, when invoked, passes its funding card to the list's option-selection
 * handler and only afterwards runs the dismiss action, in that order each call.
 */
package app.ui.compose2

import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract
import funding.FundingSource

/** Selects the given option and then dismisses the sheet. */
public class SelectOptionAndDismiss(
    private val viewModel: GiftCardProductDetailContract.UiState.FundingSourceList,
    private val item: FundingSource.FundingCard,
    private val onDismiss: () -> Unit,
) : Function0<Unit> {
    public override fun invoke() {
        viewModel.onOptionSelected(item)
        onDismiss()
    }
}
