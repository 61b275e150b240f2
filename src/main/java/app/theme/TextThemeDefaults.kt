/*
 * Builds the default text theme by making every text style with one local helper. The helper
 * combines a weight, a size and a line-height multiplier with a shared color, font family and
 * font-padding setting. createTextTheme builds two size ramps, with the BASE and DOUBLE
 * multipliers, into a Typography. It builds three weight tables, with BASE, HIGH and HIGHEST, into
 * FontWeightStyles, then pairs the two in a TextTheme. LocalTextTheme calls createTextTheme with
 * the interactive default color when no provider sets a value, and currentTextTheme reads that
 * local during composition.
 */
package app.theme

import a1.d_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

/**
 * Default [TextTheme]
 */
object TextThemeDefaults {

    /**
     * Composition local whose default [TextTheme] uses the default interactive color
     */
    val LocalTextTheme = staticCompositionLocalOf {
        // This default factory runs only when LocalTextTheme is read with no provided value above
        // it. The as cast throws ClassCastException if the value reached through
        // LocalInteractiveColor is not a BubbleUiInteractiveColor.
        createTextTheme((CardDetailAction.LocalInteractiveColor.a.a as BubbleUiInteractiveColor).default)
    }

    /**
     * Returns the current value of [LocalTextTheme]
     */
    @Composable
    @ReadOnlyComposable
    fun currentTextTheme(): TextTheme {
        // LocalTextTheme is a static composition local, so reads are not tracked one by one.
        // Providing a new TextTheme recomposes the whole subtree under that provider.
        return LocalTextTheme.current
    }

