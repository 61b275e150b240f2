/*
 * Lays out a button label as leading icon, 10dp gap, text, 10dp gap, trailing icon. Each gap
 * appears only together with its icon. The children are emitted straight into the caller's layout,
 * so inside TextButton they line up in the button's row.
 */
package app.ui.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.designsystem.bubble.LocalTypography

/**
 * Text of a [TextButton] with optional icons on either side.
 */
@Composable
internal fun ButtonContent(
    leadingIcon: (@Composable () -> Unit)?,
    size: ButtonSize,
    text: String,
    color: Color,
    trailingIcon: (@Composable () -> Unit)?,
) {
    leadingIcon?.let {
        it()
        Spacer(Modifier.width(10.dp))
    }

    // REGULAR and SMALL both get the regular label style; only LARGE switches to the emphasized
    // one.
    val textStyle = when (size) {
        ButtonSize.REGULAR -> LocalTypography.current.text.label.regular.style
        ButtonSize.SMALL -> LocalTypography.current.text.label.regular.style
        ButtonSize.LARGE -> LocalTypography.current.text.label.emphasized.style
    }

    Text(
        text = text,
        color = color,
        style = textStyle
    )

    // The spacer comes before the trailing icon, mirroring the leading side, so a missing icon
    // leaves no stray gap.
    trailingIcon?.let {
        Spacer(Modifier.width(10.dp))
        it()
    }
}
