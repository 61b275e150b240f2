package ui.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Shape drawable that paints itself, then erases the area in clipRect so content behind the host
 * shows through.
 */
internal class CutoutDrawable(model: ShapeAppearanceModel) : MaterialShapeDrawable(model) {
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    @JvmField val clipRect = RectF()
    private var layerSaveCount = 0

    init {
        fillPaint.style = Paint.Style.FILL_AND_STROKE
        fillPaint.color = Color.WHITE
        // DST_OUT keeps only the source alpha, so the white paint clears the pixels already drawn
        // under the rect.
        fillPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    override fun draw(canvas: Canvas) {
        val callback: Drawable.Callback? = callback
        if (callback is View) {
            // The view's own hardware layer keeps the erase from clearing pixels beneath the
            // view.
            if (callback.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                callback.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
        } else {
            // Hosts that are not a View, or no host at all, get an offscreen layer over the whole
            // canvas; its save count is restored after drawing.
            layerSaveCount =
                canvas.saveLayer(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat(), null)
        }
        super.draw(canvas)
        // Must come after super.draw so the erase removes the shape just painted.
        canvas.drawRect(clipRect, fillPaint)
        // Only restore when a layer was saved above
        if (callback !is View) {
            canvas.restoreToCount(layerSaveCount)
        }
    }
}
