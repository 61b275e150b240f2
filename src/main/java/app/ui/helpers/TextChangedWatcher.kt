/*
 * Forwards the whole current text to the PIN length callback after each edit; the before- and
 * on-change hooks do nothing.
 */
package app.ui.helpers

import android.text.Editable
import android.text.TextWatcher
import de.belnoza.belnoza.library.common_ui.common.view.VerifyNumberView.PinLengthListener

class TextChangedWatcher(private val callback: PinLengthListener) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
        callback(editable.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
