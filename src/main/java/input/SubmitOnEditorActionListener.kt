package input

import android.view.KeyEvent
import android.view.View
import android.widget.TextView

/**
 * Submits from the keyboard: the editor's action (Done, Go, Enter ...) clicks [submitView] when it
 * is enabled.
 */
class SubmitOnEditorActionListener(private val submitView: View) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (!submitView.isEnabled) return false
        if (event != null && event.action != KeyEvent.ACTION_DOWN) return true
        return submitView.performClick()
    }
}
