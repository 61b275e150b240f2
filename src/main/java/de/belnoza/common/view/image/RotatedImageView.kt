/*
 * Shows its drawable turned 90° clockwise, scaled to fit inside the padded area and centred. The
 * image matrix is rebuilt after each size or drawable change. It is retried on every draw until
 * the drawable has nonzero bounds.
 */
package de.belnoza.common.view.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

class RotatedImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs)  {

    private var pendingRotation: Boolean = false

    init {
        // MATRIX makes the view draw with imageMatrix, which rotateToFit sets.
        scaleType = ScaleType.MATRIX
        pendingRotation = true
    }

    /**
     * The matrix is rebuilt once per size or image change. Without a sized drawable the flag
     * stays set, so onDraw retries.
     */
    private fun rotateToFit() {
        if (!pendingRotation) {
            return
        }
        val matrix = Matrix()
        val drawable = getDrawable()
        if (drawable == null || drawable.bounds.height() == 0 || drawable.bounds.width() == 0) {
            return
        }
        val drawableWidth = drawable.bounds.width()
        val drawableHeight = drawable.bounds.height()
        val viewWidth: Int = measuredWidth - paddingLeft - paddingRight
        val viewHeight: Int = measuredHeight - paddingTop - paddingBottom
        // Rotation swaps the sides, so drawable height is compared with view width. For example, a
        // 400×300 drawable in a 600×600 area gives min(2, 1.5) = 1.5.
        val scale = min(viewWidth / drawableHeight.toFloat(), viewHeight / drawableWidth.toFloat())
        matrix.postRotate(90f)
        // Rotating 90° puts the image at x from -height to 0; this shifts it back to start at 0.
        matrix.postTranslate(drawable.bounds.height().toFloat(), 0f)
        matrix.postScale(scale, scale)
        // Centres the scaled result; in the example, the 450×600 image gets offsets 75 and 0.
        matrix.postTranslate(
            (viewWidth - drawableHeight * scale) / 2f,
            (viewHeight - drawableWidth * scale) / 2f
        )
        imageMatrix = matrix
        pendingRotation = false
    }

    override fun onDraw(canvas: Canvas) {
        rotateToFit()
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        pendingRotation = true
        rotateToFit()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        pendingRotation = true
        rotateToFit()
    }
}
