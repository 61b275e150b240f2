/*
 * Callable action that starts the scanner activity's camera permission launcher.
 */
package app.cards.edit

import de.belnoza.ui.cards.edit.ScannerActivity

class LaunchScanner(private val activity: ScannerActivity) :
    Function0<Unit> {

    override fun invoke() {
        activity.cameraPermissionLauncher.launch(Unit)
    }
}
