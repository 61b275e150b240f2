/*
 * Calls GiftCardProductDetailScreen.showRedemptionPossibilities again with the captured region and
 * redemption states.
 */
package app.giftcards.productdetail

import app.model.GiftCardRedemptionPossibility
import model.Region

/** Restart block that recomposes the redemption possibilities section. */
class ProductDetailHeaderContent(
    private val headerState: y60.b_2<Region>,
    private val redemptionState: y60.b_2<GiftCardRedemptionPossibility>,
    private val changedBits: Int,
) : Function2<w0.k_2, Int, Unit> {
    override fun invoke(composer: w0.k_2, i: Int) {
        // The stored bits get bit 1 set before w0.c2_2.a, for example 6 becomes 7.
        val changed = w0.c2_2.a(changedBits or 1)
        GiftCardProductDetailScreen.showRedemptionPossibilities(
            headerState = headerState,
            redemptionState = redemptionState,
            composer = composer,
            changed = changed,
        )
    }
}
