/*
 * Draws the label for the notify-me button as Compose text. The localized string goes through
 * buttonText, and the text is colored from the contrast palette's tone when one is given.
 */
package app.giftcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.contrast.ContrastColors
import app.text.buttonText
import de.belnoza.belnoza.R
import kotlin.jvm.internal.Lambda

class NotifyMeButtonContent(private val uiState: ContrastColors?) : Lambda<Unit>(3) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = buttonText(stringResource(R.string.notify_me)),
            color = uiState?.tone?.let {
                Color(
                    it.color
                )
            } ?: MaterialTheme.colors.onSurface
        )
    }
}
