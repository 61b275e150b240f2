/*
 * Invoking it calls onExternalStoragePermissionDenied2 on the held PkPassActivity.
 */
package pkpass

import de.belnoza.belnoza.feature.passes.ui.PkPassActivity

class ImportResumeFunction(private val receiver: PkPassActivity) : () -> Unit {

    override fun invoke() {
        receiver.onExternalStoragePermissionDenied2()
    }
}
