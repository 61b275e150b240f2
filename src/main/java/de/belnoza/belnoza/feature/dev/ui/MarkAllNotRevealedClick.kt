/*
 * Click handler that resets coupons to not revealed through the activity's shared helper.
 */
package de.belnoza.belnoza.feature.dev.ui

class MarkAllNotRevealedClick(private val activity: DevOffersActivity) : () -> Unit {

    override fun invoke() {
        DevOffersActivity.setCouponsRevealed(activity, false)
    }
}
