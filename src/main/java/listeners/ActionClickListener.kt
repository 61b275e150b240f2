package listeners

import android.app.Activity
import android.view.View
import de.belnoza.pay.data.payment.WalletResult

/**
 * A click on a button whose action [id] names (0: the checkout tester's "successful" button, which shows the checkout
 * result of a successful payment).
 */
class ActionClickListener(private val id: Int, private val state: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> (state as Activity).showCheckoutResult(WalletResult.PaymentResult.Success("10.00 EUR"))
        }
    }
}
