/*
 * TextWatcher that passes the full text to onChange after every edit and ignores the other two
 * callbacks. If onChange edits the same Editable, afterTextChanged runs again.
 */
package app.ui.util

import android.text.Editable
import android.text.TextWatcher

class VerifyNumberTextWatcher(private val onChange: (String) -> Unit) : TextWatcher {
    override fun afterTextChanged(editable: Editable) = onChange(editable.toString())
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
