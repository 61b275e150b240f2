/*
 * Draws a full-width Compose text button with the given title that calls the given callback when
 * clicked.
 */
package flyer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.scaffold.TextButton

internal class FlyerPageContent(private val title: String, private val onClick: () -> Unit) {
    
    @Composable
    fun Content() {
        TextButton(
            text = title,
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(1F)
        )
    }
}
