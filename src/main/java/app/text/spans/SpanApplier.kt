/*
 * Turns the attributes of a TextStyleSpec into Android spans on a Spannable. applySpanStyle
 * handles one annotated range and adds a span only for each attribute that is set, using the
 * helpers here for color, font size and locale. Sizes are packed TextUnits whose unit bits pick sp
 * or em; any other unit yields no span, null or NaN, depending on the helper. applyLineHeightSpan
 * resolves its height with resolveFontSizePx and covers the whole text.
 */
package app.text.spans

import android.os.Build
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import android.text.style.ScaleXSpan
import app.graphics.ColorConversions
import app.graphics.Colors
import app.graphics.ShaderBrush
import app.graphics.SolidColor
import app.textstyle.BrushSpan
import app.textstyle.StrokeStyleSpan
import com.google.android.gms.internal.measurement.g5_2
import geometry.OffsetOps
import instrumentation.LocaleConverter
import locale.LocaleSet
import locale.LocaleSetDefaults
import richtext.AnnotatedText.AnnotatedRange
import richtext.TextStyleSpec
import styling.BaselineShiftSpan
import styling.DecorationSpan
import styling.EmTextSizeSpan
import styling.FontFeatureSpan
import styling.LineHeightSpan
import styling.PxTextSizeSpan
import styling.ShadowSpan
import styling.SkewXSpan
import textformat.LineHeightStyle
import ui.units.Density
import ui.units.TextUnit
import ui.units.TextUnitType

/**
 * Returns a pixel-size span for sp and an em-relative span for em, so 1.5em gives
 * EmTextSizeSpan(1.5). Other units return null, which the caller must handle.
 */
fun createTextUnitSpan(value: Long, density: Density): MetricAffectingSpan? {
    // Packed unit types: 4294967296L is sp, 8589934592L is em
    val type = TextUnit.unitTypeBits(value)
    return when {
        TextUnitType.packedEquals(type, 4294967296L) -> {
            PxTextSizeSpan(density.toPx(value))
        }

        TextUnitType.packedEquals(type, 8589934592L) -> {
            EmTextSizeSpan(TextUnit.rawValue(value))
        }

        else -> null
    }
}

/**
 * True only when textSize is sp or em; any other unit type gives false.
 */
fun hasTextUnitSize(spanStyle: TextStyleSpec): Boolean {
    return TextUnitType.packedEquals(TextUnit.unitTypeBits(spanStyle.textSize), 4294967296L) ||
            TextUnitType.packedEquals(TextUnit.unitTypeBits(spanStyle.textSize), 8589934592L)
}

fun mergeSpanStyles(base: TextStyleSpec?, other: TextStyleSpec): TextStyleSpec {
    return base?.merge(other) ?: other
}

/**
 * Converts a size to pixels against baseFontSize, which is itself in pixels. An em value
 * multiplies the base, so 1.5em on a 16px base gives 24px. An sp value uses density.toPx unless
 * fontScale is above 1.05. Any other unit gives NaN.
 */
fun resolveFontSizePx(value: Long, baseFontSize: Float, density: Density): Float {
    val type = TextUnit.unitTypeBits(value)
    return when {
        TextUnitType.packedEquals(type, 4294967296L) -> {
            if (density.fontScale > 1.05f) {
                // Above a font scale of 1.05 the value is scaled relative to the base size in sp
                val baseFontSizeInSp = density.toSp(baseFontSize)
                // If toSp(32px) gives 16sp, a 24sp value becomes 32 × 24 / 16 = 48px, keeping the
                // value's ratio to the base.
                baseFontSize * (TextUnit.rawValue(value) / TextUnit.rawValue(baseFontSizeInSp))
            } else {
                density.toPx(value)
            }
        }

        TextUnitType.packedEquals(type, 8589934592L) -> TextUnit.rawValue(value) * baseFontSize
        else -> Float.NaN
    }
}

