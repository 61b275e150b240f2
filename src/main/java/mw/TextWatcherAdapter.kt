package mw

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that hands each changed text to [onChanged]. */
class TextWatcherAdapter(private val onChanged: (CharSequence) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable) = onChanged(s)
}
