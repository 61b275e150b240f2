package app.funding2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester

/**
 * Same bringIntoView(null) call as the focus action, but without the 200 ms wait.
 */
@OptIn(ExperimentalFoundationApi::class)
suspend fun BringIntoViewRequester.formInputFieldSubmitAction() {
  bringIntoView(null)
}
