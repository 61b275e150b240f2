/*
 * Adds a prefix and a suffix around an EditText's typed text. The prefix is shown as the start
 * compound drawable. The suffix is painted on the canvas just after the text. Before each base
 * draw, onDraw gives the prefix drawable the first line's bounds and the hint-coloured paint.
 */
package com.fenreno.prefixsuffix

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * This class supports a prefix and suffix for an EditText.
 */
class PrefixSuffixEditText @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet
) : AppCompatEditText(context, attrs) {

  /**
   * Paints prefix and suffix in the hint colour, matching the view's typeface; init copies in the
   * view's text size.
   */
  private val textPaint: TextPaint by lazy {
    TextPaint().apply {
      color = currentHintTextColor
      textAlign = Paint.Align.LEFT
      isAntiAlias = true
      typeface = this@PrefixSuffixEditText.typeface
    }
  }

  private val prefixDrawable: PrefixDrawable by lazy {
    PrefixDrawable(paint)
  }

  private val bounds = Rect()

  /**
   * A non-null prefix installs the shared drawable at the start; null clears all four compound
   * drawables.
   */
  var prefix: String? = null
    set(value) {
      field = value
      prefixDrawable.prefix = value
      if (field != null) {
        setCompoundDrawablesRelative(prefixDrawable, null, null, null)
      } else {
        setCompoundDrawablesRelative(null, null, null, null)
      }
    }

  var suffix: String? = null
    set(value) {
      field = value
      invalidate()
    }


  /**
   * Stays false while the base constructor runs, so setTypeface calls made then leave textPaint
   * untouched.
   */
  private val initialized: Boolean

  init {
    textPaint.textSize = textSize
    if (prefix != null) {
      setCompoundDrawablesRelative(prefixDrawable, null, null, null)
    } else {
      setCompoundDrawablesRelative(null, null, null, null)
    }

    initialized = true
  }

  override fun onDraw(c: Canvas) {
    // Get the position of the first text line.
    val lineBounds = getLineBounds(0, bounds)

    prefixDrawable.lineBounds = lineBounds
    prefixDrawable.textPaint = textPaint

    super.onDraw(c)

    // Draw the suffix
    val textWidth = textPaint.measureText(text.toString() + (prefixDrawable.prefix ?: ""))
    // The suffix starts after the measured width of text plus prefix; a null suffix draws nothing.
    val suffixStartX = paddingLeft + textWidth
    suffix?.let { suffix ->
      c.drawText(suffix, suffixStartX, bounds.bottom - textPaint.descent(), textPaint)
    }

  }

  override fun setTypeface(typeface: Typeface?) {
    super.setTypeface(typeface)
    if (initialized) {
      textPaint.typeface = typeface
    }
    // Redraw in any case.
    postInvalidate()
  }
}
