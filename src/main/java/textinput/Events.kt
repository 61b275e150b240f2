/*
 * Adapts Android's three-callback TextWatcher to a single String callback.
 */
package textinput

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/** Calls [onText] with the field's text after each change. */
fun TextView.events(onText: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        // Runs after the edit is applied, so onText gets the whole new text rather than the
        // changed span.
        override fun afterTextChanged(s: Editable) = onText(s.toString())
    })
}
