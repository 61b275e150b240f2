package de.belnoza.belnoza.library.common_ui.common.view.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView that draws its drawable rotated by 90 degrees, scaled to fit and centered
 * inside the padded view area.
 */
class RotatedImageView(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs) {

    /** Whether the image matrix has to be recomputed. */
    var needsRotation = false

    /** Use a matrix scale type and request a matrix update from the start. */
    init {
        scaleType = ImageView.ScaleType.MATRIX
        needsRotation = true
    }

    /** Update the matrix for drawing. */
    fun updateMatrix() {
        if (!needsRotation) return
        val matrix = Matrix()
        val drawable = drawable
        // needsRotation stays true here, so the matrix is retried on a later draw once a sized
        // drawable exists.
        if (drawable == null || drawable.bounds.height() == 0 || drawable.bounds.width() == 0) return
        val srcWidth = drawable.bounds.width()
        val srcHeight = drawable.bounds.height()
        val dstWidth = measuredWidth - paddingLeft - paddingRight
        val dstHeight = measuredHeight - paddingTop - paddingBottom
        // Rotation swaps the axes, so the source height is fitted to the destination width and
        // vice versa. For example, a 200 x 100 source in 300 x 300 gives min(3, 1.5) = 1.5.
        val scale = minOf(dstWidth / srcHeight.toFloat(), dstHeight / srcWidth.toFloat())
        matrix.postRotate(90f)
        // A 90-degree turn maps x to -y, which puts the image left of the origin. Shifting by its
        // height brings it back.
        matrix.postTranslate(drawable.bounds.height().toFloat(), 0f)
        matrix.postScale(scale, scale)
        // Splits the leftover space evenly. In the example this gives (300 - 150) / 2 = 75
        // horizontally and 0 vertically.
        matrix.postTranslate(
            (dstWidth - srcHeight * scale) / 2f,
            (dstHeight - srcWidth * scale) / 2f
        )
        imageMatrix = matrix
        needsRotation = false
    }

    /** Override to update the matrix before drawing the ImageView. */
    override fun onDraw(canvas: Canvas) {
        updateMatrix()
        super.onDraw(canvas)
    }

    /** Override to force the matrix to update when the size may have changed. */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        needsRotation = true
        updateMatrix()
    }

    /** Override to force the matrix to update when the [drawable] may have changed. */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        needsRotation = true
        updateMatrix()
    }

    /** Override to force the matrix to update when the [drawable] may have changed. */
    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        needsRotation = true
        updateMatrix()
    }
}
