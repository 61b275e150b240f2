/*
 * Shows a progress bar above a message in a vertical, centered layout, with the message text taken
 * from a layout attribute or set later through setText.
 */
package de.belnoza.belnoza.library.common_ui.common.view.progress

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import binding.CategoryListViewModel

import de.belnoza.belnoza.R

import app.ui.resources.StyleableIds

import app.support.ViewUtils

class ProgressView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    private val viewHolder: CategoryListViewModel

    init {

        LayoutInflater.from(context).inflate(R.layout.progress_view, this)
        // The progress bar is only checked for presence. If it or the message view is missing,
        // construction fails with a NullPointerException naming the first missing ID, and the bar
        // is checked first.
        val progressView = ViewUtils.findViewByIdRecursive(R.id.progress_bar, this) as ProgressBar?

        val messageView = if (progressView != null) {
            ViewUtils.findViewByIdRecursive(R.id.progress_message, this) as TextView?
        } else {
            null
        }

        messageView ?: throw NullPointerException(
            "Missing required view with ID: " +
                resources.getResourceName(if (progressView != null) R.id.progress_message else R.id.progress_bar)
        )

        viewHolder = CategoryListViewModel(messageView)

        orientation = VERTICAL
        gravity = Gravity.CENTER

        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(attrs, StyleableIds.layoutAttrIds, 0, 0)

            // Integer.MAX_VALUE marks an absent attribute, so the message keeps its inflated text
            // unless index 0 of StyleableIds.layoutAttrIds names a resource.
            val textResId = a.getResourceId(0, Integer.MAX_VALUE)
            a.recycle()

            if (textResId != Integer.MAX_VALUE)
                messageView.text = context.getString(textResId)
        }
    }

    fun setText(text: String) {
        viewHolder.messageView.text = text
    }
}
