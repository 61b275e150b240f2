/*
 * Draws a bitmap logo centred in a banner, either as a circle over a solid background taken from
 * the bitmap or as a shader filling the whole bounds. Each bounds change recomputes a centred box,
 * capped by a width fraction and by a bitmap scale limit. It then maps the bitmap into that box
 * through the shader's local matrix, so draw only reads state prepared there.
 */
package de.belnoza.common.parts.drawable

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.min

class StoreLogoBannerDrawable(bitmap: Bitmap, private val cropToCircle: Boolean) : Drawable() {

    /**
     * Fraction of the drawable width the logo box may take. setMaxHorizontalLogoWidth changes it,
     * but the box is only recomputed on the next bounds change.
     */
    private var maxHorizontalLogoWidth = 0.5f // range from [0.0f , 1.0f]

    private val bitmapRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    private val backgroundPaint: Paint = Paint()
    private val logoPaint: Paint = Paint()
    private val shaderMatrix = Matrix()
    private val drawableBounds = Rect()

    private val logoBoundingBox = RectF()

    private val logoShader: BitmapShader

    init {

        // The background colour is the pixel at (2,2), so the bitmap must be at least 3x3 or
        // getPixel throws.
        backgroundPaint.color = bitmap.getPixel(2,2)

        logoShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        logoPaint.isAntiAlias = true
        logoPaint.shader = logoShader
    }

    override fun draw(canvas: Canvas) {

        if (cropToCircle) {
            canvas.drawRect(drawableBounds, backgroundPaint)

            val maxRadius = min(logoBoundingBox.width(), logoBoundingBox.height()) / 2f

            canvas.drawCircle(
                drawableBounds.width() / 2f,
                drawableBounds.height() / 2f,
                maxRadius, logoPaint
            )
        } else {

            // Outside the logo box the clamped shader stretches the bitmap's edge pixels over the
            // rest of the bounds.
            canvas.drawRect(drawableBounds, logoPaint)

        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateDimensions()
    }

    override fun setAlpha(alpha: Int) { /* noop */
    }
    override fun setColorFilter(filter: ColorFilter?) { /* noop */
    }
    override fun getOpacity(): Int = PixelFormat.OPAQUE


    fun setMaxHorizontalLogoWidth(maxHorizontalLogoWidth: Float) {
        this.maxHorizontalLogoWidth = maxHorizontalLogoWidth
    }

    private fun updateDimensions() {

        drawableBounds.set(bounds)

        // E.g. bounds 400x200, fraction 0.5, bitmap 100x50: width min(200, 110)=110, height
        // min(200, 55)=55, left 145, top 72.5, so the box spans 145..255 by 72.5..127.5.
        val targetWidth = Math.min(
            Math.floor((drawableBounds.width() * maxHorizontalLogoWidth).toDouble()).toInt(),
            Math.floor((bitmapRect.width() * maxBitmapScale).toDouble()).toInt()
        )

        val targetHeight = Math.min(
            drawableBounds.height(),
            Math.floor((bitmapRect.height() * maxBitmapScale).toDouble()).toInt()
        )

        val left = (drawableBounds.width() - targetWidth) / 2f
        val top = (drawableBounds.height() - targetHeight) / 2f


        logoBoundingBox.left = left
        logoBoundingBox.top = top
        logoBoundingBox.right = drawableBounds.width() - left
        logoBoundingBox.bottom = drawableBounds.height() - top

        shaderMatrix.setRectToRect(bitmapRect, logoBoundingBox, Matrix.ScaleToFit.CENTER)
        logoShader.setLocalMatrix(shaderMatrix)
    }


    companion object {
        private const val maxBitmapScale = 1.1f
    }

}
