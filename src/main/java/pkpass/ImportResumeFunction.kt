package calvizo

import de.belnoza.belnoza.feature.passes.ui.PkCalviZoActivity

/**
 * Zero-argument callback that calls onExternalStoragePermissionDenied2 on the activity when
 * invoked.
 */
class ImportResumeFunction(private val receiver: PkCalviZoActivity) : () -> Unit {

    override fun invoke() {
        receiver.onExternalStoragePermissionDenied2()
    }
}
