package app.ui.compose2

import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract

/** Executes the confirmation operation and then dismisses the sheet view. */
public class DismissAndInvoke(
    private val viewModel: GiftCardProductDetailContract.UiState.FundingSourceList,
    private val onDismiss: () -> Unit,
) : Function0<Unit> {
    public override fun invoke() {
        // Confirmation runs before the dismiss callback, whatever order the class name suggests.
        viewModel.onConfirm()
        onDismiss()
    }
}
