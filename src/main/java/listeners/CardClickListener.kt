package listeners

import android.app.Activity
import android.view.View
import com.cysafen.cbp.generic.broadcast.EventCause
import de.belnoza.pay.data.payment.WalletResult

/**
 * A click on a button whose action [id] names (0: the checkout tester's "auth" button, which shows the checkout result
 * that asks the user to unlock the phone).
 */
class CardClickListener(private val id: Int, private val state: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> (state as Activity).showCheckoutResult(WalletResult.AuthRequired(EventCause.PAYMENT_CONTACTLESS, null))
        }
    }
}
