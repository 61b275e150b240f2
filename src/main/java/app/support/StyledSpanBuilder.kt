/*
 * Builds an Android SpannableString from an annotated string's text in two passes. First, each
 * style range gets spans over its start and end: color, font size, a StyleSpan for weight or
 * style, underline and strike-through from decoration bits, horizontal scale, locale and
 * background color. Then annotations whose range l2.d_2.c accepts become verbatim TTS spans or URL
 * spans. The URL spans are reused through the caller's UrlSpanCache. Every span set here is
 * exclusive at both ends.
 */
package app.support

import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ScaleXSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TtsSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import l2.c0_2
import l2.d0_2
import l2.e0_2
import app.graphics.v0_2
import app.graphics.x1_2
import q2.o_2

object StyledSpanBuilder {

    fun buildSpannedText(
        annotatedString: l2.c_2,
        density: z2.c_2,
        urlSpanCache: UrlSpanCache
    ): SpannableString {
        val text = annotatedString.a
        val spannable = SpannableString(text)

        annotatedString.b?.forEach { styleRange ->
            val spanStyle = styleRange.a
            val start = styleRange.b
            val end = styleRange.c
            val color = spanStyle.a.a()
            val fontSize = spanStyle.b

            // Keeps spanStyle.a when v0_2.c accepts color against its a(). Otherwise a color equal
            // to v0_2.h falls back to w2.m_2.b_2.a, and any other color is wrapped in a new
            // w2.c_2.
            val colorProvider = spanStyle.a.takeIf {
                v0_2.c(color, it.a())
            } ?: if (color != v0_2.h) {
                w2.c_2(color)
            } else {
                w2.m_2.b_2.a
            }

            u2.e_2.e(spannable, colorProvider.a(), start, end)
            u2.e_2.f(spannable, fontSize, density, start, end)

            val weight = spanStyle.c
            val style = spanStyle.d
            // A StyleSpan is set only when weight or style is present. A missing weight falls back
            // to o_2.d and a missing style to 0 before m_2.o merges them into one style int.
            if (weight != null || style != null) {
                val normalizedStyle = androidx.appcompat.widget.m_2.o(weight ?: o_2.d, style?.a ?: 0)
                spannable.setSpan(
                    StyleSpan(normalizedStyle),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // bit 1 marks an underline, bit 2 a line-through
            spanStyle.m?.let { textDecoration ->
                if ((1 or textDecoration.a) == textDecoration.a) {
                    // (1 or a) == a holds only when that bit is already set. So a = 3 yields both
                    // underline and strike-through, a = 2 yields only strike-through, and a = 0
                    // yields neither.
                    spannable.setSpan(
                        UnderlineSpan(),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                if ((2 or textDecoration.a) == textDecoration.a) {
                    spannable.setSpan(
                        StrikethroughSpan(),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            spanStyle.j?.let { textGeometricTransform ->
                spannable.setSpan(
                    ScaleXSpan(textGeometricTransform.a),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            val locale = spanStyle.k
            u2.e_2.h(spannable, locale, start, end)

            val background = spanStyle.l
            // No background span is added when background equals v0_2.h.
            if (v0_2.h != background) {
                spannable.setSpan(
                    BackgroundColorSpan(x1_2.h(background)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        val stringLength = text.length
        val annotations = annotatedString.d

        // A null annotation list gives no TTS spans. Annotations whose range l2.d_2.c rejects for
        // 0 to the text length are dropped before the cast below.
        val ttsAnnotations = annotations?.filter {
            it.a is c0_2 && l2.d_2.c(0, stringLength, it.b, it.c)
        } ?: emptyList()
        ttsAnnotations.forEach {
            val tts = it.a as c0_2
            // only verbatim annotations are supported
            if (tts !is e0_2) {
                // Any other c0_2 kind throws NoWhenBranchMatchedException and aborts the whole
                // build instead of being skipped.
                throw NoWhenBranchMatchedException()
            }
            spannable.setSpan(
                TtsSpan.VerbatimBuilder(tts.a).build(),
                it.b,
                it.c,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val urlAnnotations = annotations?.filter {
            it.a is d0_2 && l2.d_2.c(0, stringLength, it.b, it.c)
        } ?: emptyList()
        urlAnnotations.forEach {
            val url = it.a as d0_2
            val spans = urlSpanCache.spans
            // The cache is keyed by the d0_2 annotation. On a miss, a URLSpan for url.a is created
            // and stored, so later ranges or calls sharing this urlSpanCache attach the same span
            // instance.
            var span = spans[url]
            if (span == null) {
                span = URLSpan(url.a)
                spans[url] = span
            }
            spannable.setSpan(
                span,
                it.b,
                it.c,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }
}
