/*
 * Adds a text watcher to an EditText; watchers added earlier stay attached.
 */
package b1

import android.text.TextWatcher
import android.widget.EditText

object EditTextUtil {
    fun addTextWatcher(editText: EditText, watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }
}
