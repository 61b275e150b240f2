/*
 * Starts the activity's barcode scan launcher with Unit input and no launch options.
 */
package app.cards.edit

import de.belnoza.ui.cards.edit.ScannerActivity

private class ScannerPermissionLauncher(private val activity: ScannerActivity) : () -> Unit {
    override fun invoke() = activity.barcodeScanLauncher.launch(Unit, null)
}
