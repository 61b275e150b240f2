/*
 * Shows either an app bar with the assistant-setting title or an icon button, picked by an integer
 * state, and both use the same callback.
 */
package account.settings.ui

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.ui.compose.ComposeAppBar

@Composable
fun AssistantScreenContent(
    buttonState: Int,
    callback: () -> Unit
) {
    // Only state 0 gives the app bar; every other value shows the icon button.
    when (buttonState) {
        0 -> ComposeAppBar(title = stringResource(id = R.string.account_more_view_assistant_setting_title), callback = callback)
        else -> {
            // remember keyed on callback keeps one lambda across recompositions until a different
            // callback arrives.
            val onClick = remember(callback) { { callback() } }
            IconButton(onClick = onClick, content = iconSingleton)
        }
    }

}
