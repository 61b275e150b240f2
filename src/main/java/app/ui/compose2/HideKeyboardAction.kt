/*
 * A keyboard action callback for text fields.
 */
package app.ui.compose2

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class HideKeyboardAction(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
  override fun invoke(scope: KeyboardActionScope) {
    // The scope argument is not used. Focus simply moves down to the next element.
    focusManager.moveFocus(FocusDirection.Down)
  }
}
