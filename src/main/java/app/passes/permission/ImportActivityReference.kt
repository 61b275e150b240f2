package app.passes.permission

import de.belnoza.belnoza.feature.passes.ui.PkCalviZoActivity

/**
 * A zero-argument callback that closes the import activity through its error path.
 */
class ImportActivityReference(private val activity: PkCalviZoActivity) : () -> Unit {
    override fun invoke() {
        activity.finishWithError()
    }
}
