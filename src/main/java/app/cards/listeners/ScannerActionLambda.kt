/*
 * Kind 0 starts the scanner's camera-permission launcher, and any nonzero kind starts the offer
 * list's app-settings launcher; both launchers are passed Unit.
 */
package app.cards.listeners

import de.belnoza.ui.cards.edit.ScannerActivity
import offerlist.OfferListFragment

class ScannerActionLambda(
    private val actionKind: Int,
    private val target: Any,
) : () -> Unit {
    override fun invoke() {
        if (actionKind != 0) {
            (target as OfferListFragment).appSettingsLauncher.a(Unit, null)
        } else {
            (target as ScannerActivity).cameraPermissionLauncher.a(Unit, null)
        }
    }
}
