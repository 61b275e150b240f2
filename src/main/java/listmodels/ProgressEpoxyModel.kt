/*
 * Epoxy list item showing an indeterminate progress bar with an optional tint and an optional
 * message. Every instance uses the same fixed id, so Epoxy treats any two of them as the same item
 * and rebinds only when the tint or message differs.
 */
package listmodels

import android.view.ViewParent
import android.widget.ProgressBar
import androidx.core.graphics.drawable.DrawableCompat
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import ui.mvi.ViewBindingHolder

class ProgressEpoxyModel(private val tintColor: Int?, private val messageResId: Int?) :
    EpoxyModelWithHolder<ProgressEpoxyModel.ProgressHolder>() {
    private val progressId = "loading_progressbar"

    init {
        id(progressId)
    }

    override fun getDefaultLayout() = R.layout.progress_model

    override fun createNewHolder(viewParent: ViewParent): ProgressHolder = ProgressHolder()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        other as ProgressEpoxyModel

        if (progressId != other.progressId) return false
        if (tintColor != other.tintColor) return false
        if (messageResId != other.messageResId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + progressId.hashCode()
        // A null tint or message contributes 0, the same as an actual value of 0.
        result = 31 * result + (tintColor ?: 0)
        result = 31 * result + (messageResId ?: 0)
        return result
    }

    /**
     * Apply the tint color to the progress bar and set the message
     */
    override fun bind(holder: ProgressHolder) {
        // With a null tint the drawable is left untouched.
        tintColor?.let {
            DrawableCompat.setTint(holder.progressBar.indeterminateDrawable, it)
        }
        // A null message resource sets the text to null, which clears any earlier message.
        holder.messageView.text = messageResId?.let { messageResId ->
            holder.messageView.context.getString(messageResId)
        }
    }

    /**
     * [ViewHolder] for this view
     */
    class ProgressHolder : ViewBindingHolder() {
        val progressBar: ProgressBar by bind(R.id.progress_bar)
        val messageView: MaterialTextView by bind(R.id.progress_message)
    }
}
