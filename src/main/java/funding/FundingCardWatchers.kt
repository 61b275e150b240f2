package funding

import android.view.View

/** What the card form's fields hold. */
data class FundingCardData(val cardHolderName: String, val cardNumber: String, val cvv: String, val expiry: String)

/** Moves the focus from the focused field of [form] to the next one. */
private fun focusNext(form: View) {
    form.findFocus()?.focusSearch(View.FOCUS_FORWARD)?.requestFocus()
}

/** Goes on to the next field once a whole card number (16 digits) is typed. */
class CardNumberWatcher(private val form: View) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.count { it.isDigit() } == CARD_NUMBER_DIGITS) focusNext(form)
    }

    private companion object {
        const val CARD_NUMBER_DIGITS = 16
    }
}

/** Goes on from the expiry date to the next field. */
class ExpiryDateWatcher(private val form: View) : () -> Unit {
    override fun invoke() = focusNext(form)
}

/** Goes on from the CVV to the next field. */
class CvvWatcher(private val form: View) : () -> Unit {
    override fun invoke() = focusNext(form)
}

/** Calls [onComplete] when the field holds [digits] digits. */
class ListenerAdapter(private val digits: Int, private val onComplete: () -> Unit) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.count { it.isDigit() } == digits) onComplete()
    }
}
