/*
 * Turns one CardModel into an Epoxy row backed by the entry_loyalty_card layout. The constructor
 * copies the display values and callbacks into fields, a() pushes them into the views held by
 * CardHolder, and equals/hashCode compare only the plain values so Epoxy's diffing can tell
 * whether a row must be rebound. Selection drives both the check indicators and whether the
 * placed-offers badge is shown.
 */
package app.cardlist.models

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.card.MaterialCardView
import app.R
import app.base.BaseViewHolder
import app.ui.util.CardStrokeStyler
import app.cardlist.models.CardListModel.CardModel

class CardEpoxyModel(
    cardModel: CardModel,
) : EpoxyModelWithHolder<CardEpoxyModel.CardHolder>(cardModel.entityId) {
    /**
     * Copied once at construction; loyaltyCardPlus and searchTerms are not kept because binding
     * and equality never read them.
     */
    private val entityId = cardModel.entityId
    private val label = cardModel.label
    private val providerName = cardModel.providerName
    private val isSelected = cardModel.isSelected
    private val bgColor = cardModel.bgColor
    private val fgColor = cardModel.fgColor
    private val logoBanner = cardModel.logoBanner

    private val onClicked = cardModel.onClicked
    private val onLongClicked = cardModel.onLongClicked
    private val hasPlacedOffers = cardModel.hasPlacedOffers

    override fun e(): Int = R.layout.entry_loyalty_card

    override fun createNewHolder(viewParent: ViewParent): CardHolder {
        return CardHolder()
    }

    @SuppressLint("SetTextI18n")
    override fun a(holder: CardHolder) {
        holder.logoView.setImageDrawable(logoBanner)
        // Reads as provider then label, e.g. provider "Cafe" and label "Rewards" give "Cafe
        // Rewards".
        holder.logoView.contentDescription = "$providerName $label"

        holder.cardView.apply {
            CardStrokeStyler.applyStrokeForColor(this, bgColor)
        }

        holder.labelView.apply {
            setTextColor(fgColor)
            text = label
        }

        holder.selectedIndicator.isVisible = isSelected
        holder.checkIcon.isVisible = isSelected

        // Listeners are set on every bind because the holder's views are reused for other cards.
        holder.cardView.setOnClickListener { onClicked(it) }
        holder.cardView.setCardBackgroundColor(bgColor)

        // The badge is hidden while the card is selected: hasPlacedOffers true and isSelected true
        // gives false.
        val showPlacedOffers = hasPlacedOffers && !isSelected

        holder.composeContainer.apply {
            isVisible = showPlacedOffers
            // setContent runs only when visible; a hidden container keeps whatever composition it
            // had but stays gone.
            if (showPlacedOffers) {
                setContent { PlacedOffersBadge() }
            }
        }

        holder.cardView.setOnLongClickListener {
            onLongClicked()
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            true
        }
    }

    // The logo drawable and the click lambdas are left out of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CardEpoxyModel

        if (entityId != other.entityId) return false
        if (label != other.label) return false
        if (providerName != other.providerName) return false
        if (isSelected != other.isSelected) return false
        if (bgColor != other.bgColor) return false
        if (fgColor != other.fgColor) return false
        if (hasPlacedOffers != other.hasPlacedOffers) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal models hash alike; the color ints are added as they
     * are, since an Int is its own hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + entityId.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + providerName.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + bgColor
        result = 31 * result + fgColor
        result = 31 * result + hasPlacedOffers.hashCode()
        return result
    }

    class CardHolder : BaseViewHolder() {
        val cardView by bind<MaterialCardView>(R.id.card_view)
        val logoView by bind<ImageView>(R.id.image)
        val labelView by bind<TextView>(R.id.label)
        val selectedIndicator by bind<View>(R.id.selected_indicator)
        val checkIcon by bind<ImageView>(R.id.check)
        val composeContainer by bind<ComposeView>(R.id.compose_container)
    }

}
