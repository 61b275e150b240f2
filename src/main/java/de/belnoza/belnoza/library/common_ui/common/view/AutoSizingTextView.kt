/*
 * Shrinks the text until it fits on one line in the width the parent offers, and never grows it
 * past the starting size. onMeasure stores that width and refits the text. Later text changes and
 * width changes refit against the stored value.
 */
package de.belnoza.belnoza.library.common_ui.common.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.google.android.material.textview.MaterialTextView
import kotlin.math.min
import kotlin.math.roundToInt

class AutoSizingTextView(context: Context, attrs: AttributeSet?) : MaterialTextView(context, attrs) {

  /**
   * Pixel size at construction; the fit only ever goes below it.
   */
  private val originalTextSize: Float = textSize

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
    val measuredHeight = measuredHeight
    this@AutoSizingTextView.fitTextToWidth(measuredWidth, text.toString())
    // Reports the text's width plus padding at the fitted size, resolved against the spec, keeping the height from super.
    val desiredWidth = measurePaint.measureText(text.toString()).roundToInt() + paddingLeft + paddingRight
    setMeasuredDimension(View.resolveSize(desiredWidth, widthMeasureSpec), measuredHeight)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    if (w != oldw) {
      this@AutoSizingTextView.fitTextToWidth(measuredWidth, text.toString())
    }
  }

  override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
    this@AutoSizingTextView.fitTextToWidth(measuredWidth, text.toString())
  }

  private val measurePaint: Paint = Paint().also { it.set(paint) }
  /**
   * Shadows the View property and holds the last spec width. It is 0 before the first onMeasure,
   * so any fitTextToWidth call before then does nothing.
   */
  private var measuredWidth: Int = 0

  private fun fitTextToWidth(width: Int, text: String) {
    if (width <= 0) return
    val targetWidth = width - paddingLeft - paddingRight

    var minSize = 2f
    var maxSize = 200f

    val testPaint = measurePaint.apply { set(paint) }

    // Binary search for the largest size whose text width stays under the target. For example, if
    // the text measures 10 px per px of size and 300 px are free, the search ends just below 30.
    // Empty text always passes, so the cap below yields the original size.
    while (maxSize - minSize > 1f) {
      val mid = (minSize + maxSize) / 2
      testPaint.textSize = mid
      val w = testPaint.measureText(text)
      if (w < targetWidth) minSize = mid
      else maxSize = mid
    }

    val finalSize = min(minSize, originalTextSize)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, finalSize)
    testPaint.textSize = finalSize
  }
}
