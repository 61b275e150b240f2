package devtools

import android.view.View
import androidx.lifecycle.lifecycleScope
import de.belnoza.pay.ui.dev.DevPaymentActivity
import kotlinx.coroutines.launch
import logging.Logger

/** Digitises the account's card into the wallet, then shows the wallet's cards again (which enables [button] again). */
class DigitizeCardClickListener(private val button: View, private val activity: DevPaymentActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        button.isEnabled = false
        activity.lifecycleScope.launch {
            Logger.info("digitized card: " + activity.walletService.digitizeCard())
            activity.showCards(activity.cardStore)
        }
    }
}
