/*
 * Update step that parses the markdown into the view's text, sets the color of its links, and sets
 * gravity from the Compose alignment.
 */
package app.ui.compose

import android.view.Gravity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import com.google.android.material.textview.MaterialTextView
import markdown.parseMarkdown

class StyledMarkdownTextUpdater(
    private val text: String,
    private val color: Color,
    private val alignment: TextAlign?,
) : (MaterialTextView) -> Unit {
    override operator fun invoke(markdownTextView: MaterialTextView) {
        // Parsing runs on every call, and its result replaces the whole text of the view.
        markdownTextView.text = parseMarkdown(text)
        markdownTextView.setLinkTextColor(color.toArgb())
        // Apply alignment
        val gravity = when (alignment) {
            TextAlign.Left -> Gravity.LEFT
            TextAlign.Right -> Gravity.RIGHT
            TextAlign.Center -> Gravity.CENTER_HORIZONTAL
            TextAlign.Justify, TextAlign.Start -> Gravity.START
            TextAlign.End -> Gravity.END
            else -> Gravity.START
        }
        markdownTextView.gravity = gravity
    }
}
