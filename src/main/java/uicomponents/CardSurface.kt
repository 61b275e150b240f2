package uicomponents

import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The surface a card is drawn on: a Material card with the given elevation.
 */
@Composable
fun CardSurface(modifier: Modifier = Modifier, elevation: Dp = 1.dp, content: @Composable () -> Unit) {
    Card(modifier = modifier, elevation = elevation, content = content)
}
