/*
 * Click listeners that run an action of the auto top-up content state; a null action makes the
 * click do nothing.
 */
package ez

import android.view.View
import de.belnoza.pay.ui.autotopup.PaymentAutoTopUpState

/** Turns auto top-up off. */
class ButtonClickListener(private val state: PaymentAutoTopUpState.Content) : View.OnClickListener {
    override fun onClick(v: View) {
        state.disableAutoTopUp?.invoke()
    }
}

/** Saves the chosen auto top-up. */
class OnClickHandler(private val state: PaymentAutoTopUpState.Content) : View.OnClickListener {
    override fun onClick(v: View) {
        state.saveTopUp?.invoke()
    }
}
