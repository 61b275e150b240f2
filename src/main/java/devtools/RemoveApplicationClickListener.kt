package devtools

import android.view.View
import de.belnoza.pay.data.wallet.WalletState
import de.belnoza.pay.ui.dev.DevPaymentActivity

/**
 * Removes the registered payment application: the wallet goes back to eligible, where the sign-up
 * starts again at the payment card.
 */
class RemoveApplicationClickListener(private val activity: DevPaymentActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.walletService.updateMpaState(WalletState.Eligible)
    }
}
