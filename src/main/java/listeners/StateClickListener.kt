package listeners

import android.view.View
import transfer.TransferOutUiState

/**
 * A click on a button whose handler the rendered state carries; [id] names the button
 * (8: transfer out).
 */
class StateClickListener(private val id: Int, private val state: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            8 -> (state as TransferOutUiState).onTransferOutClick()
        }
    }
}
