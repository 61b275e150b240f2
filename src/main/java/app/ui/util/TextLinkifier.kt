/*
 * Turns given substrings of a TextView's text into underlined, colored clickable spans. Each span
 * is tied to a callback held through a WeakReference. linkify matches the links in array order and
 * puts the spans on a copy of the text. It then installs LinkMovementMethod so that taps reach the
 * spans, and sets the copy as the view's text.
 */
package app.ui.util

import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import java.lang.ref.WeakReference

fun TextView.linkify(links: Array<out Pair<String, WeakReference<() -> Unit>>>, @ColorInt color: Int) {
    val spannableString = SpannableString(this.text)

    // each link is searched once, starting right after the previous link's match
    var textIndex = -1
    for ((linkText, callback) in links) {
        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Resetting the selection to 0 clears the highlight that LinkMovementMethod leaves
                // on the tapped link. If the callback has been garbage-collected, the tap does
                // nothing more.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                callback.get()?.invoke()
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = color
                textPaint.isUnderlineText = true
            }
        }
        // A missing link sets textIndex to -1, so the next search starts again at 0. For the text
        // "a b a" with links "a" and "a", the spans cover positions 0 and 4.
        textIndex = this.text.toString().indexOf(linkText, textIndex + 1)
        if (textIndex != -1) {
            spannableString.setSpan(clickable, textIndex, textIndex + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    movementMethod = LinkMovementMethod.getInstance()
    // BufferType.SPANNABLE keeps the view's text Spannable, which the cast in onClick relies on.
    setText(spannableString, TextView.BufferType.SPANNABLE)
}
