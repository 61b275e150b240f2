/*
 * Calls GiftCardProductDetailScreen.showAddCardButton again with the captured click callback,
 * after setting bit 1 on the stored change bits.
 */
package app.giftcards.productdetail

/** Restart block that recomposes the add card button. */
class ProductDetailFooterContent(
    private val changedBits: Int,
    private val onClick: Function0<Unit>,
) : Function2<w0.k_2, Int, Unit> {
    override fun invoke(composer: w0.k_2, i: Int) {
        val changed = w0.c2_2.a(changedBits or 1)
        GiftCardProductDetailScreen.showAddCardButton(
            onClick = onClick,
            composer = composer,
            changed = changed
        )
    }
}
