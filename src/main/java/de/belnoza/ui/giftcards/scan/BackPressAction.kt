/*
 * Wraps the activity's onBackPressed as a no-argument function value.
 */
package de.belnoza.ui.giftcards.scan

class BackPressAction(
    private val activity: GiftCardScanningModeActivity,
) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
