/*
 * Holds mutable transform values for one layer, with defaults of scale 1, no translation or
 * rotation, a camera distance of 8 and LayerOrigins.defaultOrigin.
 */
package layout.nodes

import app.graphics.LayerOrigins

class GraphicsLayerState {
    var scaleX: Float = 1f
    var scaleY: Float = 1f
    var translationX: Float = 0f
    var translationY: Float = 0f
    var rotationX: Float = 0f
    var rotationY: Float = 0f
    var rotationZ: Float = 0f
    var cameraDistance: Float = 8f
    var transformOrigin: Long = LayerOrigins.defaultOrigin
}
