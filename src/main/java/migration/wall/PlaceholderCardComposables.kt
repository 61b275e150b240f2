/*
 * Stores a composable that draws the animated illustration at a fixed width, with padding and a
 * soft black shadow behind it.
 */
package migration.wall

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

/**
 * Padding comes before width, so the 30 dp surrounds the 96 dp content, making it 156 dp wide in
 * all.
 */
internal val placeholderCardContent: @Composable () -> Unit = {
    AnimatedIllustration(
        modifier = Modifier
            .padding(30.dp)
            .width(96.dp)
            // Offscreen compositing so the shadow drawn behind is layered with the illustration
            .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .drawBehind(SoftShadowDrawer(Color.Black, 0.1f, 16.dp, 0, 16.dp, 16.dp))
    )
}
