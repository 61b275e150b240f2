/*
 * Shrinks the text size so the current text fits the width it was measured with, and never grows
 * it past the size it had at construction. onMeasure records the width from the spec, fits the
 * text, and then reports a width equal to the fitted text width plus padding. onSizeChanged and
 * onTextChanged refit using that recorded width. measurePaint is shared scratch state:
 * fitTextToWidth leaves it at the chosen size, and onMeasure then measures with it.
 */
package de.belnoza.common.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.google.android.material.textview.MaterialTextView
import math.Rounding

/**
 * TextView that scales its text size down so the text fits the available width.
 */
class AutoSizingTextView : MaterialTextView {
    /**
     * Pixel size from XML or style, read after the base constructor has applied attributes.
     */
    private val originalTextSize: Float
    private val measurePaint: Paint = Paint()
    /**
     * Stays 0 until the first measure pass, so fits requested before then return at the width
     * check.
     */
    private var lastWidthSpec: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Copies typeface and other paint settings so measured widths match the drawn text.
        measurePaint.set(paint)
        originalTextSize = textSize
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        lastWidthSpec = MeasureSpec.getSize(widthMeasureSpec)
        // Kept from the base measure so only the width is replaced below.
        val measuredHeight = measuredHeight

        fitTextToWidth(lastWidthSpec, text.toString())
        // Uses measurePaint at the fitted size; resolveSize caps the width at the spec size for
        // AT_MOST and uses the spec size for EXACTLY.
        setMeasuredDimension(
            View.resolveSize(Rounding.roundToInt(measurePaint.measureText(text.toString())) + paddingLeft + paddingRight, widthMeasureSpec),
            measuredHeight,
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Height-only changes skip the refit because the text size depends only on width.
        if (w != oldw) {
            fitTextToWidth(lastWidthSpec, text.toString())
        }
    }

    override fun onTextChanged(
        text: CharSequence,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int,
    ) {
        fitTextToWidth(lastWidthSpec, text.toString())
    }

    /**
     * Binary-search for the largest text size where the text fits within [width],
     * never exceeding the original text size.
     */
    fun fitTextToWidth(width: Int, text: String) {
        // Returns without changing the size until a positive width is known.
        if (width <= 0) return

        val availableWidth = width - paddingLeft - paddingRight
        val testPaint = measurePaint
        testPaint.set(paint)

        var minSize = 2f
        var maxSize = 200f

        // The gap starts at 198 and halves each pass, so 8 measurements bring it to about 0.77 px.
        // The result lies within 1 px below the largest fitting size. If no tested size fits, it
        // stays at 2 px.
        while (maxSize - minSize > 1f) {
            val midSize = (minSize + maxSize) / 2f
            testPaint.textSize = midSize

            // Strict comparison, so text exactly as wide as the space counts as not fitting.
            val fits = testPaint.measureText(text) < availableWidth

            if (fits) {
                minSize = midSize
            } else {
                maxSize = midSize
            }
        }

        // Example: the original size is 40 px and the text would fit at 63 px, so 40 px is used.
        if (minSize > originalTextSize) {
            minSize = originalTextSize
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize)
        testPaint.textSize = minSize
    }
}
