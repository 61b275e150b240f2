/*
 * Builds the app's text field on BasicTextField, passing editing options straight through and
 * drawing the frame with TextFieldDecorator. The decorator receives the same value, label, icons,
 * state and interaction source. The primary content colour is provided as LocalContentColor and
 * also used for the typed text and the cursor. SupportingText renders a single-line, ellipsised
 * label and, in the error state, puts ErrorIcon, a circular warning badge, in front of it.
 */
package app.scaffold

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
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
import app.theme.LocalAppColors
import app.theme.appTypography

/**
 * The decorator reacts to focus only if interactionSource is passed; with the null default, the
 * label stays a placeholder until text is entered. maxLines defaults to 1 for single-line fields
 * and is unbounded otherwise.
 */
@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    state: TooltipState = TooltipState.DEFAULT,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = NoOpTextLayoutCallback,
    interactionSource: MutableInteractionSource? = null,
) {
    val colorPrimary = LocalAppColors.current.content.primary.color
    // Icon composables passed in that read LocalContentColor pick up the primary colour from here.
    CompositionLocalProvider(
        LocalContentColor provides colorPrimary,
    ) {
        // The text style is the large regular body style recoloured to the primary colour.
        // decorationBox hands the inner field to TextFieldDecorator, which must call it exactly
        // once.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = appTypography().text.body.large.regular.copy(color = colorPrimary),
            cursorBrush = SolidColor(colorPrimary),
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            interactionSource = interactionSource,
            onTextLayout = onTextLayout,
            decorationBox = { innerTextField ->
                TextFieldDecorator(
                    interactionSource = interactionSource,
                    state = state,
                    value = value,
                    label = label,
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    innerTextField = innerTextField
                )
            }
        )
    }
}


/**
 * Modifier order layers the circles: a 20 dp box loses 1 dp to padding, leaving an 18 dp accent
 * circle. Another 2 dp of padding leaves a 14 dp error-coloured circle, and the warning drawable
 * is drawn inside it, tinted in the accent colour.
 */
@Composable
fun ErrorIcon(modifier: Modifier) {
    val colorAccent = LocalAppColors.current.surface.accent.color
    Image(painter = painterResource(id = R.drawable.ic_warning),
        contentDescription = "",
        modifier = modifier
            .size(20.dp)
            .padding(1.dp)
            .clip(CircleShape)
            .background(colorAccent)
            .padding(2.dp)
            .clip(CircleShape)
            .background(LocalAppColors.current.content.error.color),
        contentScale = ContentScale.Crop,
        colorFilter = ColorFilter.tint(colorAccent)
    )
}

/**
 * Used by TextFieldDecorator for both label positions. Turning off soft wrap, with one line and an
 * ellipsis, stops a long label from making the field taller.
 */
@Composable
fun SupportingText(
    state: TooltipState,
    text: String,
    style: TextStyle,
    color: Color,
    modifier: Modifier
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // Only the error state adds the icon, with a 3 dp gap before the text.
        if (state == TooltipState.ERROR) {
            ErrorIcon(
                Modifier.padding(0.dp, 0.dp, end = 3.dp)
            )
        }
        Text(text = text,
            modifier = Modifier,
            style = style,
            color = color,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}
