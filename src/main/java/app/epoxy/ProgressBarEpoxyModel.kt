/*
 * Binds a progress bar with an optional tint and an optional message string resource. The holder
 * looks up both views. a changes the bar's indeterminate drawable only when a tint is given and
 * always resets the message text. modelId is the same constant for every instance, so equality in
 * practice rests on the tint and the message.
 */
package app.epoxy

import android.view.ViewParent
import android.widget.ProgressBar
import app.base.BaseViewHolder
import com.airbnb.epoxy.w_2
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.library.common_ui.R

class ProgressBarEpoxyModel(
    val progressTint: Int?,
    val messageRes: Int?
) : w_2<ProgressBarEpoxyModel.ProgressBarHolder>() {
    val modelId = "loading_progressbar"

    init {
        h(modelId)
    }

    override fun e(): Int = R.layout.model_progressbar

    class ProgressBarHolder : BaseViewHolder() {
        val progressBar = findView<ProgressBar>(R.id.progressBar)
        val messageView = findView<MaterialTextView>(R.id.text_view_message)
    }

    override fun p(viewParent: ViewParent): ProgressBarHolder = ProgressBarHolder()

    override fun a(holder: ProgressBarHolder) {
        progressTint?.let {
            D1.a_2.a_3.g(holder.progressBar.value.indeterminateDrawable, it)
        }

        // A null messageRes sets the text to null, clearing a message left by an earlier bind.
        holder.messageView.value.text = messageRes?.let { holder.messageView.value.context.getString(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ProgressBarEpoxyModel

        if (modelId != other.modelId) return false
        if (progressTint != other.progressTint) return false
        if (messageRes != other.messageRes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + modelId.hashCode()
        // A null tint or message adds 0 to the hash, the same as a value of 0.
        result = 31 * result + (progressTint ?: 0)
        result = 31 * result + (messageRes ?: 0)
        return result
    }
}