fun applyColorSpan(
    spannable: Spannable,
    color: Long,
    start: Int,
    end: Int,
) {
    // An Unspecified color adds no span.
    if (color == Colors.Unspecified) return
    spannable.setSpan(
        ForegroundColorSpan(ColorConversions.toArgb(color)),
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
}

fun applyFontSizeSpan(
    spannable: Spannable,
    textSize: Long,
    density: Density,
    start: Int,
    end: Int,
) {
    // An sp size becomes an AbsoluteSizeSpan whose int size comes from g5_2.c applied to
    // density.toPx; dip=false makes Android read it as pixels. An em size becomes a
    // RelativeSizeSpan using the raw value, so 2em doubles the size. Other units add nothing.
    val type = TextUnit.unitTypeBits(textSize)
    when {
        TextUnitType.packedEquals(type, 4294967296L) -> {
            spannable.setSpan(
                AbsoluteSizeSpan(g5_2.c(density.toPx(textSize)), false),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        TextUnitType.packedEquals(type, 8589934592L) -> {
            spannable.setSpan(
                RelativeSizeSpan(TextUnit.rawValue(textSize)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        else -> Unit
    }
}

fun applyLineHeightSpan(
    spannable: Spannable,
    value: Long,
    fontSize: Float,
    density: Density,
    lineHeightStyle: LineHeightStyle,
) {
    // A NaN height comes from a unit that is neither sp nor em, and in that case no line height
    // span is added.
    val lineHeightPx = resolveFontSizePx(value, fontSize, density)
    if (lineHeightPx.isNaN()) return

    // The end index lies one past the text when it is empty or ends with a newline
    val spacingEndIndex =
        if (spannable.isEmpty() || spannable.last() == '\n') {
            // For "ab\n" (length 3) this gives 4, and for empty text it gives 1. "ab" takes the
            // else branch and gives 2.
            spannable.length + 1
        } else {
            spannable.length
        }

    // Bit 1 of trim sets the first flag and bit 0x10 sets the second, so trim 0x11 sets both and
    // 0x10 sets only the second.
    val includeFontPaddingR =
        (lineHeightStyle.trim and 1) > 0

    val includeFontPaddingB =
        (lineHeightStyle.trim and 0x10) > 0

    // Unlike the other spans, this one always covers the whole text, from 0 to its length.
    spannable.setSpan(
        LineHeightSpan(
            lineHeightPx, spacingEndIndex, includeFontPaddingR, includeFontPaddingB, lineHeightStyle.alignment
        ), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

fun applyLocaleSpan(
    spannable: Spannable,
    localeSet: LocaleSet?,
    start: Int,
    end: Int,
) {
    if (localeSet == null) return
    // From API 24 the whole set goes into one span via TextLocales.createLocaleList. Older
    // versions get one LocaleSpan for the first locale, or, for an empty set, the first of
    // LocaleSetDefaults.current().
    val localeSpan =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TextLocales.createLocaleList(localeSet)
        } else {
            val locale =
                if (localeSet.locales.isEmpty()) LocaleSetDefaults.current().first() else localeSet.first()
            LocaleSpan(LocaleConverter.toLocale(locale))
        }
    spannable.setSpan(
        localeSpan,
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
}

fun applySpanStyle(
    spannable: Spannable,
    range: AnnotatedRange<TextStyleSpec>,
    density: Density,
) {
    val (start, end, spanStyle) = range

    spanStyle.baselineShift?.let {
        spannable.setSpan(
            BaselineShiftSpan(it.multiplier),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }

    val foreground = spanStyle.foreground
    val foregroundColor = foreground.color
    // The color span is set first. A SolidColor brush then adds a second color span on the same
    // range, and a ShaderBrush adds a BrushSpan carrying the alpha.
    applyColorSpan(spannable, foregroundColor, start, end)

    val brush = foreground.brush
    val alpha = foreground.alpha
    if (brush != null) {
        when (brush) {
            is SolidColor -> applyColorSpan(spannable, brush.value, start, end)
            is ShaderBrush -> {
                spannable.setSpan(
                    BrushSpan(brush, alpha),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
    }

    // Each bit is tested by OR-ing it into mask: underline needs bit 1 and strikethrough needs bit
    // 2. So mask 3 sets both, and mask 2 sets only strikethrough.
    spanStyle.textDecoration?.let {
        spannable.setSpan(
            DecorationSpan(
                underline = (it.mask or 1) == it.mask,
                strikethrough = (it.mask or 2) == it.mask,
            ),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }

    val fontSize = spanStyle.fontSize
    applyFontSizeSpan(spannable, fontSize, density, start, end)

    spanStyle.fontFeatureSettings?.let {
        spannable.setSpan(
            FontFeatureSpan(it),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }

    spanStyle.geometricTransform?.let {
        spannable.setSpan(
            ScaleXSpan(it.scaleX),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        spannable.setSpan(
            SkewXSpan(it.skewX),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }

    val localeList = spanStyle.localeList
    applyLocaleSpan(spannable, localeList, start, end)

    val background = spanStyle.background
    if (background != Colors.Unspecified) {
        spannable.setSpan(
            BackgroundColorSpan(ColorConversions.toArgb(background)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }

    // The blur radius goes through avoidZero, so 0 becomes Float.MIN_VALUE and any other radius is
    // kept.
    spanStyle.shadow?.let {
        spannable.setSpan(
            ShadowSpan(
                ColorConversions.toArgb(it.color),
                OffsetOps.x(it.offset),
                OffsetOps.y(it.offset),
                it.blurRadius.avoidZero(),
            ),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }

    spanStyle.drawStyle?.let {
        spannable.setSpan(
            StrokeStyleSpan(it),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
}
