/*
 * No-argument action that forwards to onCameraPermissionDenied2 on the scanner activity.
 */
package app.cards.edit

import de.belnoza.ui.cards.edit.ScannerActivity

private class ScannerStopSecondAction(private val activity: ScannerActivity) : () -> Unit {
    override fun invoke() = activity.onCameraPermissionDenied2()
}
