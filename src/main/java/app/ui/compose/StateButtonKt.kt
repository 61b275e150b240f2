/*
 * Wraps LoadingButton for Compose. It is created once with a null attribute set and a zero style
 * attribute, then given the current state on each update.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.views.LoadingButton

@Composable
fun StateButton(
    state: LoadingButton.LoadingButtonState,
    modifier: Modifier = Modifier
) {
    AndroidView(
        modifier = modifier,
        factory = { ctx ->
            LoadingButton(ctx, null, 0)
        },
        update = { button ->
            button.setState(state)
        }
    )
}
