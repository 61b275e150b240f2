package extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * The text a state gives a field, and where the user's edits of the field go.
 */
interface FieldTextCallback {
    val text: String
    fun onTextChanged(text: String)
}

/**
 * Shows [callback]'s text unless the user is typing in this field (then the typed text stays), and
 * hands the user's edits to the newest callback.
 */
fun EditText.updateTextIfNotFocused(callback: FieldTextCallback) {
    val watcher = watchers.getOrPut(this) { CallbackWatcher().also { addTextChangedListener(it) } }
    watcher.callback = null
    if (!hasFocus() && text.toString() != callback.text) setText(callback.text)
    watcher.callback = callback
}

private class CallbackWatcher : TextWatcher {
    var callback: FieldTextCallback? = null
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        callback?.onTextChanged(s?.toString().orEmpty())
    }
}

/** The watcher of each field, added once. */
private val watchers = java.util.WeakHashMap<EditText, CallbackWatcher>()
