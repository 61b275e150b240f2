/*
 * Builds the Bubble typography and exposes it through Compose. LocalTypography is a static
 * composition local whose fallback comes from DefaultTypographyProvider, which calls the
 * DesignTypography(color) function below with a color taken from the light container palette. That
 * function is an overload of the DesignTypography class constructor; the two are told apart only
 * by their parameter types (Color here, TypographyScale plus TextStyleSet for the class).
 * readBubbleTypography returns the nearest provided value, or the fallback when no provider is
 * above it. Because the local is static, changing a provided value recomposes the whole provided
 * subtree, not only the readers.
 */
package app.designsystem.bubble

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.sp
import app.designsystem.bubble.TextStyleSet.FontWeightSet
import app.designsystem.bubble.TextStyleSet.TextStyleCompactFamilies
import app.designsystem.bubble.TextStyleSet.TextStyleFamilies
import app.designsystem.bubble.TypographyScale.CompactTypeStyles
import app.designsystem.bubble.TypographyScale.TypeSizeSet
import app.designsystem.bubble.TypographyScale.TypeStyleGroup

/**
 * Composition local holding the current [DesignTypography].
 */
public val LocalTypography = staticCompositionLocalOf(DefaultTypographyProvider)

/**
 * Creates a typography definition with the specified text color applied across all type styles.
 *
 * @param color Text color for all typography styles.
 * @return A [DesignTypography] instance containing type scales and text styles.
 */
