/*
 * Draws a barcode's module matrix as black rectangles at whole pixels per module. setBarcode
 * records the format, matrix size, quiet zone and linear flag, merges set modules into rectangles,
 * then calls updateDimensions. onSizeChanged stores the view size and calls it too; it picks
 * scaleX and scaleY and places the drawn area in bounds by gravity. onMeasure sizes the view from
 * the same fields, and onDraw paints the rectangles inside bounds.
 */
package de.belnoza.belnoza.library.core.common.barcode.view

import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import attrs.AttrIds
import barcode2.Barcode
import barcode2.EncodedBarcode
import logging.Logger
import app.model.BarcodeFormat.AztecFormat
import app.model.BarcodeFormat.CodabarFormat
import app.model.BarcodeFormat.Code128Format
import app.model.BarcodeFormat.Code39Format
import app.model.BarcodeFormat.Code93Format
import app.model.BarcodeFormat.DataMatrixFormat
import app.model.BarcodeFormat.Ean13Format
import app.model.BarcodeFormat.Ean8Format
import app.model.BarcodeFormat.Gs1128Format
import app.model.BarcodeFormat.ItfFormat
import app.model.BarcodeFormat.Pdf417Format
import app.model.BarcodeFormat.QrCodeFormat
import app.model.BarcodeFormat.RssDatabarFormat
import app.model.BarcodeFormat.RssDatabarExpandedFormat
import app.model.BarcodeFormat.RssDatabarLimitedFormat
import app.model.BarcodeFormat.UnknownBarcodeFormat
import app.model.BarcodeFormat.UpcAFormat
import app.model.BarcodeFormat.UpcEFormat
import app.model.BarcodeFormat
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class BarcodeView : View {

    private val paint = Paint()
    /**
     * The default of 1 keeps the divisions in scale fitting non-zero before a barcode is set.
     */
    private var matrixWidth: Int = 1
    private var matrixHeight: Int = 1
    private var scaleX: Int = 1
    private var scaleY: Int = 1
    private var gravity: Int = Gravity.CENTER
    private var viewWidth: Int = 1
    private var viewHeight: Int = 1
    private var quietZoneModules: Int = 0
    private var linear: Boolean = false
    /**
     * Passed through millimetersToPixels; null leaves scaleY uncapped.
     */
    private var maximumHeight: Float? = null
    private var format: BarcodeFormat? = null

    /**
     * Written by GravityCompat.apply and used as the drawing origin.
     */
    private val bounds: Rect = Rect()
    private val layoutDirection: Int
    private var rects: Array<Rect> = emptyArray()

    constructor(ctx: Context) : super(ctx) {
        layoutDirection = ViewCompat.getLayoutDirection(this)
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        layoutDirection = ViewCompat.getLayoutDirection(this)
        val ta = ctx.obtainStyledAttributes(attrs, AttrIds.attributeIds, 0, 0)
        gravity = ta.getInt(0, Gravity.CENTER)
        ta.recycle()
    }

    private fun drawModules(canvas: Canvas, scaleX: Int, scaleY: Int) {
        rects.forEach { rect ->

            // EAN13: every module except the guard bars is drawn 10% shorter
            val extralongModule = rect.left in 0 until 4 || rect.left in 45 until 49 || rect.left in 92 until 96
            // rect.left is still in module columns here; with one-module-high bars at scaleY 50,
            // shortened bars end at pixel 45.
            val correctionFactor = if (format == Ean13Format.instance && !extralongModule) 0.9f else 1f

            canvas.drawRect(
                rect.left * scaleX.toFloat(),
                rect.top * scaleY.toFloat(),
                rect.right.toFloat() * scaleX.toFloat(),
                rect.bottom.toFloat() * scaleY.toFloat() * correctionFactor,
                paint
            )
        }
    }

    /**
     * Quiet zone 11 at scale 3 gives 66, which beats paddings of 16 plus 16.
     */
    private fun computeHorizontalPadding(scaleX: Int): Int {
        val ivp = quietZoneModules * 2
        return max(
            ivp * scaleX,
            paddingLeft + paddingRight
        )
    }

    private fun fitScaleX(parentWidth: Int): Int {
        // A 95-module barcode with quiet zone 11 in 400 pixels starts at floor(400 / 117) = 3.
        var scaleX = max(1.0, floor(parentWidth.toDouble() / (matrixWidth + quietZoneModules * 2))).toInt()
        // Padding may exceed the quiet zones, so the scale steps down until padding plus barcode
        // fits; scale 1 is kept even if it overflows.
        while (scaleX > 1) {
            val hp = computeHorizontalPadding(scaleX)
            if (hp + matrixWidth * scaleX <= parentWidth) {
                break
            }
            scaleX -= 1
        }
        // cap the drawn barcode width
        while (scaleX > 1 && matrixWidth * scaleX > millimetersToPixels(2.1f)) {
            scaleX -= 1
        }

        return scaleX
    }

    private fun computeVerticalPadding(scaleY: Int): Int {
        val ivp = if (linear) quietZoneModules * 2 else 0
        return max(
            paddingTop + paddingBottom,
            ivp * scaleY
        )
    }

    /**
     * At 400 dpi on both axes, a value of 1.5 gives 600 pixels.
     */
    private fun millimetersToPixels(value: Float): Int {
        val displayMetrics = resources.displayMetrics
        return ceil(((displayMetrics.xdpi + displayMetrics.ydpi) / 2.0f) * value).toInt()
    }

    private fun updateDimensions() {
        scaleX = fitScaleX(viewWidth)

        // Same fitting as fitScaleX, but quiet zones count only when linear is set; this local
        // shadows the field until it is stored.
        var scaleY = max(1.0, floor(viewHeight.toDouble() / (matrixHeight + if (linear) quietZoneModules * 2 else 0))).toInt()
        while (scaleY > 1) {
            val vp = computeVerticalPadding(scaleY)
            if (vp + matrixHeight * scaleY <= viewHeight) {
                break
            }
            scaleY -= 1
        }
        maximumHeight?.let { mh ->
            while (scaleY > 1 && matrixHeight * scaleY > millimetersToPixels(mh)) {
                scaleY -= 1
            }
        }

        this.scaleY = scaleY

        // Both axes take the smaller scale, so modules are square: scales 4 and 6 both become 4.
        if (linear) {
            scaleX = min(scaleX, scaleY)
            this.scaleY = scaleX
        } else {
            // Otherwise bar height targets 40% of the drawn width. With matrixWidth 95 and scaleX
            // 3, that is 114 pixels; with matrixHeight 1, scaleY is at most 114. It stays at least 1.
            val desiredWidth = ceil(matrixWidth * this.scaleX * 0.4f).toInt()
            val factorHight = max(1, floor(desiredWidth.toFloat() / matrixHeight.toFloat()).toInt())
            this.scaleY = min(factorHight, this.scaleY)
        }

        // The view is inset by half the padding on each side: 400 wide with 66 padding spans 33 to
        // 367.
        val code = Rect()
        code.left = computeHorizontalPadding(scaleX) / 2
        code.right = viewWidth - computeHorizontalPadding(scaleX) / 2
        code.top = computeVerticalPadding(this.scaleY) / 2
        code.bottom = viewHeight - computeVerticalPadding(this.scaleY) / 2

        // Cropping applies only when the scale is already 1 and the matrix still overflows; the
        // content then shrinks to the space left, and onDraw scales the canvas down.
        val cropX = scaleX == 1 && matrixWidth * scaleX > viewWidth - computeHorizontalPadding(scaleX)
        val cropY = this.scaleY == 1 && matrixHeight * this.scaleY > viewHeight - computeVerticalPadding(scaleX)
        val width = if (cropX) viewWidth - computeHorizontalPadding(scaleX) else matrixWidth * scaleX
        val height = if (cropY) viewHeight - computeVerticalPadding(scaleX) else matrixHeight * this.scaleY

        // Places the width-by-height box inside code by gravity, mirrored for the layout
        // direction, and writes it into bounds.
        GravityCompat.apply(gravity, width, height, code, bounds, layoutDirection)
        Logger.log("BarcodeView::updateDimensions: new dimensions: $code, scale $scaleX, ${this.scaleY}")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Bars are opaque black; the framework applies the view's alpha when drawing.
        val c = Color.BLACK
        paint.setColor(c)
        canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        // bounds is compared with the matrix size in modules. When bounds is smaller, the canvas
        // is scaled so the scaled matrix fits: 80 pixels for 95 modules at scale 1 gives sx of
        // about 0.84.
        if (bounds.width() >= matrixWidth && bounds.height() >= matrixHeight) {
            drawModules(canvas, scaleX, scaleY)
        } else {
            val sx = bounds.width().toFloat() / (matrixWidth * scaleX)
            val sy = bounds.height().toFloat() / (matrixHeight * scaleY)
            canvas.scale(sx, sy)
            drawModules(canvas, scaleX, scaleY)
        }

        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w: Int
        val h: Int

        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)

        // UNSPECIFIED picks a scale from millimetersToPixels(2.1f). At 400 dpi, 840 pixels over 95
        // modules gives scale 8 and a width of 760 plus padding.
        when (wMode) {
            MeasureSpec.EXACTLY -> w = wSize
            MeasureSpec.AT_MOST -> w = wSize
            MeasureSpec.UNSPECIFIED -> {
                val scale = floor(millimetersToPixels(2.1f).toFloat() / matrixWidth).toInt()
                w = computeHorizontalPadding(scale) + matrixWidth * scale
            }
            else -> throw IllegalArgumentException("not one of the allowed MeasureSpec ${wMode}")
        }

        val scaleX = this.fitScaleX(w)
        // Linear formats keep the matrix aspect ratio, while the others ask for 40% of the width:
        // 160 plus vertical padding for 400 pixels.
        val factorHight = if (linear) matrixHeight.toFloat() / matrixWidth.toFloat() else 0.4f
        val desiredHeight = computeVerticalPadding(scaleX) + (ceil(w.toFloat() * factorHight).toInt()).toFloat()
        when (hMode) {
            MeasureSpec.AT_MOST -> h = min(desiredHeight.toInt(), hSize)
            MeasureSpec.EXACTLY -> h = hSize
            MeasureSpec.UNSPECIFIED -> h = desiredHeight.toInt()
            else -> throw IllegalArgumentException("not one of the allowed MeasureSpec: ${hMode}")
        }

        setMeasuredDimension(w, h)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Logger.log("BarcodeView::onSizeChanged $oldw x $oldh -> $w x $h")
        super.onSizeChanged(w, h, oldw, oldh)

        this.viewWidth = w
        this.viewHeight = h

        updateDimensions()
    }

    fun setBarcode(barcode: Barcode?) {
        Logger.log("BarcodeView::setBarcode $barcode")
        barcode ?: return

        this.format = barcode.format
        this.matrixWidth = barcode.encoded.width
        this.matrixHeight = barcode.encoded.height

        // This when has no else branch, so it must cover every BarcodeFormat subtype, and a new
        // subtype needs a case here and in the quiet-zone when.
        this.linear = when (barcode.format) {
            is AztecFormat, is DataMatrixFormat, is QrCodeFormat, is Pdf417Format -> true
            is Code39Format, is Code93Format, is Code128Format, is Gs1128Format, is Ean8Format, is Ean13Format, is ItfFormat, is UpcAFormat, is UpcEFormat, is CodabarFormat -> false
            is RssDatabarFormat, is RssDatabarLimitedFormat, is RssDatabarExpandedFormat -> true
            is UnknownBarcodeFormat -> false
        }

        this.quietZoneModules = when (barcode.format) {
            is Pdf417Format -> 6
            is AztecFormat, is DataMatrixFormat -> 2
            is QrCodeFormat -> 4
            is Code39Format, is Code93Format, is Code128Format, is Gs1128Format -> 10
            is Ean8Format -> 7
            is Ean13Format -> 11
            is ItfFormat -> 10
            is UpcAFormat, is UpcEFormat -> 9
            is CodabarFormat -> 10
            is RssDatabarFormat, is RssDatabarLimitedFormat, is RssDatabarExpandedFormat -> 0 // Ignore the Quiet zone for those bar codes.
            is UnknownBarcodeFormat -> 0
        }

        val rectList: ArrayList<Rect> = ArrayList()

        // merge the set modules into as few rectangles as possible, working on a copy of the bits
        val matrix = barcode.encoded.let { EncodedBarcode(it.width, it.height, it.bits[0, it.width * it.height]) }
        // Scans column by column. Each module still set starts a rectangle that grows right and
        // down in turn while the region stays set: a bar three modules wide at column 5 of a
        // one-row code becomes Rect(5, 0, 8, 1).
        for (x in 0 until matrix.width) {
            for (y in 0 until matrix.height) {
                if (!matrix.bits.get(matrix.index(x, y))) continue
                // grow the rectangle to the right and downwards
                var xx = 0
                var yy = 0
                var searchHorizontal = true
                var searchVertical = true
                while (searchHorizontal || searchVertical) {
                    if (searchHorizontal && x + xx + 1 < matrix.width && matrix.isRegionSet(x, y, x + xx + 1, y + yy)) {
                        xx += 1
                    } else {
                        searchHorizontal = false
                    }
                    if (searchVertical && y + yy + 1 < matrix.height && matrix.isRegionSet(x, y, x + xx, y + yy + 1)) {
                        yy += 1
                    } else {
                        searchVertical = false
                    }
                }

                rectList.add(Rect(x, y, x + xx + 1, y + yy + 1))

                // Clearing covered modules stops later iterations from starting a rectangle inside
                // this one.
                for (xxx in x..(x + xx)) {
                    for (yyy in y..(y + yy)) {
                        matrix.bits.clear(matrix.index(xxx, yyy))
                    }
                }
            }
        }

        this.rects = rectList.toTypedArray()

        // requestLayout is needed because onMeasure's result also depends on the new matrix and
        // quiet zone.
        updateDimensions()
        invalidate()
        requestLayout()

    }

    /**
     * The limit lowers scaleY, and for linear formats scaleX as well through the shared minimum.
     */
    fun setBarcodeMaximumHeight(mm: Float) {
        maximumHeight = mm

        updateDimensions()
        invalidate()
        requestLayout()
    }
}
