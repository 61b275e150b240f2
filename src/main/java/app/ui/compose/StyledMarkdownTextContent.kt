/*
 * Shows markdown in a link-enabled text view. A remembered updater handles parsing, link color and
 * alignment.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun StyledMarkdownTextContent(
    markdownText: String,
    modifier: Modifier = Modifier,
    color: Color,
    alignment: TextAlign? = null,
) {
    AndroidView(
        factory = LinkTextViewFactory,
        modifier = modifier,
        update = remember(markdownText, color, alignment) {
            StyledMarkdownTextUpdater(
                markdownText,
                color,
                alignment,
            )
        },
    )
}
