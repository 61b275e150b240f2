package mfa.ui

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import app.cardlist.models.CardListModel
import app.cardlist.models.Transform
import app.designsystem.bubble.AppTheme

/**
 * Mode 0 shows a text button clicking [value], mode 1 shows [value] themed,
 * any other mode shows [value] as text.
 */
@Composable
@Suppress("UNCHECKED_CAST")
internal fun MfaSectionContent(mode: Int, value: Any?) {
    // Casts are unchecked; a value whose type does not match the mode fails at runtime.
    when (mode) {
        0 -> TextButton(onClick = value as () -> Unit, content = buttonContent)
        1 -> AppTheme(true) { Transform(value as CardListModel) }
        else -> Text(value as String)
    }
}
