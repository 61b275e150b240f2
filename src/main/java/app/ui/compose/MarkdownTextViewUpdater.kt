/*
 * Re-applies the text and links to an existing view on each update call, then converts the Compose
 * text alignment into view gravity.
 */
package app.ui.compose

import android.view.Gravity
import androidx.compose.ui.text.style.TextAlign
import app.ui.util.linkify
import com.google.android.material.textview.MaterialTextView
import java.lang.ref.WeakReference

class MarkdownTextViewUpdater(
    private val text: String,
    private val links: Array<out Pair<String, WeakReference<() -> Unit>>>,
    private val flags: Int,
    private val alignment: TextAlign?,
) : (MaterialTextView) -> Unit {
    override operator fun invoke(markdownTextView: MaterialTextView) {
        markdownTextView.text = text
        markdownTextView.linkify(links, flags)
        // Justify has no gravity match here, so it falls back to START, as a null alignment does.
        // Center centers the text horizontally only.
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
