package databinding

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView

/**
 * View binding for layout activity_scanning_mode: the two barcode views, the info title and the
 * toolbar.
 */
class ScanningModeBinding(
    val barcodeView: BarcodeView,
    val barcodeViewSecondary: BarcodeView,
    val title: MaterialTextView,
    val toolbar: MaterialToolbar
)
