/*
 * Invoking it calls a(Unit, null) on the held activity's permissionLauncher.
 */
package pkpass

import de.belnoza.belnoza.feature.passes.ui.PkPassActivity

class ImportLauncherAction(private val activity: PkPassActivity) : () -> Unit {

    override fun invoke() {
        activity.permissionLauncher.a(Unit, null)
    }
}
