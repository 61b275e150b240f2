/*
 * Draws the frame around a text field's raw input: a rounded, bordered row with optional leading
 * and trailing icons around a column holding the label and the input. Focus comes from the
 * caller's interaction source and, with whether the value is empty, decides where the label goes:
 * a large placeholder inside the input box, or a small caption above it. The tooltip state picks
 * the label colour, and SupportingText adds an error icon for the error state.
 */
package app.scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.theme.LocalAppTypography

@Composable
fun TextFieldDecorator(
    interactionSource: MutableInteractionSource?,
    state: TooltipState,
    leadingIcon: @Composable (() -> Unit)?,
    trailingIcon: @Composable (() -> Unit)?,
    value: String,
    label: String,
    innerTextField: @Composable () -> Unit,
) {
    // Without an interaction source, focus cannot be observed, so the field counts as unfocused
    // and the label only moves up once the value is non-empty.
    val isFocused = interactionSource?.collectIsFocusedAsState()?.value ?: false

    val containerColor = if (isFocused) {
        LocalAppColors.current.border.focused.color
    } else {
        LocalAppColors.current.border.unfocused.color
    }
    val backgroundColor = LocalAppColors.current.surface.primary.color
    // The when covers both tooltip states; adding a state stops this compiling until it gets a
    // colour.
    val contentColor = when (state) {
        TooltipState.DEFAULT -> LocalAppColors.current.content.secondary.color
        TooltipState.ERROR -> LocalAppColors.current.content.error.color
    }

    // Clip comes before border and background so both follow the 8 dp corners; padding comes last
    // so it insets the content, not the frame.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, containerColor, RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .defaultMinSize(minHeight = TextFieldDefaults.MinHeight)
            .padding(vertical = 10.dp, horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (leadingIcon != null) {
            Box(Modifier.padding(end = 10.dp)) {
                leadingIcon()
            }
        }
        // Weight 1 gives the label and input all the width left after the icons.
        Column(modifier = Modifier.weight(1f)) {
            // Small label above the input once the field is focused or filled
            if (isFocused || value.isNotEmpty()) {
                SupportingText(
                    state = state,
                    text = label,
                    style = LocalAppTypography.current.text.body.small.medium,
                    color = contentColor,
                    modifier = Modifier
                )
            }
            Box {
                // Label drawn in place of the input while it is empty and unfocused
                if (!isFocused && value.isEmpty()) {
                    SupportingText(
                        state = state,
                        text = label,
                        style = LocalAppTypography.current.text.body.large.medium,
                        color = contentColor,
                        modifier = Modifier
                    )
                }
                // Drawn after the placeholder so the input sits above it in the same Box.
                innerTextField()
            }
        }
        if (trailingIcon != null) {
            Box(Modifier.padding(start = 10.dp)) {
                trailingIcon()
            }
        }
    }
}
