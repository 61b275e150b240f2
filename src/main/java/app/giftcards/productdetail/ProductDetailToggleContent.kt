/*
 * Calls GiftCardProductDetailScreen.showTermsCheckbox again with the captured enabled flag,
 * selected flag and toggle callback. It passes the stored change bits with bit 1 set.
 */
package app.giftcards.productdetail

/** Restart block that recomposes the terms checkbox. */
class ProductDetailToggleContent(
    private val isEnabled: Boolean,
    private val isSelected: Boolean,
    private val onToggle: Function1<Boolean, Unit>,
    private val changedBits: Int,
) : Function2<w0.k_2, Int, Unit> {
    override operator fun invoke(composer: w0.k_2, i: Int) {
        val changed = w0.c2_2.a(changedBits or 1)
        GiftCardProductDetailScreen.showTermsCheckbox(
            isEnabled = isEnabled,
            isSelected = isSelected,
            onToggle = onToggle,
            composer = composer,
            changed = changed,
        )
    }
}
