package ui.painter

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DefaultAlpha
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

/**
 * A [Painter] may be used to draw content using a [DrawScope] and reports its intrinsic [Size],
 * a value that may be [Size.Unspecified].
 */
abstract class Painter {
    /**
     * Created lazily by getLayerPaint and kept for reuse. It is only used when a subclass cannot
     * apply alpha or a color filter itself.
     */
    private var layerPaint: androidx.compose.ui.graphics.Paint? = null
    private var useLayerPaint: Boolean = false
    private var colorFilter: ColorFilter? = null

    private var alpha: Float = DefaultAlpha
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    private val drawLambda: DrawScope.() -> Unit = { onDraw() }

    /**
     * Alpha value to be applied to the [Painter] if it needs to be drawn with transparency
     * the default value is [DefaultAlpha] in which case it is fully opaque
     *
     * @param alpha Transparency applied
     * @return true if [Painter] can be rendered with transparency applied to it, false otherwise
     */
    open fun setAlpha(alpha: Float): Boolean {
        return false
    }

    /**
     * Optional ColorFilter value to customize colors being rendered to a
     * a custom destination in [DrawScope]
     *
     * @param colorFilter Optional ColorFilter to apply to the [Painter]
     * @return True if [Painter] can be rendered with a ColorFilter applied, false otherwise.
     */
    open fun setColorFilter(colorFilter: ColorFilter?): Boolean {
        return false
    }

    /**
     * Notifies the painter when the layout direction changes.
     *
     * @param layoutDirection Current LayoutDirection that the container [Painter] is being rendered in
     */
    open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection) {
    }

    /**
     * Draw the content of this painter into the [DrawScope]. Called by [draw], which handles
     * the size of the [DrawScope].
     */
    abstract fun DrawScope.onDraw()

    /**
     * Current intrinsic size of the [Painter]
     */
    abstract val intrinsicSize: Size

    /**
     * Draw this painter into the given [DrawScope] with the given size, alpha, and color filter.
     */
    fun draw(drawScope: DrawScope, size: Size, alpha: Float, colorFilter: ColorFilter?) {
        // Work is redone only when the alpha differs from the cached value, so repeated draws with
        // the same alpha cost nothing here.
        if (this.alpha != alpha) {
            // A true result means the subclass applies alpha in onDraw itself, so no offscreen
            // layer is needed.
            if (!setAlpha(alpha)) {
                // Fully opaque needs no layer. The paint is kept for later reuse rather than
                // dropped.
                if (alpha == DefaultAlpha) {
                    layerPaint?.alpha = alpha
                    useLayerPaint = false
                } else {
                    getLayerPaint().alpha = alpha
                    useLayerPaint = true
                }
            }
            this.alpha = alpha
        }

        if (this.colorFilter != colorFilter) {
            if (!setColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    layerPaint?.colorFilter = null
                    useLayerPaint = false
                } else {
                    getLayerPaint().colorFilter = colorFilter
                    useLayerPaint = true
                }
            }
            this.colorFilter = colorFilter
        }

        // Subclasses are notified only on an actual change, not on every draw.
        if (layoutDirection != drawScope.layoutDirection) {
            onLayoutDirectionChanged(drawScope.layoutDirection)
            this.layoutDirection = drawScope.layoutDirection
        }

        // Example: a 100x80 scope drawn at size 60x40 gives insets of 40 and 40. The scope then
        // reports 60x40 with its origin unchanged.
        val widthOffset = (drawScope.size.width - size.width)
        val heightOffset = (drawScope.size.height - size.height)
        drawScope.drawContext.transform.inset(
            left = 0f,
            top = 0f,
            right = widthOffset,
            bottom = heightOffset
        )
        // Nothing is drawn when fully transparent or when either dimension is zero or negative.
        // The inset is still undone below.
        if (this.alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
            if (useLayerPaint) {
                val bounds = Rect(offset = Offset.Zero, size = size)
                val canvas = drawScope.drawContext.canvas
                val paint = getLayerPaint()
                // The finally block keeps saveLayer and restore balanced even if onDraw throws.
                try {
                    canvas.saveLayer(bounds, paint)
                    drawScope.onDraw()
                } finally {
                    canvas.restore()
                }
            } else {
                drawScope.onDraw()
            }
        }

        // Reverses the earlier inset so the caller's scope gets its original size back.
        drawScope.drawContext.transform.inset(
            left = -0.0f,
            top = -0.0f,
            right = -widthOffset,
            bottom = -heightOffset
        )
    }

    fun getLayerPaint(): androidx.compose.ui.graphics.Paint {
        return layerPaint ?: androidx.compose.ui.graphics.Paint().also { layerPaint = it }
    }
}
