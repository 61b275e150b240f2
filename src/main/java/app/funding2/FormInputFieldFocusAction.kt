package app.funding2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

/**
 * Waits 200 ms first; the submit variant makes the same bringIntoView(null) call without it.
 */
@OptIn(ExperimentalFoundationApi::class)
suspend fun BringIntoViewRequester.formInputFieldFocusAction() {
  delay(200L)

  bringIntoView(null)
}
