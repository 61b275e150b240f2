package calvizo

import de.belnoza.belnoza.feature.passes.ui.PkCalviZoActivity

/**
 * Zero-argument callback that forwards to the activity's resultLauncher, passing Unit and null.
 */
class ImportRequestAction(private val activity: PkCalviZoActivity) : () -> Unit {

    override fun invoke() {
        activity.resultLauncher.a(Unit, null)
    }
}
