/*
 * Clears and disables a TextInputLayout's error on a text change, then detaches itself from the
 * EditText so that later edits leave errors alone.
 */
package ui.scroll

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

class ErrorClearingTextWatcher(
    val inputLayout: TextInputLayout,
    val editText: EditText
) : TextWatcher {

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable) {}

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        inputLayout.error = null
        inputLayout.isErrorEnabled = false
        // Removal is deferred 10 ms on the layout's handler, so changes arriving within that
        // window still run this callback.
        inputLayout.postDelayed({ editText.removeTextChangedListener(this) }, 10L)
    }
}
