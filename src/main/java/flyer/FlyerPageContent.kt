package flyer

import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import app.scaffold.Buttons
import n0.h_2

/**
 * Compose wrapper for the flyer's optional button; title and onClick come from
 * FlyerPageState.button.
 */
internal class FlyerPageContent(private val title: String, private val onClick: () -> Unit) {
    
    @Composable
    fun Content() {
        Buttons.TextButton(
            title = title,
            onClick = onClick,
            modifier = g_2.e(h_2.a_2, 1F)
        )
    }
}
