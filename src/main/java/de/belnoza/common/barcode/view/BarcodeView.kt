/*
 * Draws a barcode as black rectangles inside a custom Android view, sized in whole-pixel scale
 * steps. setBarcode reads the format and module grid, picks a quiet zone and whether to keep the
 * aspect ratio, and merges set modules into rectangles stored in bars. updateDimensions turns the
 * view size, margins and optional height cap into integer scaleX/scaleY and a gravity-placed
 * contentBounds. It runs from onSizeChanged, setBarcode and setBarcodeMaximumHeight, so all of
 * them must have set module size, quiet zone and view size first. onDraw then multiplies each bar
 * by the scales, and onMeasure derives a preferred height from the width.
 */
package de.belnoza.common.barcode.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat

import barcode.Barcode
import barcode.BarcodeMatrix

import formats.BarcodeFormat

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

import logging.Logger

import res.Styleable

class BarcodeView : View {

    /**
     * Holds the layout direction that GravityCompat.apply uses to resolve start/end gravity.
     */
    private val viewId = ViewCompat.getLayoutDirection(this)
    private val paint = Paint()
    private var format: BarcodeFormat? = null
    private var moduleWidth = 1
    private var moduleHeight = 1
    private var scaleX = 1
    private var scaleY = 1
    private var quietZone = 0
    private var gravity = Gravity.CENTER
    private var keepAspectRatio = false
    private var viewWidth = 1
    private var viewHeight = 1
    /**
     * Height cap in the units scaleToPixels takes; null means scaleY is not capped by height.
     */
    private var maxBarcodeHeight: Float? = null
    /**
     * Pixel area the barcode occupies, written by GravityCompat.apply and used as the drawing
     * origin in onDraw.
     */
    private val contentBounds = Rect()
    /**
     * Rectangles in module units, with right and bottom exclusive; onDraw scales them to pixels.
     */
    private var bars: Array<Rect> = emptyArray()

    public constructor(context: Context) : super(context)

