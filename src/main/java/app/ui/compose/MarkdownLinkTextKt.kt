/*
 * Renders markdown in a MaterialTextView hosted through AndroidView. The factory builds the view
 * once and enables link handling. On each update, the text is parsed again and the link color and
 * gravity are applied again.
 */
package app.ui.compose

import android.text.method.LinkMovementMethod
import android.view.Gravity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.material.textview.MaterialTextView
import markdown.parseMarkdown

/**
 * Shows the markdown text with clickable links.
 */
@Composable
fun MarkdownLinkText(
    markdownText: String,
    modifier: Modifier = Modifier,
    linkColor: Color = Color.Blue,
    textAlign: TextAlign? = null
) {
    AndroidView(
        modifier = modifier,
        factory = { ctx ->
            MaterialTextView(ctx).apply {
                // Without LinkMovementMethod, the link spans in the parsed text would be drawn but
                // would not react to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        },
        update = { markdownTextView ->
            markdownTextView.setText(parseMarkdown(markdownText))
            markdownTextView.setLinkTextColor(linkColor.toArgb())
            val gravity = when (textAlign) {
                // A null or unlisted alignment, such as Start or Justify, falls to Gravity.START;
                // Left and Right are absolute, unlike Start and End.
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
