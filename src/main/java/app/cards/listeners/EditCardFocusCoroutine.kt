/*
 * A suspend block that calls b() on the captured g_2 focus object each time it runs.
 */
package app.cards.listeners

import androidx.compose.ui.focus.g_2
import kotlinx.coroutines.CoroutineScope

class EditCardFocusCoroutine(private val focusState: g_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        focusState.b()
    }
}
