/*
 * Embeds a View-based hint widget in Compose. The factory creates it once, and each update pushes
 * the current HintState into it.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.hint.HintState

@Composable
fun HintView(
    hintState: HintState,
    modifier: Modifier = Modifier
) {
    AndroidView(
        factory = HintViewFactory,
        modifier = modifier,
        update = { hintView -> hintView.setState(hintState) }
    )
}
