/*
 * Binds one store card in the card list: logo, label, colors, selection state, and click and
 * long-click callbacks. The entity id becomes the Epoxy model id, so diffing matches cards across
 * rebuilds by entity. equals and hashCode cover the id, label, selection and colors but not the
 * logo or callbacks, so a change in only those does not count as a change.
 */
package de.belnoza.ui.main.cardlist.models

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R

class CardEpoxyModel(
    private val entityId: Long,
    private val label: String,
    private val isSelected: Boolean,
    private val bgColor: Int,
    private val fgColor: Int,
    private val logoBanner: Drawable,
    private val onClicked: (View) -> Unit,
    private val onLongClicked: () -> Unit
) : EpoxyModelWithHolder<CardEpoxyModel.CardEpoxyHolder>(entityId) {

    inner class CardEpoxyHolder : EpoxyHolder() {

        lateinit var rootLayout: View
        lateinit var headerBg: View
        lateinit var logo: ImageView
        lateinit var cardText: TextView

        override fun bindView(itemView: View) {
            // The !! makes binding fail at once if the layout lacks one of these views.
            rootLayout = itemView.findViewById(R.id.item_root_layout)!!
            headerBg = itemView.findViewById(R.id.header_bg)!!
            logo = itemView.findViewById(R.id.store_logo)!!
            cardText = itemView.findViewById(R.id.card_text_bottom)!!
        }
    }

    override fun createNewHolder(parent: ViewParent) = CardEpoxyHolder()

    override fun bind(holder: CardEpoxyHolder) {
        super.bind(holder)
        holder.logo.setImageDrawable(logoBanner)
        holder.cardText.setTextColor(fgColor)
        holder.cardText.text = label
        holder.headerBg.setBackgroundColor(bgColor)

        // Selection is written only when it differs from the view's current state.
        if (holder.rootLayout.isSelected != isSelected) {
            holder.rootLayout.isSelected = isSelected
        }
        holder.rootLayout.setOnClickListener { onClicked(it) }
        // Returning true consumes the long press, so the normal click does not also fire.
        holder.rootLayout.setOnLongClickListener { onLongClicked(); true }
    }

    @LayoutRes
    override fun getDefaultLayout() = R.layout.rv_store_card_item

    /**
     * logoBanner and the two lambdas are left out, so models that differ only in them are equal
     * and Epoxy may not rebind the view.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CardEpoxyModel

        if (entityId != other.entityId) return false
        if (label != other.label) return false
        if (isSelected != other.isSelected) return false
        if (bgColor != other.bgColor) return false
        if (fgColor != other.fgColor) return false
        return true
    }

    /**
     * Uses the same fields as equals, so equal models always hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + entityId.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + bgColor
        result = 31 * result + fgColor
        return result
    }
}
