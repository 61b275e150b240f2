/*
 * Builds the app's themed buttons on top of the Material button. Button picks a border and a flat
 * elevation from the variant and size. TextButton builds a label row with optional icons inside
 * Button. buttonColors turns a variant into the background colors both use by default. All colors
 * are read from localColors, so they follow whatever theme the composition provides.
 */
package app.scaffold

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.designsystem.bubble.LocalTypography
import app.designsystem.bubble.localColors
import androidx.compose.material.Button as MaterialButton

@Composable
internal fun Button(
    onClick: () -> Unit,
    modifier: Modifier,
    size: ButtonSize = ButtonSize.REGULAR,
    variant: ButtonStyle = ButtonStyle.PRIMARY,
    enabled: Boolean = true,
    colors: ButtonColors = buttonColors(variant),
    content: @Composable RowScope.() -> Unit,
){
        // All five elevation values are zero, so the button stays flat whether resting, pressed,
        // disabled, hovered or focused.
        val elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp)
        //Sets the border, which only applies for the secondary variant
        val border: BorderStroke? =
        when(variant) {
            ButtonStyle.PRIMARY -> {
                null
            }
            // Only the secondary variant gets an outline, and its color switches to the disabled
            // token when enabled is false.
            ButtonStyle.SECONDARY -> {
                val borderColor =
                    if (enabled)
                        localColors.current.borderColors.borderDefault.default
                    else
                        localColors.current.borderColors.borderDefault.disabled
                BorderStroke(1.dp, borderColor)
            }
            ButtonStyle.TERTIARY, ButtonStyle.QUATERNARY -> {
                null
            }
        }




    // Only horizontal content padding is set, so the vertical size comes from the chosen
    // ButtonSize's minimum height rather than from padding.
    MaterialButton(
        onClick,
        modifier.heightIn(min = size.minHeight),
        enabled,
        elevation = elevation,
        shape = size.shape,
        border = border,
        colors = colors,
        contentPadding = PaddingValues(horizontal = size.horizontalPadding),
        content = content
    )
}

/**
 * The default text color is picked in two steps: the variant selects a color set, then enabled
 * selects its default or disabled entry. For example, a disabled SECONDARY button uses
 * iconDefault.disabled.
 */
@Composable
internal fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.REGULAR,
    variant: ButtonStyle = ButtonStyle.PRIMARY,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    textColor: Color =
        when(variant){
            ButtonStyle.PRIMARY -> localColors.current.containerColors.containerPressed
            ButtonStyle.SECONDARY, ButtonStyle.TERTIARY,ButtonStyle.QUATERNARY -> localColors.current.iconColors.iconDefault
        }.let { if (enabled) it.default else it.disabled },
    colors: ButtonColors = buttonColors(variant),
){
    // The same minimum height is applied here and again inside Button, so with equal sizes the
    // second call adds no constraint.
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = size.minHeight),
        size =  size,
        variant = variant,
        enabled = enabled,
        colors = colors,
        content = {
                val contentColor = (textColor)
                CompositionLocalProvider(
                    LocalContentColor provides contentColor,
                    LocalContentAlpha provides 1f
                ) {
                    // Because textColor is provided as LocalContentColor at alpha 1, icon lambdas
                    // that read the content color match the label at full strength.
                    if (leadingIcon != null) {
                        leadingIcon()
                        Spacer(modifier = Modifier.width(10.dp))
                    }
                    // Small and regular buttons share the bold label style; only large buttons
                    // switch to the bold title style.
                    val style =
                        when(size){
                            ButtonSize.SMALL, ButtonSize.REGULAR -> LocalTypography.current.textStyles.smTokens.labelStyles.bold
                            ButtonSize.LARGE -> LocalTypography.current.textStyles.smTokens.titleStyles.bold
                        }
                    Text(
                        text = text,
                        style = style,
                        color = textColor
                    )
                    // The 10dp spacer goes before the trailing icon, mirroring the leading side,
                    // so the gap exists only when an icon does.
                    if (trailingIcon != null) {
                        Spacer(modifier = Modifier.width(10.dp))
                        trailingIcon()
                    }
                }
            }
        )



}



/**
 * Maps a variant to a container color set and fills only the enabled and disabled backgrounds,
 * leaving content colors at the ButtonDefaults values. For example, QUATERNARY yields
 * containerHovered.default as its background.
 */
@Composable
internal fun buttonColors(
    variant: ButtonStyle,
): ButtonColors {
    val colors =
        when(variant){

            ButtonStyle.PRIMARY -> localColors.current.containerColors.containerDefault
            ButtonStyle.SECONDARY, ButtonStyle.TERTIARY -> localColors.current.containerColors.containerPressed
            ButtonStyle.QUATERNARY -> localColors.current.containerColors.containerHovered

        }
    return ButtonDefaults.buttonColors(
        backgroundColor = colors.default,
        disabledBackgroundColor = colors.disabled)
}
