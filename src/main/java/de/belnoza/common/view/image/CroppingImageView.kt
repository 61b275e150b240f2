/*
 * Shows an image under a darkened overlay that leaves a centred crop window open, optionally with
 * rounded corners, and can copy just that window into a bitmap. onDraw lays out the window from
 * the view size and widthToHeightRatio. It then paints four overlay bands, the corner pieces and a
 * white border. captureCrop reuses that layout by drawing the view with the capturing flag set, so
 * only the image is painted. Until the first onDraw, the window is the 1-pixel placeholder from
 * the initial arrays.
 */
package de.belnoza.common.view.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorInt
import yr.BaseImageView
import s7.MathUtils
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class CroppingImageView(context: Context, attrs: AttributeSet) : BaseImageView(context, attrs) {

    private var capturing: Boolean = false
    /**
     * Despite the name, the window height is its width times this value, both in onDraw and in
     * captureCrop's output size.
     */
    var widthToHeightRatio = 1f
        set(value) {
            field = value
            maskDirty = true
            // Forces onDraw to recompute the crop rectangle for the new ratio.
            viewWidth = 1
            invalidate()
        }

    var cornerRatio: Float = 0f
        set(value) {
            field = value
            // Uses the current window width, e.g. a 500 px window and 0.1 give a 50 px radius;
            // onDraw recomputes it the same way whenever the layout changes.
            cornerRadiusPx = (cropX[2] - cropX[1]) * value
            maskDirty = true
            invalidate()
        }

    /**
     * Pixels kept clear on each side of the window along its limiting dimension.
     */
    private val margin = 50

    private var cornerRadiusPx: Float = 0f
    /**
     * Top-left corner piece in the overlay colour, reused for all four corners by rotation; it is
     * reallocated only when it is smaller than the radius.
     */
    private var cornerMask: Bitmap? = null
    private val cornerMatrix = Matrix()

    private val fillPaint = Paint()
    private val maskPaint = Paint()
    private val borderPaint = Paint()
    private val roundRectLazy by lazy { RectF(0f, 0f, 0f, 0f) }

    /**
     * Set whenever the radius, ratio or fill colour changes, since all three are baked into
     * cornerMask.
     */
    private var maskDirty: Boolean = true

    /**
     * Last size the window was laid out for; onDraw clamps sizes to at least 101, so the value 1
     * always forces a recompute.
     */
    private var viewWidth: Int = 1
    private var viewHeight: Int = 1
    /**
     * Four edges each: view start, window start, window end, view end. The overlay bands and
     * corner placement index into these.
     */
    private var cropX: IntArray = intArrayOf(0, 1, 2, 3)
    private var cropY: IntArray = intArrayOf(0, 1, 2, 3)

    init {

        fillPaint.style = Paint.Style.FILL
        // Default overlay is black at alpha 180 of 255; setFgColor replaces it.
        fillPaint.setARGB(180, 0, 0, 0)


        borderPaint.style = Paint.Style.STROKE
        borderPaint.color = 0xFFFFFFFF.toInt()
        borderPaint.strokeWidth = 2f
        borderPaint.isAntiAlias = true
    }

    fun captureCrop(size: Int): Bitmap {
        val recX = cropX[2] - cropX[1]
        val recY = cropY[2] - cropY[1]
        val res = Bitmap.createBitmap(recX, recY, Bitmap.Config.ARGB_8888)

        val tempCanvas = Canvas(res)
        val tempMatrix = Matrix()
        // Moves the window origin to the bitmap origin, so the bitmap holds exactly the window
        // area.
        tempMatrix.postTranslate(-cropX[1].toFloat(), -cropY[1].toFloat())
        tempCanvas.setMatrix(tempMatrix)
        // While set, onDraw returns right after the image is drawn, which keeps the overlay and
        // border out of the capture.
        capturing = true
        draw(tempCanvas)
        capturing = false
        // Output is size wide and ratio × size high, e.g. size 200 with ratio 1.5 gives 200×300;
        // the unscaled copy is recycled afterwards.
        return Bitmap.createScaledBitmap(res, size, (widthToHeightRatio * size).toInt(), true)
                .also { res.recycle() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (capturing) {
            // don't do the mask when we are capturing the bitmap
            return
        }

        // only recalc the cropX/Y when the view size changed
        val minSize = 2 * margin + 1
        val newWidth = max(minSize, width)
        val newHeight = max(minSize, height)

        // Changes to cornerRatio alone only set the radius. The rectangle is recomputed
        // only here, when the size changes or widthToHeightRatio resets viewWidth.
        if (newWidth != viewWidth || newHeight != viewHeight) {
            // only recalc dimensions when they changed
            viewWidth = newWidth
            viewHeight = newHeight
            maskDirty = true

            // compute the crop width and height
            val maxCropX = min(viewWidth, MathUtils.roundToInt(viewHeight / widthToHeightRatio)) - 2 * margin
            val maxCropY = MathUtils.roundToInt(maxCropX * widthToHeightRatio)

            // compute the cropping rectangle, which is placed in the center of the view
            cropX = intArrayOf(0, (viewWidth - maxCropX) / 2, (viewWidth - maxCropX) / 2 + maxCropX, viewWidth)
            // Continuing the example, cropX is 0, 50, 550, 600 and cropY is 0, 150, 650, 800.
            // Halving maxCropY drops a pixel when it is odd.
            cropY = intArrayOf(0, (viewHeight / 2) - (maxCropY / 2), (viewHeight / 2) + (maxCropY / 2), viewHeight)
            cornerRadiusPx = maxCropX * cornerRatio
        }

        // draw the semi-transparent mask
        canvas.drawRect(
                cropX[0].toFloat(), cropY[0].toFloat(), cropX[3].toFloat(), cropY[1].toFloat(),
                fillPaint
        )
        // The top and bottom bands span the full width, so the side bands cover only the window's
        // rows and no area is darkened twice.
        canvas.drawRect(
                cropX[0].toFloat(), cropY[1].toFloat(), cropX[1].toFloat(), cropY[2].toFloat(),
                fillPaint
        )
        canvas.drawRect(
                cropX[2].toFloat(), cropY[1].toFloat(), cropX[3].toFloat(), cropY[2].toFloat(),
                fillPaint
        )
        canvas.drawRect(
                cropX[0].toFloat(), cropY[2].toFloat(), cropX[3].toFloat(), cropY[3].toFloat(),
                fillPaint
        )

        if (cornerRadiusPx > 1f) {
            if (maskDirty) {
                val maskSize = ceil(cornerRadiusPx).toInt()
                if (cornerMask == null) {
                    cornerMask = Bitmap.createBitmap(
                            maskSize,
                            maskSize,
                            Bitmap.Config.ARGB_8888
                    )
                } else if (cornerMask!!.width < cornerRadiusPx || cornerMask!!.height < cornerRadiusPx) {
                    // A mask at least as large as the radius is kept; any area beyond the radius
                    // stays transparent after the clear below.
                    cornerMask?.recycle()
                    cornerMask = null
                    cornerMask = Bitmap.createBitmap(
                            maskSize,
                            maskSize,
                            Bitmap.Config.ARGB_8888
                    )
                }

                // DST_OUT removes destination pixels, so this paint erases rather than paints.
                val square = Paint().apply {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                    color = Color.BLACK
                }
                cornerMask!!.run {
                    val c = Canvas(this)
                    // Clears the whole bitmap, fills the radius square with the overlay colour,
                    // then cuts a quarter circle centred at (r, r), leaving only the area outside
                    // the rounded corner.
                    c.drawRect(0f, 0f, c.width.toFloat(), c.height.toFloat(), square)
                    c.drawRect(0f, 0f, cornerRadiusPx, cornerRadiusPx, fillPaint)
                    c.drawCircle(cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, square)
                }
                maskDirty = false
            }
            // draw the corner masks onto the current bitmap
            val mask = cornerMask!!
            // top left
            canvas.drawBitmap(mask, cropX[1].toFloat(), cropY[1].toFloat(), maskPaint)

            //rotate the bitmap and draw in into top right
            cornerMatrix.reset()
            // Rotating by 90° moves the piece to x from -r to 0, so translating to the window's
            // right edge puts it inside the top-right corner; the -90° and 180° cases below place
            // it the same way at the bottom corners.
            cornerMatrix.postRotate(90f)
            cornerMatrix.postTranslate(cropX[2].toFloat(), cropY[1].toFloat())
            canvas.drawBitmap(mask, cornerMatrix, maskPaint)

            //rotate the bitmap and draw in into bottom left
            cornerMatrix.reset()
            cornerMatrix.postRotate(-90f)
            cornerMatrix.postTranslate(cropX[1].toFloat(), cropY[2].toFloat())
            canvas.drawBitmap(mask, cornerMatrix, maskPaint)

            //rotate the bitmap and draw in into bottom right
            cornerMatrix.reset()
            cornerMatrix.postRotate(180f)
            cornerMatrix.postTranslate(cropX[2].toFloat(), cropY[2].toFloat())
            canvas.drawBitmap(mask, cornerMatrix, maskPaint)

            roundRectLazy.set(cropX[1].toFloat(), cropY[1].toFloat(), cropX[2].toFloat(), cropY[2].toFloat())
            // The border uses the same radius, so it traces the edge of the corner pieces.
            canvas.drawRoundRect(roundRectLazy, cornerRadiusPx, cornerRadiusPx, borderPaint)
        } else {
            // we don't have round corners, so just draw the rect
            canvas.drawRect(
                    cropX[1].toFloat(), cropY[1].toFloat(),
                    cropX[2].toFloat(), cropY[2].toFloat(),
                    borderPaint
            )
        }
    }

    fun setFgColor(@ColorInt color: Int) {
        fillPaint.color = color
        // The corner pieces still carry the old fill colour until the mask is redrawn.
        maskDirty = true
        invalidate()
    }

}