public fun DesignTypography(color: Color): DesignTypography {
    // Builds one TextStyle from a weight, a size and a line-height step, and every style in the
    // result comes from here. Color, normal style, the default family and includeFontPadding =
    // true are the same for all of them, so only the three enum arguments differ. The line height
    // takes the raw number of the size and multiplies it by the step's multiplier, then wraps the
    // product as sp. For example, a 16 sp size with a multiplier of 1.5 gives 24 sp. Since the raw
    // number is used, the line height always comes out in sp, whatever unit the size uses.
    val emitElement = { fontWeight: TypeWeight, fontSize: TypeSize, lineHeight: LineHeightStep ->
        TextStyle(
            color = color,
            fontSize = fontSize.size,
            fontWeight = fontWeight.weight,
            fontStyle = FontStyle.Normal,
            fontFamily = FontFamily.Default,
            lineHeight = (fontSize.size.value * lineHeight.multiplier).sp,
            platformStyle = PlatformTextStyle(includeFontPadding = true),
        )
    }
    // Builds 66 TextStyle objects on each call: 18 in the type scale and 48 in the text style set,
    // with nothing cached between calls. In the type scale, the base-height group uses BASE and
    // the medium group uses DOUBLE. Full sizes are all BOLD; compact ones are MEDIUM and cover
    // only TERTIARY, QUATERNARY and GRANDE. In the text styles, each family pins one TypeSize and
    // varies only the weight (bold, medium, regular). The line-height step is BASE for smTokens,
    // HIGH for mdTokens and HIGHEST for the third set. Compact families stop at TINY, while
    // smTokens goes on to MICRO.
    return DesignTypography(
        typeScale = TypographyScale(
            sizeGroup = TypeStyleGroup(
                sizes = TypeSizeSet(
                    huge = emitElement(TypeWeight.BOLD, TypeSize.HUGE, LineHeightStep.BASE),
                    primary = emitElement(TypeWeight.BOLD, TypeSize.PRIMARY, LineHeightStep.BASE),
                    secondary = emitElement(TypeWeight.BOLD, TypeSize.SECONDARY, LineHeightStep.BASE),
                    tertiary = emitElement(TypeWeight.BOLD, TypeSize.TERTIARY, LineHeightStep.BASE),
                    quaternary = emitElement(TypeWeight.BOLD, TypeSize.QUATERNARY, LineHeightStep.BASE),
                    grande = emitElement(TypeWeight.BOLD, TypeSize.GRANDE, LineHeightStep.BASE),
                ),
                compact = CompactTypeStyles(
                    tertiary = emitElement(TypeWeight.MEDIUM, TypeSize.TERTIARY, LineHeightStep.BASE),
                    quaternary = emitElement(TypeWeight.MEDIUM, TypeSize.QUATERNARY, LineHeightStep.BASE),
                    grande = emitElement(TypeWeight.MEDIUM, TypeSize.GRANDE, LineHeightStep.BASE),
                ),
            ),
            mediumGroup = TypeStyleGroup(
                sizes = TypeSizeSet(
                    huge = emitElement(TypeWeight.BOLD, TypeSize.HUGE, LineHeightStep.DOUBLE),
                    primary = emitElement(TypeWeight.BOLD, TypeSize.PRIMARY, LineHeightStep.DOUBLE),
                    secondary = emitElement(TypeWeight.BOLD, TypeSize.SECONDARY, LineHeightStep.DOUBLE),
                    tertiary = emitElement(TypeWeight.BOLD, TypeSize.TERTIARY, LineHeightStep.DOUBLE),
                    quaternary = emitElement(TypeWeight.BOLD, TypeSize.QUATERNARY, LineHeightStep.DOUBLE),
                    grande = emitElement(TypeWeight.BOLD, TypeSize.GRANDE, LineHeightStep.DOUBLE),
                ),
                compact = CompactTypeStyles(
                    tertiary = emitElement(TypeWeight.MEDIUM, TypeSize.TERTIARY, LineHeightStep.DOUBLE),
                    quaternary = emitElement(TypeWeight.MEDIUM, TypeSize.QUATERNARY, LineHeightStep.DOUBLE),
                    grande = emitElement(TypeWeight.MEDIUM, TypeSize.GRANDE, LineHeightStep.DOUBLE),
                ),
            ),
        ),
        textStyles = TextStyleSet(
            smTokens = TextStyleFamilies(
                unusedFontWeightSet = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.GRANDE, LineHeightStep.BASE),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.GRANDE, LineHeightStep.BASE),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.GRANDE, LineHeightStep.BASE),
                ),
                headlineStyles = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.TALL, LineHeightStep.BASE),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.TALL, LineHeightStep.BASE),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.TALL, LineHeightStep.BASE),
                ),
                titleStyles = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.BODY, LineHeightStep.BASE),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.BODY, LineHeightStep.BASE),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.BODY, LineHeightStep.BASE),
                ),
                bodyStyles = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.DEFAULT, LineHeightStep.BASE),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.DEFAULT, LineHeightStep.BASE),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.DEFAULT, LineHeightStep.BASE),
                ),
                labelStyles = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.TINY, LineHeightStep.BASE),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.TINY, LineHeightStep.BASE),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.TINY, LineHeightStep.BASE),
                ),
                unusedFontWeightSet2 = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.MICRO, LineHeightStep.BASE),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.MICRO, LineHeightStep.BASE),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.MICRO, LineHeightStep.BASE),
                ),
            ),
            mdTokens = TextStyleCompactFamilies(
                unusedFontWeightSet = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.GRANDE, LineHeightStep.HIGH),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.GRANDE, LineHeightStep.HIGH),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.GRANDE, LineHeightStep.HIGH),
                ),
                unusedFontWeightSet2 = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.TALL, LineHeightStep.HIGH),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.TALL, LineHeightStep.HIGH),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.TALL, LineHeightStep.HIGH),
                ),
                compactBodyStyles = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.BODY, LineHeightStep.HIGH),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.BODY, LineHeightStep.HIGH),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.BODY, LineHeightStep.HIGH),
                ),
                compactLabelStyles = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.DEFAULT, LineHeightStep.HIGH),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.DEFAULT, LineHeightStep.HIGH),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.DEFAULT, LineHeightStep.HIGH),
                ),
                compactCaptionStyles = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.TINY, LineHeightStep.HIGH),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.TINY, LineHeightStep.HIGH),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.TINY, LineHeightStep.HIGH),
                ),
            ),
            unusedCompactFamilies = TextStyleCompactFamilies(
                unusedFontWeightSet = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.GRANDE, LineHeightStep.HIGHEST),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.GRANDE, LineHeightStep.HIGHEST),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.GRANDE, LineHeightStep.HIGHEST),
                ),
                unusedFontWeightSet2 = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.TALL, LineHeightStep.HIGHEST),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.TALL, LineHeightStep.HIGHEST),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.TALL, LineHeightStep.HIGHEST),
                ),
                compactBodyStyles = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.BODY, LineHeightStep.HIGHEST),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.BODY, LineHeightStep.HIGHEST),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.BODY, LineHeightStep.HIGHEST),
                ),
                compactLabelStyles = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.DEFAULT, LineHeightStep.HIGHEST),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.DEFAULT, LineHeightStep.HIGHEST),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.DEFAULT, LineHeightStep.HIGHEST),
                ),
                compactCaptionStyles = FontWeightSet(
                    bold = emitElement(TypeWeight.BOLD, TypeSize.TINY, LineHeightStep.HIGHEST),
                    medium = emitElement(TypeWeight.MEDIUM, TypeSize.TINY, LineHeightStep.HIGHEST),
                    regular = emitElement(TypeWeight.REGULAR, TypeSize.TINY, LineHeightStep.HIGHEST),
                ),
            ),
        ),
    )
}

/**
 * Reads the current [DesignTypography] from the composition.
 *
 * @return The [DesignTypography] instance from the nearest [LocalTypography] provider.
 */
@Composable
public fun readBubbleTypography(): DesignTypography = LocalTypography.current
