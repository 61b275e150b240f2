/*
 * Adapts the activity's onBackPressed into a no-argument callback for the top bar.
 */
package de.belnoza.ui.giftcards.productdetail

class OnBackPressedReference(private val activity: GiftCardProductDetailActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onBackPressed()
    }
}
