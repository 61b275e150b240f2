/*
 * Called with a style and a range, it resolves a Typeface from the style's font attributes and
 * sets a TypefaceSpan over [start, end).
 */
package app.text.spans

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import app.support.TypefaceResolver
import fonts.FontFamily
import fonts.FontStyle
import fonts.FontSynthesis
import fonts.FontWeight
import kotlin.jvm.internal.Lambda
import richtext.TextStyleSpec
import styling.TypefaceSpan

class TypefaceSpanAction(
   val spannable: Spannable,
   typefaceResolver: TypefaceResolver,
): Lambda<Unit>(3), Function3<TextStyleSpec, Int, Int, Unit> {

  /**
   * The constructor's resolver is stored typed as a four-argument function, so invoke can call it
   * directly.
   */
  val typefaceResolver: Function4<FontFamily?, FontWeight, FontStyle, FontSynthesis, Typeface> =
      typefaceResolver

  override fun invoke(
    span: TextStyleSpec,
      start: Int,
      end: Int) {
    val fontFamily = span.fontFamily
    // Unset attributes fall back to FontWeight.Normal, style value 0 and synthesis value 1. A null
    // family is passed to the resolver as it is.
    val fontWeight = span.fontWeight ?: FontWeight.Normal
    val fontStyle = FontStyle(span.fontStyle?.value ?: 0)
    val fontSynthesis = FontSynthesis(span.fontSynthesis?.value ?: 1)
    val typeface = typefaceResolver(fontFamily, fontWeight, fontStyle, fontSynthesis)
    spannable.setSpan(
        TypefaceSpan(typeface),
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
  }
}
