/*
 * Builds a full-width hint card for an Epoxy list: optional title, text, icon, and up to two
 * buttons, each with a string label and a click callback, over a background color. bind fills the
 * cached holder views, showing each optional part only when its value is set and hiding it
 * otherwise. equals and hashCode feed Epoxy's diffing and compare resource ids and button labels,
 * never the callbacks. getSpanSize and the staggered-grid layout params both make the card fill
 * the row.
 */
package de.belnoza.ui.main.cardlist.models

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.common.R

open class ActionHintEpoxyModel(
    @StringRes private val title: Int? = null,
    @StringRes private val text: Int? = null,
    @ColorRes private val colorRes: Int = R.color.belnoza_hint,
    @DrawableRes private val logoRes: Int? = null,
    private val positiveAction: Pair<Int, (() -> Unit)>? = null,
    private val negativeAction: Pair<Int, (() -> Unit)>? = null
) : EpoxyModelWithHolder<ActionHintEpoxyModel.ActionHintEpoxyHolder>() {

    init {
        // The id is built from the two nullable resource ids, so title 5 with no text gives
        // "action_hint_5_null". Two hints with the same title and text get the same id.
        id("action_hint_${title}_$text")
    }

    /**
     * Looks up the card's views once so that bind can reuse them on every bind.
     */
    inner class ActionHintEpoxyHolder : EpoxyHolder() {
        lateinit var rootView: CardView
        lateinit var header: TextView
        lateinit var description: TextView
        lateinit var negative: AppCompatButton
        lateinit var positive: AppCompatButton
        lateinit var hintIcon: ImageView
        lateinit var content: LinearLayout

        override fun bindView(itemView: View) {
            // The layout's root must be a CardView, or this cast throws ClassCastException.
            rootView = itemView as CardView
            header = itemView.findViewById(de.belnoza.belnoza.R.id.primary_text)
            description = itemView.findViewById(de.belnoza.belnoza.R.id.subtext)
            negative = itemView.findViewById(de.belnoza.belnoza.R.id.negative)
            positive = itemView.findViewById(de.belnoza.belnoza.R.id.positive)
            hintIcon = itemView.findViewById(de.belnoza.belnoza.R.id.hint_icon)
            // This id comes from the common module's R, unlike the ids above.
            content = itemView.findViewById(de.belnoza.common.R.id.content)
        }
    }

    override fun createNewHolder() = ActionHintEpoxyHolder()

    override fun bind(holder: ActionHintEpoxyHolder) {
        super.bind(holder)
        val context = holder.rootView.context
        // One resolved color serves both the card background and the positive button text.
        val color = ContextCompat.getColor(context, colorRes)
        holder.rootView.setCardBackgroundColor(color)
        holder.positive.setTextColor(color)
        // Holders are reused for other models, so each optional view is set to GONE when absent,
        // which clears whatever an earlier bind showed.
        if (title != null) {
            holder.header.setText(title)
            holder.header.visibility = View.VISIBLE
        } else {
            holder.header.visibility = View.GONE
        }
        if (text != null) {
            holder.description.setText(text)
            holder.description.visibility = View.VISIBLE
        } else {
            holder.description.visibility = View.GONE
        }

        if (positiveAction != null) {
            holder.positive.setText(positiveAction.first)
            holder.positive.visibility = View.VISIBLE
            // The listener is replaced on every bind, so a reused view calls only the current
            // model's callback.
            holder.positive.setOnClickListener { positiveAction.second() }
        } else {
            holder.positive.visibility = View.GONE
        }

        if (negativeAction != null) {
            holder.negative.setText(negativeAction.first)
            holder.negative.visibility = View.VISIBLE
            holder.negative.setOnClickListener { negativeAction.second() }
        } else {
            holder.negative.visibility = View.GONE
        }

        if (logoRes != null) {
            holder.hintIcon.visibility = View.VISIBLE
            val logoDrawable = ContextCompat.getDrawable(context, logoRes)
            holder.hintIcon.setImageDrawable(logoDrawable)
        } else {
            holder.hintIcon.visibility = View.GONE
        }

        // In a StaggeredGridLayoutManager a span size is not enough, so the card is marked full
        // span to take the whole row.
        val layoutParams = holder.rootView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }

    @LayoutRes
    override fun getDefaultLayout() = de.belnoza.belnoza.R.layout.rv_action_card

    /**
     * Returning the total span count makes the card fill the row in a grid layout.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    /**
     * Only the button labels are compared, not their lambdas. A model that differs from the old
     * one only in its callbacks counts as equal, and Epoxy may skip rebinding it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ActionHintEpoxyModel

        if (title != other.title) return false
        if (text != other.text) return false
        if (colorRes != other.colorRes) return false
        if (logoRes != other.logoRes) return false
        if (positiveAction?.first != other.positiveAction?.first) return false
        if (negativeAction?.first != other.negativeAction?.first) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null resource id adds 0, which keeps hashCode consistent with equals, where two nulls
        // match.
        result = 31 * result + (title ?: 0)
        result = 31 * result + (text ?: 0)
        result = 31 * result + colorRes
        result = 31 * result + (logoRes ?: 0)
        result = 31 * result + (positiveAction?.first?.hashCode() ?: 0)
        result = 31 * result + (negativeAction?.first?.hashCode() ?: 0)
        return result
    }
}
