package databinding

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.belnoza.pay.ui.signup.card.ui.ActivePayCardView

/** Views of pay_sign_up_payment_card. */
class PaySignUpPaymentCardBinding(
    val activePayCardView: ActivePayCardView,
    val payCardNextButton: MaterialButton,
    val paymentCardTitle: MaterialTextView,
    val toolbar: MaterialToolbar
)
