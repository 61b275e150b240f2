/*
 * Wraps each event in a new ApiKey and passes it to the matching optional handler; with no handler
 * set, dispatch returns false.
 */
package app.input2

import android.view.KeyEvent

class KeyEventModifier : androidx.compose.ui.e_2.c_2(), KeyEventHandler {
    var previewKeyHandler: ((ApiKey) -> Boolean)? = null
    var keyHandler: ((ApiKey) -> Boolean)? = null

    override fun dispatchPreviewKeyEvent(event: KeyEvent) = previewKeyHandler?.invoke(ApiKey(event)) ?: false

    override fun dispatchKeyEvent(event: KeyEvent) = keyHandler?.invoke(ApiKey(event)) ?: false
}
