/*
 * Builds the text view for MarkdownTextContent: it sets the raw text, then applies the named links
 * with the given flags through linkify.
 */
package app.ui.compose

import android.content.Context
import app.ui.util.linkify
import com.google.android.material.textview.MaterialTextView
import java.lang.ref.WeakReference

class MarkdownTextViewFactory(
    private val text: String,
    private val links: Array<out Pair<String, WeakReference<() -> Unit>>>,
    private val flags: Int,
) : (Context) -> MaterialTextView {
    override operator fun invoke(context: Context): MaterialTextView {
        val view = MaterialTextView(context)
        view.text = text
        view.linkify(links, flags)
        return view
    }
}
