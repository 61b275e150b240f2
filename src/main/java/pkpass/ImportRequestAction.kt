/*
 * Invoking it calls a(Unit, null) on the held activity's resultLauncher.
 */
package pkpass

import de.belnoza.belnoza.feature.passes.ui.PkPassActivity

class ImportRequestAction(private val activity: PkPassActivity) : () -> Unit {

    override fun invoke() {
        activity.resultLauncher.a(Unit, null)
    }
}
