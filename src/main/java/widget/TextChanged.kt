package widget

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/** Hands each change of this field's text to [action]. */
fun EditText.onTextChanged(action: (text: String) -> Unit) {
    doAfterTextChanged { action(it?.toString().orEmpty()) }
}