    /**
     * Reads gravity from attribute index 0 of the styled array and defaults to centre; recycle()
     * must follow the read.
     */
    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, Styleable.BarcodeView, 0, 0).apply {
            gravity = getInt(0, Gravity.CENTER)
            recycle()
        }
    }

    private fun drawBars(canvas: Canvas, xScale: Int, yScale: Int) {
        with(canvas) {
            for (bar in bars) {
                // Bars whose left edge falls in these module ranges count as guard bars and keep
                // full height.
                val isGuardBar = bar.left in 0..3 || bar.left in 45..48 || bar.left in 92..95
                // EAN-13: all bars except the guard bars are drawn slightly shorter
                val hScale = if (format == BarcodeFormat.Ean13 && !isGuardBar) 0.9f else 1f
                drawRect(
                    bar.left * xScale.toFloat(),
                    bar.top * yScale.toFloat(),
                    bar.right * xScale.toFloat(),
                    bar.bottom * yScale.toFloat() * hScale,
                    paint
                )
            }
        }
    }

    /**
     * Uses the larger of the scaled quiet zone on both sides and the horizontal padding, so
     * padding can absorb the quiet zone.
     */
    private fun horizontalMargin(scale: Int) = max(
        quietZone * 2 * scale,
        paddingLeft + paddingRight
    )

    /**
     * The vertical quiet zone only counts for aspect-ratio codes; linear codes reserve just the
     * vertical padding.
     */
    private fun verticalMargin(scale: Int) = max(
        if (keepAspectRatio) {
            quietZone * 2 * scale
        } else {
            0
        },
        paddingTop + paddingBottom
    )

    /**
     * Starts from the largest scale that fits the module width plus both quiet zones, then lowers
     * it while the bars plus margin overflow or the bar width exceeds scaleToPixels(2.1f); it
     * never goes below 1. Example: width 1080, 95 modules, quiet zone 11 gives floor(1080/117) =
     * 9, and 855 + 198 = 1053 fits.
     */
    private fun computeScaleForWidth(width: Int): Int {
        var s = max(
            1.0,
            floor(
                width / (moduleWidth + 2 * quietZone).toDouble()
            )
        ).toInt()

        while (s > 1 && moduleWidth * s + horizontalMargin(s) > width) {
            s--
        }

        while (s > 1 && moduleWidth * s > scaleToPixels(2.1f)) {
            s--
        }

        return s
    }

    /**
     * Multiplies the mean of the x and y display densities by the given size and rounds up.
     */
    private fun scaleToPixels(sizeInCentimetersAt300dpi: Float): Int {
        val displayMetrics = resources.displayMetrics
        val dpi = (displayMetrics.xdpi + displayMetrics.ydpi) / 2f
        return ceil(dpi * sizeInCentimetersAt300dpi).toInt()
    }

    private fun updateDimensions() {
        scaleX = computeScaleForWidth(viewWidth)
        // A local copy lets the nullable property be smart-cast in the check below.
        val maxBarcodeHeight = maxBarcodeHeight
        scaleY = max(
            1.0,
            floor(
                viewHeight / (moduleHeight + if (keepAspectRatio) 2 * quietZone else 0).toDouble()
            )
        ).toInt()
        while (scaleY > 1 && moduleHeight * scaleY + verticalMargin(scaleY) > viewHeight) {
            scaleY--
        }

        // The height cap is applied only after the fit check, so scaleY can shrink further but not
        // grow.
        if (maxBarcodeHeight != null) {
            while (scaleY > 1 && moduleHeight * scaleY > scaleToPixels(maxBarcodeHeight)) {
                scaleY--
            }
        }

        // Square codes get one shared scale, the smaller of the two, so modules stay square.
        if (keepAspectRatio) {
            scaleY = min(scaleX, scaleY)
            scaleX = scaleY
        } else {
            // Linear codes are capped at 40% of their drawn width, e.g. 95 modules at scaleX 9
            // give 342 px, so scaleY is at most 342 for a one-row matrix, and at least 1.
            val maxHeight = ceil(moduleWidth * scaleX * 0.4f).toInt()
            scaleY = min(max(1, floor(maxHeight / moduleHeight.toFloat()).toInt()), scaleY)
        }

        var barcodeWidth = moduleWidth * scaleX
        var barcodeHeight = moduleHeight * scaleY
        // At scale 1 a code that still overflows is clamped to the space left; onDraw then shrinks
        // the canvas to fit.
        if (scaleX == 1 && barcodeWidth > viewWidth - horizontalMargin(scaleX)) {
            barcodeWidth = viewWidth - horizontalMargin(scaleX)
        }
        if (scaleY == 1 && barcodeHeight > viewHeight - verticalMargin(scaleX)) {
            barcodeHeight = viewHeight - verticalMargin(scaleX)
        }

        // Available area is the view minus half of each margin on every side.
        val rect = Rect().apply {
            left = horizontalMargin(scaleX) / 2
            right = viewWidth - horizontalMargin(scaleX) / 2
            top = verticalMargin(scaleY) / 2
            bottom = viewHeight - verticalMargin(scaleY) / 2
        }

        // Places a barcodeWidth by barcodeHeight box inside rect according to gravity and layout
        // direction, writing contentBounds.
        GravityCompat.apply(gravity, barcodeWidth, barcodeHeight, rect, contentBounds, viewId)

        Logger.log(
            "BarcodeView::updateDimensions: new dimensions: $rect, " +
                "scale $scaleX, $scaleY"
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Bars are opaque black; the framework applies the view's alpha when drawing.
        val color = Color.BLACK
        paint.color = color

        canvas.save()
        // Moving the origin to contentBounds lets drawBars work from (0, 0).
        canvas.translate(contentBounds.left.toFloat(), contentBounds.top.toFloat())

        // The fit test compares the bounds with the unscaled module counts; otherwise the canvas
        // is scaled by the ratio of the bounds to the scaled barcode size before drawing.
        if (contentBounds.width() >= moduleWidth && contentBounds.height() >= moduleHeight) {
            drawBars(canvas, scaleX, scaleY)
        } else {
            canvas.scale(
                contentBounds.width() / (moduleWidth * scaleX).toFloat(),
                contentBounds.height() / (moduleHeight * scaleY).toFloat()
            )

            drawBars(canvas, scaleX, scaleY)
        }

        // Restoring undoes the translate and any scale so that later drawing is unaffected.
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        when (widthSpecMode) {
            MeasureSpec.AT_MOST -> {
                // don't touch
            }

            MeasureSpec.EXACTLY -> {
                // don't touch
            }
            // With no width constraint, the width uses the scale at which the bars reach
            // scaleToPixels(2.1f), plus margins.
            MeasureSpec.UNSPECIFIED -> {
                val scale = floor(scaleToPixels(2.1f).toFloat() / moduleWidth).toInt()

                widthSpecSize = moduleWidth * scale + horizontalMargin(scale)
            }
            else -> throw IllegalArgumentException("not one of the allowed MeasureSpec $widthSpecMode")
        }

        // The scale is only used to size the vertical margin below.
        val baseW = computeScaleForWidth(widthSpecSize)

        // if keepAspectRatio = true use moduleWidth/moduleHeight instead of fixed ratio
        val ratioToKeep = if (keepAspectRatio) moduleHeight.toFloat() / moduleWidth else 0.4f
        // intrinsic height
        val barcodeHeight = ceil((widthSpecSize * ratioToKeep) + verticalMargin(baseW)).toInt()

        val measuredHeight = when (heightSpecMode) {
            // AT_MOST takes the intrinsic height unless the parent allows less.
            MeasureSpec.AT_MOST -> min(barcodeHeight, heightSpecSize)
            MeasureSpec.EXACTLY -> heightSpecSize
            MeasureSpec.UNSPECIFIED -> barcodeHeight
            else -> throw IllegalArgumentException("not one of the allowed MeasureSpec: $heightSpecMode")
        }

        setMeasuredDimension(widthSpecSize, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Logger.log("BarcodeView::onSizeChanged $oldw x $oldh -> $w x $h")
        super.onSizeChanged(w, h, oldw, oldh)
        // The new size is stored before updateDimensions, which reads viewWidth and viewHeight.
        viewWidth = w
        viewHeight = h

        updateDimensions()
    }

    /**
     * Sets the barcode to draw and splits its modules into rectangles; null is ignored.
     */
    fun setBarcode(barcode: Barcode?) {
        Logger.log("BarcodeView::setBarcode $barcode")
        if (barcode == null) {
            return
        }
        format = barcode.format

        val barcodeMatrix = barcode.matrix

        val barcodeWidth = barcodeMatrix.width
        moduleWidth = barcodeWidth
        val barcodeHeight = barcodeMatrix.height
        moduleHeight = barcodeHeight

        // Two-dimensional formats keep their module aspect ratio; linear formats and Custom are
        // stretched to the height limit.
        keepAspectRatio = when(format) {
            BarcodeFormat.Aztec, BarcodeFormat.DataMatrix, BarcodeFormat.QrCode, BarcodeFormat.Pdf417 -> true

            BarcodeFormat.Code39, BarcodeFormat.Code93, BarcodeFormat.Code128, BarcodeFormat.Interleaved2Of5,
            BarcodeFormat.Ean8, BarcodeFormat.Ean13, BarcodeFormat.Itf14, BarcodeFormat.UpcA,
            BarcodeFormat.UpcE, BarcodeFormat.Codabar -> false

            BarcodeFormat.MaxiCode, BarcodeFormat.DotCode,
            BarcodeFormat.HanXin -> true

            is BarcodeFormat.Custom -> false
            else -> throw NoWhenBranchMatchedException()
        }

        // Quiet zone width in modules on each side, counted into the margins and the initial
        // scale.
        quietZone = when(format) {
            BarcodeFormat.Aztec, BarcodeFormat.DataMatrix -> 2
            BarcodeFormat.QrCode -> 4
            BarcodeFormat.Pdf417 -> 6

            BarcodeFormat.Code39, BarcodeFormat.Code93, BarcodeFormat.Code128,
            BarcodeFormat.Interleaved2Of5, BarcodeFormat.Itf14 -> 10

            BarcodeFormat.Ean8 -> 7
            BarcodeFormat.Ean13 -> 11
            BarcodeFormat.UpcA, BarcodeFormat.UpcE -> 9
            BarcodeFormat.Codabar -> 10

            BarcodeFormat.MaxiCode, BarcodeFormat.DotCode,
            BarcodeFormat.HanXin -> 0

            is BarcodeFormat.Custom -> 0
            else -> throw NoWhenBranchMatchedException()
        }

        val bars = mutableListOf<Rect>()

        val width = barcodeMatrix.width
        val height = barcodeMatrix.height

        val content = barcodeMatrix.content
        val bitSet = content.get(0, width * height)
        // Bars are found on this matrix and its modules are cleared once covered, so each set
        // module ends up in exactly one rectangle.
        val matrix = BarcodeMatrix(width, height, bitSet)

        // Scans column by column, so in a one-row code each run of set modules becomes a single
        // bar.
        for (i in 0 until width) {
            for (j in 0 until height) {
                if (!matrix.content[matrix.index(i, j)]) {
                    continue
                }
                var maxX = true
                var maxY = true
                var w = 0
                var h = 0

                // Grows the rectangle one column and one row at a time while the widened or
                // heightened block is fully set. Example: an all-set 3×2 grid at (0,0) gives w 1,
                // h 1, then w 2, and ends as Rect(0, 0, 3, 2).
                while (maxX || maxY) {

                    if (maxX) {
                        // Stops widening at the matrix edge before the content test can read past
                        // it.
                        maxX = i + w + 1 < matrix.width

                        // test if every module of the widened sector is set
                        if (maxX) {
                            maxX = run test@{
                                for (x in i..i + w + 1) {
                                    for (y in j..j + h) {
                                        if (!matrix.content[matrix.index(x, y)]) {
                                            return@test false
                                        }
                                    }
                                }
                                true
                            }

                            if (maxX) {
                                w++
                            }
                        }
                    }

                    if (maxY) {
                        // Stops heightening at the bottom edge for the same reason.
                        maxY = j + h + 1 < matrix.height

                        // test if every module of the heightened sector is set
                        if (maxY) {
                            maxY = run test@{
                                for (x in i..i + w) {
                                    for (y in j..j + h + 1) {
                                        if (!matrix.content[matrix.index(x, y)]) {
                                            return@test false
                                        }
                                    }
                                }
                                true
                            }

                            if (maxY) {
                                h++
                            }
                        }
                    }


                }

                // w and h count the extra modules, so one is added to get the exclusive right and
                // bottom edges.
                bars.add(Rect(i, j, i + w + 1, j + h + 1))

                // clear rectangle
                for (x in i..i + w) {
                    for (y in j..j + h) {
                        matrix.content.clear(matrix.index(x, y))
                    }
                }
            }
        }

        this.bars = bars.toTypedArray()

        // Layout values are recomputed before the redraw and the relayout request, because onDraw
        // and onMeasure read them.
        updateDimensions()
        invalidate()
        requestLayout()
    }

    /**
     * Stores the cap, then recomputes the scale, redraws and requests a new layout so that the cap
     * takes effect.
     */
    public fun setBarcodeMaximumHeight(sizeInCentimetersAt300dpi: Float) {
        maxBarcodeHeight = sizeInCentimetersAt300dpi
        updateDimensions()
        invalidate()
        requestLayout()
    }
}
