/*
 * Calls the dismiss callback and then hides the element by setting its visibility state to false.
 */
package app.ui.detail

import androidx.compose.runtime.MutableState

class DismissAction(
    val onDismiss: () -> Unit,
    val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        visible.value = false
    }
}
