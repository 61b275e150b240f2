/*
 * Hides the soft keyboard of an activity's window.
 */
package keyboard

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard of [activity]'s focused window.
 */
fun hideSoftKeyboard(activity: Activity) {
    // Falls back to the decor view, so there is a window token even when nothing has focus, unlike
    // KeyboardHelper.hide.
    val view = activity.currentFocus ?: activity.window.decorView
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}
