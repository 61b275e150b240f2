package app.ui.compose2

import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract

/** Sets presented state to the value passed to the {@code invoke()} method. */
public class ProductVariantStateSetter(
    private val stateHolder: GiftCardProductDetailContract.UiState.VariantInput,
) : Function1<String, Unit> {
    /**
     * Replaces the holder's text with each input as given, with no trimming or checks.
     */
    public override fun invoke(it: String) {
        stateHolder.text.value = it
    }
}
