/*
 * Hides the soft keyboard and turns the keyboard's done action into a callback; the two share no
 * state.
 */
package keyboard

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

object KeyboardHelper {
    /** Hides the soft keyboard from the activity's focused view. */
    fun hide(activity: Activity) {
        // With no focused view there is no window token, so nothing is hidden.
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/** Runs [done] on the keyboard's done action. */
class EditorActionListener(private val done: () -> Unit) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for other actions leaves them to the view's default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        done()
        return true
    }
}
