/*
 * Adapts a PkPassActivity into a no-argument function that calls its filePickerLauncher's a with
 * Unit and null.
 */
package app.passes.permission

import de.belnoza.belnoza.feature.passes.ui.PkPassActivity

class LaunchImportPickerAction(private val importActivity: PkPassActivity) : () -> Unit {
    override fun invoke() {
        importActivity.filePickerLauncher.a(Unit, null)
    }
}