    /**
     * Every style made here shares defaultColor, so themes built for different colors differ only
     * in text color. Each call makes 66 new TextStyle objects: 9 per size ramp, 18 for the large
     * weights and 15 for each small weight table.
     */
    fun createTextTheme(defaultColor: Color): TextTheme {
        // Line height is the font size scaled by the multiplier, rounded to whole sp
        fun createTextStyle(fontWeight: BarcodeFormatWeight, fontSize: BarcodeFormat, lineHeight: Issuer): TextStyle {

            // Example: a 14 sp size with a multiplier of 1.5 gives 21 sp, and 13 sp times 1.5 is
            // 19.5, which roundToInt turns into 20 sp. Only the raw numeric value of the size is
            // used, so the line height is always in sp.
            val spacing = lineHeight.multiplier

            // includeFontPadding = true keeps the platform font padding on Android. That adds
            // space above and below the text beyond lineHeight, so the rendered height can be
            // larger than the computed line height.
            return TextStyle(
                color = defaultColor,
                fontSize = fontSize.size,
                fontWeight = fontWeight.weight,
                fontStyle = FontStyle.Normal,
                fontFamily = d_2.a,
                lineHeight = (fontSize.size.value * spacing).roundToInt().sp,
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            )
        }

        // The main ramp holds six bold styles from HUGE through GRANDE, in SizeSet parameter
        // order, plus a compact set of medium styles for the last three sizes. All of them use the
        // BASE multiplier.
        val scale: Typography.SizeRamp = Typography.SizeRamp(
            Typography.SizeSet(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.HUGE, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.PRIMARY, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.SECONDARY, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.TERTIARY, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.QUATERNARY, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.GRANDE, Issuer.BASE)
            ),
            Typography.LowerSizeSet(
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.TERTIARY, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.QUATERNARY, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.GRANDE, Issuer.BASE)
            )
        )

        // Built with the same sizes, weights and order as scale, with the DOUBLE multiplier. Each
        // style here differs from its match in scale only in line height.
        val secondaryScale: Typography.SizeRamp = Typography.SizeRamp(
            Typography.SizeSet(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.HUGE, Issuer.DOUBLE),
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.PRIMARY, Issuer.DOUBLE),
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.SECONDARY, Issuer.DOUBLE),
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.TERTIARY, Issuer.DOUBLE),
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.QUATERNARY, Issuer.DOUBLE),
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.GRANDE, Issuer.DOUBLE)
            ),
            Typography.LowerSizeSet(
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.TERTIARY, Issuer.DOUBLE),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.QUATERNARY, Issuer.DOUBLE),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.GRANDE, Issuer.DOUBLE)
            )
        )

        // Argument order decides the roles: scale becomes Typography.primary.
        val typography = Typography(scale, secondaryScale)

        // Six triples, each bold, medium and regular for one size, from GRANDE through MICRO, all
        // with BASE. LargeSizeWeights keeps the third, fourth and fifth triples (BODY, DEFAULT,
        // TINY) as its secondary, tertiary and quaternary weights.
        val primaryFontWeights: FontWeightStyles.LargeSizeWeights = FontWeightStyles.LargeSizeWeights(
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.GRANDE, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.GRANDE, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.GRANDE, Issuer.BASE)
            ),
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.TALL, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.TALL, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.TALL, Issuer.BASE)
            ),
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.BODY, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.BODY, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.BODY, Issuer.BASE)
            ),
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.DEFAULT, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.DEFAULT, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.DEFAULT, Issuer.BASE)
            ),
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.TINY, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.TINY, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.TINY, Issuer.BASE)
            ),
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.MICRO, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.MICRO, Issuer.BASE),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.MICRO, Issuer.BASE)
            )
        )

        // Five triples with the HIGH multiplier, from GRANDE through TINY. SmallSizeWeights keeps
        // the BODY, DEFAULT and TINY triples as its heading, body and caption weights.
        val secondaryFontWeights: FontWeightStyles.SmallSizeWeights = FontWeightStyles.SmallSizeWeights(
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.GRANDE, Issuer.HIGH),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.GRANDE, Issuer.HIGH),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.GRANDE, Issuer.HIGH)
            ),
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.TALL, Issuer.HIGH),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.TALL, Issuer.HIGH),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.TALL, Issuer.HIGH)
            ),
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.BODY, Issuer.HIGH),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.BODY, Issuer.HIGH),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.BODY, Issuer.HIGH)
            ),
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.DEFAULT, Issuer.HIGH),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.DEFAULT, Issuer.HIGH),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.DEFAULT, Issuer.HIGH)
            ),
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.TINY, Issuer.HIGH),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.TINY, Issuer.HIGH),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.TINY, Issuer.HIGH)
            )
        )

        // Uses the same sizes and order as secondaryFontWeights and differs only in the HIGHEST
        // multiplier.
        val tertiaryFontWeights: FontWeightStyles.SmallSizeWeights = FontWeightStyles.SmallSizeWeights(
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.GRANDE, Issuer.HIGHEST),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.GRANDE, Issuer.HIGHEST),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.GRANDE, Issuer.HIGHEST)
            ),
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.TALL, Issuer.HIGHEST),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.TALL, Issuer.HIGHEST),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.TALL, Issuer.HIGHEST)
            ),
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.BODY, Issuer.HIGHEST),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.BODY, Issuer.HIGHEST),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.BODY, Issuer.HIGHEST)
            ),
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.DEFAULT, Issuer.HIGHEST),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.DEFAULT, Issuer.HIGHEST),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.DEFAULT, Issuer.HIGHEST)
            ),
            FontWeightStyles.WeightTriple(
                createTextStyle(BarcodeFormatWeight.BOLD, BarcodeFormat.TINY, Issuer.HIGHEST),
                createTextStyle(BarcodeFormatWeight.MEDIUM, BarcodeFormat.TINY, Issuer.HIGHEST),
                createTextStyle(BarcodeFormatWeight.REGULAR, BarcodeFormat.TINY, Issuer.HIGHEST)
            )
        )

        // The order maps BASE to primaryWeights, HIGH to secondaryWeights and HIGHEST to
        // tertiaryWeights. The last two both have type SmallSizeWeights, so swapping them would
        // still compile.
        val fontWeights: FontWeightStyles = FontWeightStyles(
            primaryFontWeights,
            secondaryFontWeights,
            tertiaryFontWeights
        )

        // Pairs the size ramps with the weight tables. Both are built from the same defaultColor.
        return TextTheme(typography, fontWeights)
    }
}
