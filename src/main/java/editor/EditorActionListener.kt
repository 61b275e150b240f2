package editor

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Ends editing of a search field on the keyboard's search or done action: the keyboard is hidden
 * and the field loses focus. Other actions are left to the system.
 */
class EditorActionListener(private val view: View) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
            return false
        }
        ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(textView.windowToken, 0)
        textView.clearFocus()
        return true
    }
}
