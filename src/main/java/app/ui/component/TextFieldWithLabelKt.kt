/*
 * Builds themed text-input pieces with Compose: a labeled text field and a one-line status message
 * that can carry an error icon. LabeledTextField wraps BasicTextField and draws the label,
 * optional placeholder and supporting text around the editable area through its decoration box.
 * Its colors and typography come from the app theme's composition locals. StatusMessage, which
 * uses ErrorIcon, fits naturally as supporting text, and the icon appears only when the state is
 * ERROR. Every composable here reads LocalAppColors, so it must run inside a composition that
 * provides it, and LabeledTextField also needs LocalAppTypography.
 */
package app.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import theme.LocalAppColors
import theme.LocalAppTypography

/**
 * The field holds no state of its own: the caller owns the text, passing it in as value and
 * storing each edit from onValueChange. maxLines defaults to 1 when singleLine is true and to
 * Int.MAX_VALUE otherwise. The default interactionSource is remembered, so it survives
 * recomposition.
 */
@Composable
fun LabeledTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    placeholder: (@Composable () -> Unit)? = null,
    supportingText: (@Composable () -> Unit)? = null,
    inputState: TextFieldState = TextFieldState.DEFAULT,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = NoOpConsumer,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    val contentColor = LocalAppColors.current.foreground.primary.color
    // Providing the primary foreground color as LocalContentColor gives the label and any
    // placeholder or supporting text the same color as the typed text, because Text falls back to
    // that local when no color is given.
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        // The text style and the cursor brush both use the primary foreground color, so the typed
        // text and the caret match the surrounding content.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = LocalAppTypography.current.body.medium.regular.style.copy(
                color = LocalAppColors.current.foreground.primary.color
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            visualTransformation = visualTransformation,
            onTextLayout = onTextLayout,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(LocalAppColors.current.foreground.primary.color),
            decorationBox = { innerTextField ->
                Column {
                    Text(text = label)
                    Box {
                        // The placeholder shows only while the value is empty, so typing one
                        // character removes it. innerTextField is drawn after it in the Box, which
                        // puts the editable text on top.
                        if (value.isEmpty()) {
                            placeholder?.invoke()
                        }
                        innerTextField()
                    }
                    // Supporting text, such as a StatusMessage, is placed below the input when
                    // supplied.
                    supportingText?.invoke()
                }
            }
        )
    }
}

/**
 * Draws a 20dp badge. A 1dp outer margin leaves an 18dp circle filled with the error color. A
 * further 2dp of padding leaves a 14dp circle in the inverse foreground color. The image, tinted
 * with the error color, is centered in that circle and is never scaled up.
 */
@Composable
fun ErrorIcon(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(id = R.drawable.ic_klarna_error_20dp),
        contentDescription = "",
        modifier = modifier
            .size(20.dp)
            .padding(1.dp)
            .clip(CircleShape)
            .background(LocalAppColors.current.status.error.color)
            .padding(2.dp)
            .clip(CircleShape)
            .background(LocalAppColors.current.foreground.inverse.color),
        contentScale = ContentScale.Inside,
        colorFilter = ColorFilter.tint(LocalAppColors.current.status.error.color)
    )
}

/**
 * Lays out an optional error icon and one line of text, centered vertically. Text wider than the
 * row is cut off with an ellipsis.
 */
@Composable
fun StatusMessage(
    inputState: TextFieldState,
    text: String,
    textStyle: TextStyle,
    color: Color,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the ERROR state adds the icon, with 3dp of space before the text; every other state
        // shows the text alone.
        if (inputState == TextFieldState.ERROR) {
            ErrorIcon(modifier = Modifier.padding(end = 3.dp))
        }
        Text(
            text = text,
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
    }
}
