/*
 * Draws the reveal text button with a 180 dp modifier, or nothing at all when isVisible is false.
 */
package app.offers3

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.b
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.component.TextButton

@Composable
internal fun RevealButtonContent(isVisible: Boolean, text: String, onClick: () -> Unit) {
    if (!isVisible) return
    TextButton(
        text = text,
        onClick = onClick,
        modifier = Modifier.b(180.dp)
    )
}
