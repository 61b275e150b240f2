/*
 * Wraps the Material button in app styles: ButtonStyle picks the fill colors, the content color
 * and whether a border is drawn, and ButtonSize supplies the minimum height, shape and horizontal
 * padding. TextButton builds on Button, forcing its text color and full alpha through composition
 * locals and handing layout to ButtonContent. Every helper here reads LocalAppColors.current and
 * so can only be called during composition.
 */
package app.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.Button as MaterialButton
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.designsystem.bubble.LocalAppColors

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.REGULAR,
    style: ButtonStyle = ButtonStyle.PRIMARY,
    enabled: Boolean = true,
    colors: ButtonColors = buttonColors(style),
    content: @Composable RowScope.() -> Unit,
) {
    // Elevation is the same 0dp in every state. The size gives only a minimum height, so taller
    // content can still grow the button.
    MaterialButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = size.height),
        enabled = enabled,
        elevation = roundedCornerShape(0.dp),
        shape = size.shape,
        border = buttonBorder(style, enabled),
        colors = colors,
        contentPadding = PaddingValues(horizontal = size.horizontalPadding),
        content = content
    )
}

@Suppress("unused")
@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.REGULAR,
    style: ButtonStyle = ButtonStyle.PRIMARY,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    textColor: Color = contentColor(style, enabled),
    colors: ButtonColors = buttonColors(style),
) {
    // The textColor default is computed from style and enabled, so a disabled TextButton gets the
    // disabled content color unless the caller passes one.
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = size.height),
        size = size,
        style = style,
        enabled = enabled,
        colors = colors
    ) {
        // The text color wins over the content color of the button colors.
        CompositionLocalProvider(
            LocalContentColor provides textColor,
            LocalContentAlpha provides 1f
        ) {
            ButtonContent(
                leadingIcon = leadingIcon,
                size = size,
                text = text,
                color = textColor,
                trailingIcon = trailingIcon
            )
        }
    }
}

/**
 * Only secondary buttons have a border.
 */
@Composable
fun buttonBorder(style: ButtonStyle, enabled: Boolean): BorderStroke? {
    // The when has no else branch, so adding a ButtonStyle value will not compile until it picks a
    // border here.
    return when (style) {
        ButtonStyle.PRIMARY, ButtonStyle.TERTIARY, ButtonStyle.QUATERNARY -> null
        ButtonStyle.SECONDARY -> {
            BorderStroke(
                width = 1.dp,
                color = when (enabled) {
                    // Example: SECONDARY with enabled false gives a 1dp stroke in the interactive
                    // disabled border color.
                    true -> LocalAppColors.current.border.interactive.enabled
                    else -> LocalAppColors.current.border.interactive.disabled
                }
            )
        }
    }
}

/**
 * The same elevation in every state.
 */
@Composable
fun roundedCornerShape(x: Dp): ButtonElevation {
    // Passing the same x to all five states means pressing, hovering or focusing never changes the
    // shadow. For example, x = 0dp keeps the button flat throughout.
    return ButtonDefaults.elevation(
        defaultElevation = x,
        pressedElevation = x,
        disabledElevation = x,
        hoveredElevation = x,
        focusedElevation = x
    )
}

@Composable
fun buttonColors(style: ButtonStyle): ButtonColors = when (style) {
    // SECONDARY and TERTIARY share the neutral fill and regular content color, so they differ only
    // in the border from buttonBorder.
    ButtonStyle.PRIMARY -> LocalAppColors.current.fill.accent
    ButtonStyle.SECONDARY, ButtonStyle.TERTIARY -> LocalAppColors.current.fill.neutral
    ButtonStyle.QUATERNARY -> LocalAppColors.current.fill.subtle
}.let {
    // Only the background colors are set here; the content colors keep the ButtonDefaults values,
    // which TextButton overrides through LocalContentColor.
    ButtonDefaults.buttonColors(
        backgroundColor = it.enabled,
        disabledBackgroundColor = it.disabled
    )
}

@Composable
fun contentColor(style: ButtonStyle, enabled: Boolean): Color {
    // PRIMARY alone takes the inverted content colors; every other style takes the regular ones.
    val colors = when (style) {
        ButtonStyle.PRIMARY -> LocalAppColors.current.content.inverted
        else -> LocalAppColors.current.content.regular
    }
    return when (enabled) {
        true -> colors.enabled
        else -> colors.disabled
    }
}
