/*
 * Puts a PlaceholderSpan over [start, end) of a Spannable after removing any emoji2 spans in that
 * range. Width and height are passed as raw numbers plus a unit code, and the vertical alignment
 * becomes a 0-based index, so the span receives plain numbers.
 */
package app.text.spans

import android.text.Spannable
import android.text.Spanned
import androidx.emoji2.text.l_2
import richtext.PlaceholderStyle
import richtext.PlaceholderVerticalAlign
import styling.PlaceholderSpan
import ui.units.Density
import ui.units.TextUnit
import ui.units.TextUnitType

fun replacePlaceholderSpan(
    spannable: Spannable,
    placeholder: PlaceholderStyle,
    start: Int,
    end: Int,
    density: Density,
) {
  // Remove the emoji2 spans in this range
  val spans = spannable.getSpans(start, end, l_2::class.java)
  for (span in spans) {
    spannable.removeSpan(span)
  }

  // Packed unit types: 4294967296L is sp, 8589934592L is em
  val width = TextUnit.rawValue(placeholder.width)
  val widthType = TextUnit.unitTypeBits(placeholder.width)
  // The unit code is 0 for sp, 1 for em and 2 for any other unit. For example, a width of 2em
  // gives width 2.0 with code 1.
  val widthTransform =
      when {
        TextUnitType.packedEquals(widthType, 4294967296L) -> 0
        TextUnitType.packedEquals(widthType, 8589934592L) -> 1
        else -> 2
      }
  val height = TextUnit.rawValue(placeholder.height)
  val heightType = TextUnit.unitTypeBits(placeholder.height)
  val heightTransform =
      when {
        TextUnitType.packedEquals(heightType, 4294967296L) -> 0
        TextUnitType.packedEquals(heightType, 8589934592L) -> 1
        else -> 2
      }
  val fontScale = density.fontScale
  // Pixels per sp: density 2.0 with fontScale 1.5 gives 3.0. This value is passed as the span's
  // fontScale argument.
  val pxPerSp = density.density * fontScale

  // Maps alignment 1..7 to 0..6, so 3 becomes 2. Any other value throws IllegalStateException
  // before a span is set, but the emoji2 spans in the range are already removed by then.
  val verticalAlign =
      when {
        PlaceholderVerticalAlign.matches(placeholder.placeholderVerticalAlign, 1) -> 0
        PlaceholderVerticalAlign.matches(placeholder.placeholderVerticalAlign, 2) -> 1
        PlaceholderVerticalAlign.matches(placeholder.placeholderVerticalAlign, 3) -> 2
        PlaceholderVerticalAlign.matches(placeholder.placeholderVerticalAlign, 4) -> 3
        PlaceholderVerticalAlign.matches(placeholder.placeholderVerticalAlign, 5) -> 4
        PlaceholderVerticalAlign.matches(placeholder.placeholderVerticalAlign, 6) -> 5
        PlaceholderVerticalAlign.matches(placeholder.placeholderVerticalAlign, 7) -> 6
        else -> error("Invalid PlaceholderVerticalAlign")
      }

  val span =
      PlaceholderSpan(
          widthPx = width,
          heightPx = height,
          fontScale = pxPerSp,
          widthTransform = widthTransform,
          heightTransform = heightTransform,
          verticalAlign = verticalAlign,
      )

  spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
