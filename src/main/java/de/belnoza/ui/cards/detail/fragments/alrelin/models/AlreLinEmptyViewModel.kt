/*
 * Shows an empty-state entry with a description text and one action button. The action pair holds
 * the click callback as first and the button's text colour as second. The holder's views are
 * lateinit fields marked with @BindView. Bind writes the colour, the listener and the text into
 * those views each time the model is bound.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.models

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R
import de.belnoza.util.epoxy.BaseEpoxyHolder

class AlreLinEmptyViewModel(val id: String,
                                     val text: String,
                                     val action: Pair<() -> Unit, Int>) : EpoxyModelWithHolder<AlreLinEmptyViewModel.AlreLinEmptyViewHolder>() {

    init {
        this.id(id)
    }

    override fun createNewHolder(): AlreLinEmptyViewHolder {
        return AlreLinEmptyViewHolder()
    }

    /**
     * Reads the holder's lateinit views, so they must already be bound, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    override fun bind(holder: AlreLinEmptyViewHolder) {
        holder.action.apply {
            setTextColor(action.second)
            setOnClickListener { action.first.invoke() }
        }

        holder.description.apply {
            // The qualified this is needed here: inside apply, a plain text would mean the view's
            // own property and would just assign it to itself.
            text = this@AlreLinEmptyViewModel.text
        }
    }

    /**
     * Equality covers the Epoxy base state, id and text; action takes no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AlreLinEmptyViewModel

        return id == other.id && text == other.text
    }

    /**
     * Uses the same id and text fields as equals, so equal models also hash the same.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun getDefaultLayout(): Int {
        return R.layout.card_linked_coupon_empty_epoxy
    }

    inner class AlreLinEmptyViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.action)
        lateinit var action: AppCompatButton

        @BindView(2131296472)
        lateinit var description: AppCompatTextView
    }
}
