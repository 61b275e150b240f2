/*
 * Hosts a MaterialTextView that shows the given text as is and passes it to applyLinks with the
 * supplied link callbacks. Text and links are set both when the view is created and again on every
 * update. Gravity follows textAlign.
 */
package app.ui.compose

import android.view.Gravity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.helpers.applyLinks
import com.google.android.material.textview.MaterialTextView
import java.lang.ref.WeakReference

/**
 * Shows the markdown text and applies the given links to it.
 * Check [applyLinks] for more details.
 */
@Composable
fun MarkdownText(
    markdownText: String,
    vararg links: Pair<String, WeakReference<() -> Unit>>,
    linkColor: Int,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null
) {
    AndroidView(
        modifier = modifier,
        factory = { ctx ->
            MaterialTextView(ctx).apply {
                text = markdownText
                // The spread operator passes the vararg pairs on unchanged; linkColor must be
                // named because it comes after the vararg.
                applyLinks(this, *links, linkColor = linkColor)
            }
        },
        update = { markdownTextView ->
            markdownTextView.setText(markdownText)
            applyLinks(markdownTextView, *links, linkColor = linkColor)
            val gravity = when (textAlign) {
                // Null and any other alignment fall back to Gravity.START.
                TextAlign.Left -> Gravity.LEFT
                TextAlign.Center -> Gravity.CENTER
                TextAlign.Right -> Gravity.RIGHT
                TextAlign.End -> Gravity.END
                else -> Gravity.START
            }
            markdownTextView.gravity = gravity
        }
    )
}
