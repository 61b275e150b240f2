/*
 * Rotates a layer 10 degrees counterclockwise about a pivot on its right edge, 70% of the way
 * down.
 */
package app.logo2

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

internal object TiltGraphicsLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        with(graphicsLayerScope) {
            transformOrigin = TransformOrigin(1f, .70f)
            rotationZ = -10f
        }
    }
}
