/*
 * Shows one bitmap drawn through a private Matrix and lets the user drag it, pinch-zoom it and
 * twist-rotate it. setBitmapRotated rotates the source once, fits it inside the view, centres it
 * and builds the crop rectangle. onTouchEvent then compares each pointer with its position in the
 * previous event and adjusts the matrix step by step, and onDraw paints with that matrix. Any step
 * that leaves the picture's mapped bounds outside cropRect is undone. The fit uses the view size,
 * so onSizeChanged repeats it once a bitmap set before layout gets a size.
 */
package imageview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.sqrt

open class ZoomImageView(context: Context, attributeSet: AttributeSet?) : AppCompatImageView(context, attributeSet) {

    /**
     * The rotated copy that onDraw paints; while null nothing is drawn.
     */
    var bitmap: Bitmap? = null

    var picWidth = 0f
    var picHeight = 0f

    /**
     * Pointer id to [x, y] from the previous touch event; deltas are measured against it, and it
     * is emptied when the gesture ends.
     */
    private var touchPoints = HashMap<Int, FloatArray>()


    // rectangles containing cropped dimensions
    private var picRect = RectF()
    /**
     * Scratch rect receiving picRect mapped through the matrix for the bounds checks.
     */
    private val transformedRect = RectF()
    private var cropRect = RectF()


    private var matrix = Matrix()

    val bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Product of all accepted pinch ratios; the check in onTouchEvent keeps it between 0.5 and 4.
     */
    var deltaScale = 1f
    var draggable = true
    var scalable = true
    var rotatable = true

    /**
     * Display size in pixels, used only to size cropRect.
     */
    var screenWidth = 0f
    var screenHeight = 0f

    init {
        val displayMetrics = DisplayMetrics()
        val windowmanager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowmanager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels.toFloat()
        screenHeight = displayMetrics.heightPixels.toFloat()

        // debug drawing paints, set up but not used for drawing
        val debugCirclePaint = Paint()
        debugCirclePaint.style = Paint.Style.FILL
        debugCirclePaint.color = Color.GREEN
        debugCirclePaint.alpha = 128

        val debugRecPaint = Paint()
        debugRecPaint.alpha = 256
        debugRecPaint.style = Paint.Style.STROKE
        debugRecPaint.color = -0x10000
    }

