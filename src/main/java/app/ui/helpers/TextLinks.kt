/*
 * Turns phrases in a TextView's current text into colored, underlined, tappable links, each
 * running a callback that is held only weakly.
 */
package app.ui.helpers

import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import java.lang.ref.WeakReference

fun TextView.applyLinks(links: Array<Pair<String, WeakReference<() -> Unit>>>, color: Int) {
    val spannableString = SpannableString(this.text)
    var startIndexOfNextLink = -1
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = color
                textPaint.isUnderlineText = true
            }

            override fun onClick(view: View) {
                // Moves the selection to offset 0, so the tapped link does not stay selected.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                // If the callback has been garbage collected, the tap does nothing.
                link.second.get()?.invoke()
            }
        }
        // Each search starts one past the previous match, so links must be listed in text order.
        // For example, text "a b a" with links "a", "a" marks index 0 and then index 4. A miss
        // sets the index to -1, so the next search restarts at 0.
        startIndexOfNextLink =
            this.text.toString().indexOf(link.first, startIndexOfNextLink + 1)
        if (startIndexOfNextLink != -1) {
            spannableString.setSpan(
                clickableSpan,
                startIndexOfNextLink,
                startIndexOfNextLink + link.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}
