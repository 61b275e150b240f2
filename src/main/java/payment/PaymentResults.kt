package payment

import com.google.android.gms.wallet.PaymentData

/** What the Google Pay sheet gave back. */
sealed class PaymentResults {
    data class Success(val paymentData: PaymentData) : PaymentResults()
}
