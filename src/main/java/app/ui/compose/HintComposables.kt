/*
 * Embeds the hint view in Compose: HintViewFactory creates it, and HintUpdate applies hintState on
 * each update.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import hint.HintState
import app.region.HintUpdate

@Composable
fun HintContent(hintState: HintState, modifier: Modifier = Modifier) {
    AndroidView(factory = HintViewFactory, modifier = modifier, update = HintUpdate(hintState))
}
