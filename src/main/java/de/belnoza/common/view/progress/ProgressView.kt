/*
 * Vertical, centred layout that inflates a progress bar with a message text. The message can be
 * set from an XML attribute or from setText. Construction throws an exception naming the first
 * required view the layout lacks.
 */
package de.belnoza.common.view.progress

import a00.StyleableAttrs
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import bi.ViewBindingHelper
import de.belnoza.belnoza.R
import `as`.ProgressMessageBinding

class ProgressView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val messageBinding: ProgressMessageBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.progress_view, this)
        val progressBar = ViewBindingHelper.findChildViewById(R.id.progress_bar, this) as ProgressBar?
        val progressText: TextView? =
            if (progressBar != null) ViewBindingHelper.findChildViewById(R.id.progress_message, this) as TextView? else null

        // The message is only looked up once the bar is found, so a missing bar is reported first.
        if (progressBar == null || progressText == null) {
            val missingId = if (progressBar == null) R.id.progress_bar else R.id.progress_message
            throw NullPointerException("Missing required view with ID: ${resources.getResourceName(missingId)}")
        }

        messageBinding = ProgressMessageBinding(progressText)


        orientation = VERTICAL
        gravity = Gravity.CENTER

        if (attrs != null) {
            var resId: Int? = null
            val a = context?.obtainStyledAttributes(attrs, StyleableAttrs.progressView, 0, 0)
            if (a != null) {
                // Int.MAX_VALUE marks the attribute as absent; any other id is loaded as a string.
                resId = a.getResourceId(0, Int.MAX_VALUE)
            }
            a?.recycle()
            if (resId != null && resId != Int.MAX_VALUE) {
                progressText.text = context?.getString(resId)
            }
        }
    }

    fun setText(text: String) {
        // Updates the same TextView the constructor found, through its binding.
        messageBinding.progressMessage.text = text
    }
}
