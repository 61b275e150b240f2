package bindings

import android.widget.ProgressBar
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView

/**
 * The views of layout show_pin that DisplayPinActivity uses.
 */
class ShowPinBinding(
    val errorHint: HintView,
    val pinProgress: ProgressBar,
    val pinText: MaterialTextView,
    val pinToolbar: MaterialToolbar
)
