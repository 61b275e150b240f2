/*
 * Suspend action that asks a Compose FocusRequester for focus. It can be run as a coroutine body.
 */
package app.cards.edit

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

private class InputLayoutFocusCoroutine(private val focusRequester: FocusRequester) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored. The requester must already be attached to a node through
     * Modifier.focusRequester when this runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}
