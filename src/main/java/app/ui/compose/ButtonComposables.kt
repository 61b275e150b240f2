/*
 * Hosts a LoadingButtonView in Compose: the factory creates the view once, and update pushes state
 * into it whenever the composable recomposes with a new value.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.account.clicks.LoadingButtonView

@Composable
fun StatefulButton(state: LoadingButtonView.State, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context -> LoadingButtonView(context = context, attrs = null, defStyleAttr = 0) },
        modifier = modifier,
        update = { button ->
            button.setState(state)
        }
    )
}