    fun setBitmapRotated(bmp: Bitmap?, degree: Float) {
        bmp?.let {
            //save unrotated dimensions
            matrix = Matrix()
            picRect = RectF(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat())
            // The matrix is still identity here, so picRect stays unchanged.
            matrix.mapRect(picRect)

            matrix.postRotate(degree, picRect.centerX(), picRect.centerY())
            // With a rotating matrix createBitmap returns the bounding box of the turned image, so
            // 90 degrees turns 200x100 into 100x200.
            val rotatedBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)

            //save rotated dimensions
            bitmap = rotatedBmp

            picWidth = rotatedBmp.width.toFloat()
            picHeight = rotatedBmp.height.toFloat()
            val viewWidth = width.toFloat()
            val viewHeight = height.toFloat()

            //now scale the picture to the screen
            picRect = RectF(0f, 0f, picWidth, picHeight)

            var initialScale = 1f

            // scale if picture height or width isnt in reach
            if (picWidth > viewWidth || picHeight > viewHeight) {
                // Shrinks to fit but never enlarges: a 2000x1000 picture in a 1000x800 view gets
                // min(0.5, 0.8) = 0.5, giving 1000x500. Before layout the view size is 0, the
                // scale becomes 0, and onSizeChanged fits again.
                initialScale = min(viewWidth / picWidth, viewHeight / picHeight)
            }

            // new instance because we work relative to the rotated picture
            matrix = Matrix()
            matrix.mapRect(picRect)

            // postScale scales relative to (0,0)
            val imageCenterX = Math.round((viewWidth - initialScale * picWidth) * 0.5f).toFloat()
            // For the example above this is (800 - 500) * 0.5 = 150 on y and 0 on x.
            val imageCenterY = Math.round((viewHeight - initialScale * picHeight) * 0.5f).toFloat()

            matrix.postScale(initialScale, initialScale)
            // Translating after scaling keeps the offset in view pixels.
            matrix.postTranslate(imageCenterX, imageCenterY)

            // crop area that determines when translations of the picture are legal
            val sidePadding = 10
            // A square of the screen's shorter side, inset by a tenth of the width on each side. A
            // portrait width of 1080 gives 108..972 on both axes.
            cropRect = RectF(0f, 0f, min(screenWidth, screenHeight), min(screenWidth, screenHeight))
            cropRect.inset(screenWidth / sidePadding, screenWidth / sidePadding)
        }
        // The unrotated bitmap is also passed to ImageView, but onDraw does not call super, so
        // only the rotated copy is seen.
        super.setImageBitmap(bmp)
    }

    // draw function
    override fun onDraw(canvas: Canvas) {

        bitmap?.let {
            canvas.drawBitmap(it, matrix, bitmapPaint)
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // get hashmap of touched points
        val curTouchPoints = HashMap<Int, FloatArray>()

        // on pointer up
        if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP && event.pointerCount == 1 || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                // When the last finger lifts or the gesture is cancelled, previous points are
                // cleared so the next touch starts without a jump.
                touchPoints = curTouchPoints
            return true
        }

        // add every point in the curTouchPoints hashmap
        for (i in 0 until event.pointerCount) {
            val x = event.getX(i)
            val y = event.getY(i)
            curTouchPoints[event.getPointerId(i)] = floatArrayOf(x, y)
        }

        var didChange = false

        // Only pointers present in both events move anything; a new finger waits one event for a
        // previous position.
        val intersection = touchPoints.keys.intersect(curTouchPoints.keys)
        if (intersection.count() >= 1 && draggable) {
            for (id in intersection) {
                val nX = (curTouchPoints[id]!![0] - touchPoints[id]!![0])
                val nY = (curTouchPoints[id]!![1] - touchPoints[id]!![1])
                val previousMatrixValues = FloatArray(9)
                matrix.getValues(previousMatrixValues)
                // Each shared finger contributes its shift divided by the count, so the total is
                // the average: moves of 10 and 20 px give 5 + 10 = 15.
                matrix.postTranslate(nX / intersection.count(), nY / intersection.count())
                matrix.mapRect(transformedRect, picRect)
                // Restoring the saved values stops the picture from being dragged clear of the
                // crop area.
                if (!RectF.intersects(cropRect, transformedRect)) {
                    matrix.setValues(previousMatrixValues)
                }
                didChange = true
            }

        }
        // check for two finger
        if (intersection.count() == 2) {
            val iterator = intersection.iterator()
            val firstId = iterator.next()
            val secondId = iterator.next()

            val prevCenterX =
                touchPoints[firstId]!![0] + (touchPoints[secondId]!![0] - touchPoints[firstId]!![0]) * 0.5f
            val prevCenterY =
                touchPoints[firstId]!![1] + (touchPoints[secondId]!![1] - touchPoints[firstId]!![1]) * 0.5f
            val centerPrev = floatArrayOf(prevCenterX, prevCenterY)

            if (rotatable) {
                // atan2 takes the x difference first, so the angle grows as the finger vector
                // turns counter-clockwise on screen. prevAlpha - alpha is therefore positive for a
                // clockwise twist, matching postRotate.
                val prevAlpha = Math.toDegrees(
                    atan2(
                        (touchPoints[firstId]!![0] - touchPoints[secondId]!![0]).toDouble(),
                        (touchPoints[firstId]!![1] - touchPoints[secondId]!![1]).toDouble()
                    )
                ).toFloat()
                val alpha = Math.toDegrees(
                    atan2(
                        (curTouchPoints[firstId]!![0] - curTouchPoints[secondId]!![0]).toDouble(),
                        (curTouchPoints[firstId]!![1] - curTouchPoints[secondId]!![1]).toDouble()
                    )
                ).toFloat()
                val previousMatrixValues = FloatArray(9)
                matrix.getValues(previousMatrixValues)

                matrix.postRotate(prevAlpha - alpha, centerPrev[0], centerPrev[1])

                matrix.mapRect(transformedRect, picRect)
                if (!RectF.intersects(cropRect, transformedRect)) {
                    matrix.setValues(previousMatrixValues)
                }
                didChange = true
            }

            if (scalable) {
                val prevDx = touchPoints[firstId]!![0] - touchPoints[secondId]!![0]
                val prevDy = touchPoints[firstId]!![1] - touchPoints[secondId]!![1]
                val prevD = sqrt(prevDx * prevDx + prevDy * prevDy)
                val curDx = curTouchPoints[firstId]!![0] - curTouchPoints[secondId]!![0]
                val curDy = curTouchPoints[firstId]!![1] - curTouchPoints[secondId]!![1]
                val d = sqrt(curDx * curDx + curDy * curDy)
                // Ratio of finger distances: spreading from 100 to 120 px gives 1.2.
                var delta = d / prevD

                val previousDelta = deltaScale
                deltaScale *= delta

                // check for constraints
                if (deltaScale > 4f && delta > 1.0f || deltaScale < 0.5 && delta < 1.0f) {
                    deltaScale = previousDelta
                    delta = 1f
                } else {
                    deltaScale = previousDelta * delta
                }
                val previousMatrixValues = FloatArray(9)

                matrix.getValues(previousMatrixValues)
                // postscale with center point instead of left top
                matrix.postScale(delta, delta, centerPrev[0], centerPrev[1])
                // check boundary

                matrix.mapRect(transformedRect, picRect)

                if (!RectF.intersects(cropRect, transformedRect)) {
                    matrix.setValues(previousMatrixValues)
                    // The zoom factor is rolled back together with the matrix so it keeps matching
                    // the drawn size.
                    deltaScale = previousDelta
                }

                didChange = true
            }

        }

        if (didChange) {
            // Triggers onDraw; didChange is set even when a step was reverted.
            invalidate()
        }

        // Stored so the next event measures deltas from these positions.
        touchPoints = curTouchPoints

        // Returning true for every event keeps later move events coming to this view.
        return true
    }

    override fun setImageBitmap(bm: Bitmap) {
        // Routes through setBitmapRotated so plain bitmaps get the same fitting and crop setup.
        setBitmapRotated(bm,0f)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A bitmap set before the first layout is fitted again once the view has a size.
        if ((oldw == 0 || oldh == 0) && w > 0 && h > 0) {
            // Only the first sizing refits; later size changes keep the current matrix. The stored
            // bitmap is already rotated, so 0 degrees keeps its orientation.
            bitmap?.let { setBitmapRotated(it, 0f) }
        }
    }

}
