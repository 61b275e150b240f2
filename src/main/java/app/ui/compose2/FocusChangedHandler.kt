/*
 * A focus callback. Each time the element gains focus, it waits briefly in the given scope and
 * then asks the bring-into-view requester to scroll the element on screen.
 */
package app.ui.compose2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class FocusChangedHandler(
    private val scope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester
) : (FocusState) -> Unit {
  override fun invoke(focusState: FocusState) {
    if (focusState.hasFocus) {
      // Each focus gain launches its own coroutine, and nothing cancels an earlier one. Losing
      // focus does nothing.
      scope.launch {
        delay(200L)
        bringIntoViewRequester.bringIntoView()
      }
    }
  }
}
