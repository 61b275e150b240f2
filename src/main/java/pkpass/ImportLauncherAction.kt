package calvizo

import de.belnoza.belnoza.feature.passes.ui.PkCalviZoActivity

/**
 * Zero-argument callback that forwards to the activity's permissionLauncher, passing Unit and
 * null.
 */
class ImportLauncherAction(private val activity: PkCalviZoActivity) : () -> Unit {

    override fun invoke() {
        activity.permissionLauncher.a(Unit, null)
    }
}
