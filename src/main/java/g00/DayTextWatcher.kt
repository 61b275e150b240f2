package g00

import android.view.View
import de.belnoza.belnoza.pay.R

/** Once the day has two digits, the month field takes the focus. */
class DayTextWatcher(private val dateInput: View) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        if (text.length == 2) dateInput.requireViewById<View>(R.id.month_edit_text).requestFocus()
    }
}
