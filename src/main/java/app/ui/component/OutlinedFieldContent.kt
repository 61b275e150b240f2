/*
 * Draws the decoration around an outlined text field. It is a rounded, bordered row with an
 * optional leading slot, a weighted column holding the caller's inner text field, and an optional
 * trailing slot. Focus is read from the passed interaction source. Focus, together with whether
 * labelText is empty, decides whether a small line sits above the input or a medium line is drawn
 * over it, and exactly one of the two appears. The field kind picks that line's colour and focus
 * picks the border colour. Focus changes only reach this composable if the text field emits into
 * the same interaction source.
 */
package app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import app.designsystem.bubble.LocalAppColors
import app.designsystem.bubble.LocalAppTypography

// Decoration around an outlined text field: a bordered container with optional leading and trailing content
@Composable
fun OutlinedFieldContent(
    innerTextField: @Composable () -> Unit,
    state: MutableInteractionSource,
    kind: FieldKind,
    label: (@Composable () -> Unit)?,
    labelText: String,
    placeholder: String,
    supportingText: @Composable (() -> Unit)?
) {
    // The border takes a different colour while the field is focused
    val hasLabel = state.collectIsFocusedAsState().value
    // hasLabel holds the focus state, not whether a label exists. Collecting it as state
    // recomposes this function on each focus change, so the border colour and the choice between
    // the two placeholder lines update together.
    val borderColor = if (hasLabel) {
        LocalAppColors.current.status.statusWarning
    } else LocalAppColors.current.status.statusAlert


    // The when has no else branch, so it must name every FieldKind case; a new kind needs its own
    // colour here before the code compiles.
    val supportingTextColor = when (kind) {
        FieldKind.Locked -> LocalAppColors.current.text.textPrimary.color
        FieldKind.Disabled -> LocalAppColors.current.text.textDisabled.color
    }

    // Rounded, bordered container with a minimum size and inner padding
    val borderContainer = Modifier
        .clip(RoundedCornerShape(8.dp))
        .border(1.dp, SolidColor(borderColor.color), RoundedCornerShape(8.dp))
        .background(LocalAppColors.current.background.backgroundInitial.color)
        .defaultMinSize(TextFieldDefaults.MinWidth, 60.dp)
        .padding(horizontal = 16.dp, vertical = 10.dp)

    Row(
        modifier = borderContainer,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null label adds no leading Box, so the 10dp gap before the column is not reserved.
        if (label != null) {
            Box(modifier = Modifier.padding(end = 10.dp)) {
                label()
            }
        }
        // The column takes the remaining width of the row
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Small label above the input once it is focused or filled
            if (hasLabel || labelText.isNotEmpty()) {
                // Both lines show placeholder, not labelText, and labelText only decides, with
                // focus, which size is drawn. Example: unfocused with an empty labelText gives the
                // medium line inside the Box, while gaining focus or a non-empty labelText moves
                // it here at small size.
                StatusMessage(
                    placement = kind,
                    text = placeholder,
                    style = LocalAppTypography.current.typographyScale.body.small.textStyle,
                    color = supportingTextColor
                )
            }
            // innerTextField comes after the overlay in the same Box, so it is stacked on top of
            // the placeholder rather than beneath it.
            Box {
                // Placeholder drawn over the empty, unfocused input
                if (!hasLabel && labelText.isEmpty()) {
                    StatusMessage(
                        placement = kind,
                        text = placeholder,
                        style = LocalAppTypography.current.typographyScale.body.medium.textStyle,
                        color = supportingTextColor
                    )
                }
                innerTextField()
            }
        }
        // A null supportingText adds no trailing Box, so the 10dp gap after the column is not
        // reserved.
        if (supportingText != null) {
            Box(
                Modifier
                    .padding(start = 10.dp)
            ) {
                supportingText()
            }
        }
    }

}
