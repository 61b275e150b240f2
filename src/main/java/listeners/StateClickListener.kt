package listeners

import android.app.Activity
import android.view.View
import com.cysafen.cbp.generic.broadcast.EventCause
import de.belnoza.pay.data.payment.WalletResult
import transfer.TransferOutUiState

/**
 * A click on a button whose handler the rendered state carries; [id] names the button
 * (0: the checkout tester's error button, 8: transfer out).
 */
class StateClickListener(private val id: Int, private val state: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> (state as Activity).showCheckoutResult(WalletResult.PaymentResult.Error(EventCause.NO_ACTIVATED_CARD_FOUND))
            8 -> (state as TransferOutUiState).onTransferOutClick()
        }
    }
}
