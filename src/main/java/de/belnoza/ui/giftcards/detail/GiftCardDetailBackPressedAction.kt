/*
 * Routes the screen's back action to the activity's onBackPressed.
 */
package de.belnoza.ui.giftcards.detail

class GiftCardDetailBackPressedAction(
    private val activity: GiftCardDetailActivity
) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
