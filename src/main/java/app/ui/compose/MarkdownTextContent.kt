package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import java.lang.ref.WeakReference

/**
 * Shows [markdownText] in a text view whose [links] are applied according to [flags].
 * [alignment] sets the gravity of the text.
 */
@Composable
fun MarkdownTextContent(
    markdownText: String,
    vararg links: Pair<String, WeakReference<() -> Unit>>,
    flags: Int,
    modifier: Modifier = Modifier,
    alignment: TextAlign? = null,
) {
    // Factory and updater are new objects on each recomposition. The factory is used only when the
    // view is created, and the updater runs on every update.
    AndroidView(
        factory = MarkdownTextViewFactory(
            markdownText,
            links,
            flags,
        ),
        modifier = modifier,
        update = MarkdownTextViewUpdater(
            markdownText,
            links,
            flags,
            alignment,
        ),
    )
}
