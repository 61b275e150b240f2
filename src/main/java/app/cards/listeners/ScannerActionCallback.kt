/*
 * A zero-argument callback chosen by actionKind. Kind 0 finishes the ScannerActivity with cancel
 * mode 441, kind 1 calls onCancel on a D0_2, and any other kind launches the offer list's
 * notification-settings launcher.
 */
package app.cards.listeners

import R.D0_2
import de.belnoza.ui.cards.edit.ScannerActivity
import offerlist.OfferListFragment

class ScannerActionCallback(
    private val actionKind: Int,
    private val target: Any,
) : () -> Unit {
    override fun invoke() {
        when (actionKind != 0) {
            false -> (target as ScannerActivity).finishWithCancelMode(441)
            else -> when (actionKind != 1) {
                false -> (target as D0_2).onCancel()
                else ->
                    (target as OfferListFragment).notificationSettingsLauncher.a(Unit, null)
            }
        }
    }
}
