package listeners

import android.app.Activity
import android.content.Intent
import de.belnoza.pay.data.payment.WalletResult
import de.belnoza.pay.ui.checkout.PayActivity

/** Opens the checkout result screen with [result], as the payment receiver does after a payment event. */
internal fun Activity.showCheckoutResult(result: WalletResult) =
    startActivity(Intent(this, PayActivity::class.java).putExtra(PayActivity.STATE_EXTRA, result))
