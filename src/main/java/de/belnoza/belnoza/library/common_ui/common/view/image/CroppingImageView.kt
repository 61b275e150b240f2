/*
 * Draws a crop frame over the zoomable image and can capture the framed part as a bitmap. The area
 * outside the crop rectangle is dimmed, and the rectangle gets a white outline, optionally with
 * rounded corners. onDraw derives the row and column edges from the view size and
 * widthToHeightRatio, and drawing, the corner radius and cropToBitmap all share those edges.
 * Rounded corners come from one small mask tile that is rebuilt only when maskDirty is set and is
 * stamped at all four corners through rotations. cropToBitmap relies on onDraw having run at the
 * current size.
 */
package de.belnoza.belnoza.library.common_ui.common.view.image

import android.annotation.SuppressLint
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

import imageview.ZoomImageView

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CroppingImageView(context: Context, attributeSet: AttributeSet) :
    ZoomImageView(context, attributeSet) {

    /**
     * Fraction of the crop width used as corner radius. It becomes cornerRadiusPx when set and when
     * onDraw sees a size change.
     */
    var cornerRatio = 0f
        set(value) {
            field = value
            // Until onDraw has computed real bounds, columnBounds holds the placeholder 0, 1, 2,
            // 3, so the radius is value times 1. The next size change in onDraw recomputes it.
            cornerRadiusPx = (columnBounds[2] - columnBounds[1]) * value
            maskDirty = true
            invalidate()
        }

    private var cornerRadiusPx = 0f

    /**
     * This is the crop height as a multiple of its width. onDraw makes the crop height ratio times
     * the crop width, and cropToBitmap makes the output height width times ratio.
     */
    var widthToHeightRatio = 1.0f
        set(value) {
            field = value
            // Resetting viewWidth to 1 makes the next onDraw see a size mismatch and recompute the
            // bounds for the new ratio.
            viewWidth = 1
            maskDirty = true
            invalidate()
        }

    /**
     * Set whenever the corner tile's radius or fill colour may have changed; it is cleared once
     * onDraw has rebuilt the tile.
     */
    private var maskDirty = true
    /**
     * True only while cropToBitmap draws, so onDraw stops after the image and leaves out the
     * overlay and outline.
     */
    private var isCapturing = false
    /**
     * Size that the current bounds were computed for; starting at 1 forces the first onDraw to
     * compute them.
     */
    private var viewWidth = 1
    private var viewHeight = 1
    /**
     * Corner tile reused across draws; it is replaced only when it is smaller than the radius, so
     * it may be larger than needed.
     */
    private var maskBitmap: Bitmap? = null

    private val overlayPaint = Paint()
    private val borderPaint = Paint()
    private val maskPaint = Paint()

    private val roundRect : RectF by lazy {
        RectF(0f, 0f, 0f, 0f)
    }

    private val cropMargin = 50

    /**
     * Four horizontal edges from top to bottom: outer top, crop top, crop bottom, outer bottom;
     * columnBounds holds the vertical edges from left to right in the same way. Both hold
     * placeholders until the first onDraw.
     */
    private var rowBounds = intArrayOf(0, 1, 2, 3)
    private var columnBounds = intArrayOf(0, 1, 2, 3)

    private val rotationMatrix = Matrix()

    init {
        overlayPaint.style = Paint.Style.FILL
        // An alpha of 180 out of 255 dims the surroundings but leaves the image visible;
        // setFgColor replaces this colour.
        overlayPaint.setARGB(180, 0, 0, 0)

        borderPaint.style = Paint.Style.STROKE
        borderPaint.color = Color.WHITE
        borderPaint.strokeWidth = 2f
        borderPaint.isAntiAlias = true
    }

    fun cropToBitmap(width: Int): Bitmap {
        // Sizes come from the last computed bounds; before the first onDraw both are 1.
        val cropCanvasWidth = columnBounds[2] - columnBounds[1]
        val cropCanvasHeight = rowBounds[2] - rowBounds[1]

        val bitmap = Bitmap.createBitmap(
            cropCanvasWidth,
            cropCanvasHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        val transMatrix = Matrix()
        // Moves the crop's top-left corner to the bitmap origin, so only the crop rectangle lands
        // inside the bitmap.
        transMatrix.postTranslate(
            -columnBounds[1].toFloat(),
            -rowBounds[1].toFloat()
        )

        canvas.setMatrix(transMatrix)

        isCapturing = true
        // View.draw calls onDraw, which draws the image through super.onDraw and then returns
        // early because isCapturing is set.
        draw(canvas)
        isCapturing = false

        // For example, width 600 with ratio 1.5 gives a 600 x 900 result; a height that truncates
        // to 0 makes the bitmap creation throw.
        val height = (width * widthToHeightRatio).toInt()

        val resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
        bitmap.recycle()
        return resizedBitmap
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)

        if (isCapturing) {
            return
        }

        // Each side is at least 101, which is twice the margin plus one.
        val maxCropAreaWidth = max(2 * cropMargin + 1, width)
        val maxCropAreaHeight = max(2 * cropMargin + 1, height)

        // Bounds are recomputed only on a size or ratio change. The initial 1 x 1 always differs
        // from the new size, since both sides are at least 101.
        if (maxCropAreaWidth != viewWidth || maxCropAreaHeight != viewHeight) {

            viewWidth = maxCropAreaWidth
            viewHeight = maxCropAreaHeight

            // The crop width is the smaller of the view width and the height divided by the ratio,
            // minus both margins, and the crop starts at the left margin. Example: 1080 x 1920
            // with ratio 1 gives min(1080, 1920) - 100 = 980, so columnBounds is 0, 50, 1030,
            // 1080.
            columnBounds = intArrayOf(
                0,
                cropMargin,
                cropMargin + (min(viewWidth, (maxCropAreaHeight / widthToHeightRatio).roundToInt()) - 2 * cropMargin),
                viewWidth
            )

            val rowCenter = viewHeight / 2
            // Continuing the example, the half height is 980 / 2 = 490 and the center is 960,
            // giving rowBounds 0, 470, 1450, 1920. When the rounded height is odd, integer
            // division drops one pixel.
            val rectHalfHeight = (widthToHeightRatio * (columnBounds[2] - columnBounds[1])).roundToInt() / 2

            rowBounds = intArrayOf(
                0,
                rowCenter - rectHalfHeight,
                rowCenter + rectHalfHeight,
                viewHeight
            )

            maskDirty = true

            // Keeps the radius proportional to the new crop width.
            cornerRadiusPx = (columnBounds[2] - columnBounds[1]) * cornerRatio
        }

        // draw background
        canvas.drawRect(
            columnBounds[0].toFloat(),
            rowBounds[0].toFloat(),
            columnBounds[3].toFloat(),
            rowBounds[1].toFloat(),
            overlayPaint
        )
        // Together with the band above, this left strip, the right strip and the band below cover
        // everything outside the crop rectangle.
        canvas.drawRect(
            columnBounds[0].toFloat(),
            rowBounds[1].toFloat(),
            columnBounds[1].toFloat(),
            rowBounds[2].toFloat(),
            overlayPaint
        )
        canvas.drawRect(
            columnBounds[2].toFloat(),
            rowBounds[1].toFloat(),
            columnBounds[3].toFloat(),
            rowBounds[2].toFloat(),
            overlayPaint
        )
        canvas.drawRect(
            columnBounds[0].toFloat(),
            rowBounds[2].toFloat(),
            columnBounds[3].toFloat(),
            rowBounds[3].toFloat(),
            overlayPaint
        )

        // A radius of 1 pixel or less, or a NaN radius, gets the plain rectangle outline instead
        // of the mask.
        if (!(cornerRadiusPx > 1.0f)) {

            // draw cropping stroke

            canvas.drawRect(
                columnBounds[1].toFloat(),
                rowBounds[1].toFloat(),
                columnBounds[2].toFloat(),
                rowBounds[2].toFloat(),
                borderPaint
            )

        } else {

            if (maskDirty) {

                val cornerSize =
                    ceil(cornerRadiusPx.toDouble()).toInt()

                // A tile of ceil(radius) pixels is created on first use and replaced only when the
                // existing one is smaller than the radius.
                if (maskBitmap == null) {
                    maskBitmap = Bitmap.createBitmap(
                        cornerSize,
                        cornerSize,
                        Bitmap.Config.ARGB_8888
                    )
                } else if (!(maskBitmap!!.width >= cornerRadiusPx && maskBitmap!!.height >= cornerRadiusPx)) {
                    maskBitmap!!.recycle()
                    maskBitmap = Bitmap.createBitmap(
                        cornerSize,
                        cornerSize,
                        Bitmap.Config.ARGB_8888
                    )
                }

                // DST_OUT with an opaque colour erases whatever it covers to transparent. It is
                // used first to clear the whole tile and then to cut out the circle.
                val clearPaint = Paint()
                clearPaint.xfermode =
                    PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

                clearPaint.color = Color.BLACK

                // The tile ends up overlay-coloured only outside the circle of radius r centered
                // at (r, r), which is the corner area outside the rounded outline.
                val maskCanvas = Canvas(maskBitmap!!)

                // clear
                maskCanvas.drawRect(
                    0.0f,
                    0.0f,
                    maskCanvas.width.toFloat(),
                    maskCanvas.height.toFloat(),
                    clearPaint
                )

                // draw top left rectangle
                maskCanvas.drawRect(
                    0.0f,
                    0.0f,
                    cornerRadiusPx,
                    cornerRadiusPx,
                    overlayPaint
                )

                // draw one arc corner

                maskCanvas.drawCircle(
                    cornerRadiusPx,
                    cornerRadiusPx,
                    cornerRadiusPx,
                    clearPaint
                )

                maskDirty = false
            }

            // use the top left corner for all corners

            canvas.drawBitmap(
                maskBitmap!!,
                columnBounds[1].toFloat(),
                rowBounds[1].toFloat(),
                maskPaint
            )

            // Rotating 90 degrees about the origin moves the tile to x in [-size, 0], so
            // translating by the crop's right edge puts it in the top-right corner. The -90 and
            // 180 degree rotations below place it bottom-left and bottom-right in the same way.
            rotationMatrix.reset()
            rotationMatrix.postRotate(90.0f)
            rotationMatrix.postTranslate(
                columnBounds[2].toFloat(),
                rowBounds[1].toFloat()
            )
            canvas.drawBitmap(maskBitmap!!, rotationMatrix, maskPaint)

            rotationMatrix.reset()
            rotationMatrix.postRotate(-90.0f)
            rotationMatrix.postTranslate(
                columnBounds[1].toFloat(),
                rowBounds[2].toFloat()
            )
            canvas.drawBitmap(maskBitmap!!, rotationMatrix, maskPaint)

            rotationMatrix.reset()
            rotationMatrix.postRotate(180.0f)
            rotationMatrix.postTranslate(
                columnBounds[2].toFloat(),
                rowBounds[2].toFloat()
            )
            canvas.drawBitmap(maskBitmap!!, rotationMatrix, maskPaint)

            roundRect.set(
                columnBounds[1].toFloat(),
                rowBounds[1].toFloat(),
                columnBounds[2].toFloat(),
                rowBounds[2].toFloat()
            )

            // The outline uses the same radius as the mask arcs, so the stroke follows the cut-out
            // edge.
            canvas.drawRoundRect(
                roundRect,
                cornerRadiusPx,
                cornerRadiusPx,
                borderPaint
            )

        }
    }

    fun setFgColor(color: Int) {
        // The mask tile is painted in this colour, so it has to be rebuilt.
        overlayPaint.color = color
        maskDirty = true
        invalidate()
    }
}
