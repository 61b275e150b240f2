/*
 * Click action that ends the scanner activity through finishCancelled.
 */
package app.cards.edit

import de.belnoza.ui.cards.edit.ScannerActivity

internal class ScannerDismissAction(private val activity: ScannerActivity) : () -> Unit {
    /**
     * Always passes the fixed value 441.
     */
    override fun invoke() = activity.finishCancelled(441)
}
