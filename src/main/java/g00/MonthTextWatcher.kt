package g00

import android.view.View
import de.belnoza.belnoza.pay.R

/** Once the month has two digits, the year field takes the focus. */
class MonthTextWatcher(private val dateInput: View) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        if (text.length == 2) dateInput.requireViewById<View>(R.id.year_edit_text).requestFocus()
    }
}
