/*
 * Binds the offers row of a card: up to two preview offers shown as image cards, a count badge or
 * "more" text, and click handling. bind fills each preview slot from offersState, loads its image
 * with Glide, and wires a listener that reports the slot's ResourcePath back to the state. An
 * absent offer hides its card. Other clicks on the row go to onCardClicked, and becoming visible
 * fires impressionCallback. equals and hashCode cover offersState, so Epoxy diffing rebinds when
 * the state changes.
 */
package app.ui.listeners

import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import androidx.compose.ui.platform.ComposeView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.ui.component.BorderedText
import de.belnoza.belnoza.R
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.cards.detail.CardDetailViewState.OffersItemState
import ui.mvi.ViewBindingHolder
import logging.Logger
import app.designsystem.bubble.AppTheme

class CardDetailEntryOffersEpoxyModel(
    private val offersState: OffersItemState
) : EpoxyModelWithHolder<CardDetailEntryOffersEpoxyModel.OffersHolder>() {

    /**
     * A null view is ignored; otherwise the clicked view goes to onCardClicked.
     */
    private class EpoxyClickListener(private val offersItemState: OffersItemState) : View.OnClickListener {
        override fun onClick(v: View?) {
            v?.let { offersItemState.onCardClicked(it) }
        }
    }

    /**
     * Captures one offer's ResourcePath at bind time, so the click reports which preview was
     * tapped.
     */
    private class OfferClickListener(
        private val offersItemState: OffersItemState,
        private val filename: ResourcePath
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            v?.let { offersItemState.onOffersItemClicked(filename, it) }
        }
    }

    /**
     * Same callback and arguments as OfferClickListener; the second preview slot uses this class.
     */
    private class OfferDetailClickListener(
        private val offersItemState: OffersItemState,
        private val filename: ResourcePath
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            v?.let { offersItemState.onOffersItemClicked(filename, it) }
        }
    }

    class OffersHolder : ViewBindingHolder() {
        /**
         * Each lookup is lazy and is cast to its real type in bind, so a view of another type
         * under that id throws ClassCastException.
         */
        val offerCardView1: Lazy<View> = bindView(R.id.offer_card_view1)
        val offerCardView2: Lazy<View> = bindView(R.id.offer_card_view2)
        val offerImageView1: Lazy<View> = bindView(R.id.offerImageView1)
        val offerImageView2: Lazy<View> = bindView(R.id.offerImageView2)
        val titleBadge: Lazy<View> = bindView(R.id.title_badge)
        val textMore: Lazy<View> = bindView(R.id.text_more)
    }

    override fun bind(holder: OffersHolder) {
        Logger.log("CardDetailEntryOffersEpoxyModel: binding")
        val itemState = this.offersState

        val offerCardView1 = holder.offerCardView1.value as MaterialCardView
        val offerImageView1 = holder.offerImageView1.value as ImageView
        val previewOffer1 = itemState.previewOffer1
        if (previewOffer1 != null) {
            // The first component is the ResourcePath passed to the click listener, and the second
            // is the image source handed to Glide.
            val (filename, imageUrl) = previewOffer1
            val context = holder.rootView.context
            Glide.with(context)
                .load(imageUrl)
                .into(offerImageView1)
            offerCardView1.visibility = View.VISIBLE
            offerCardView1.setOnClickListener(OfferClickListener(offersState, filename))
        } else {
            // Clears any image left on this recycled view by a previous bind before the card is
            // hidden.
            offerImageView1.setImageBitmap(null)
            offerCardView1.visibility = View.GONE
        }
        val offerCardView2 = holder.offerCardView2.value as MaterialCardView
        val offerImageView2 = holder.offerImageView2.value as ImageView
        val previewOffer2 = itemState.previewOffer2
        if (previewOffer2 != null) {
            val (filename, imageUrl) = previewOffer2
            val context = holder.rootView.context
            Glide.with(context)
                .load(imageUrl)
                .into(offerImageView2)
            offerCardView2.visibility = View.VISIBLE
            offerCardView2.setOnClickListener(OfferDetailClickListener(offersState, filename))
        } else {
            offerImageView2.setImageBitmap(null)
            offerCardView2.visibility = View.GONE
        }

        val titleBadge = holder.titleBadge.value as ComposeView
        val textMore = holder.textMore.value as MaterialTextView
        // numOfNew takes precedence: numOfNew 2 with numOfMore 5 shows only the badge, and both at
        // 0 hide both views.
        if (itemState.numOfNew > 0) {
            titleBadge.visibility = View.VISIBLE
            textMore.visibility = View.GONE
            // setContent replaces the composition on each bind, so the badge text follows the
            // latest count.
            titleBadge.setContent {
                AppTheme {
                    BorderedText(
                        String.format(
                            titleBadge.context.getString(R.string.card_details_coupons_new),
                            Integer.valueOf(itemState.numOfNew)
                        )
                    )
                }
            }
        } else if (itemState.numOfMore > 0) {
            textMore.visibility = View.VISIBLE
            titleBadge.visibility = View.GONE
            // String.format here uses the default locale to put the count into the resource text.
            textMore.text = String.format(
                textMore.context.getString(R.string.card_linked_coupon_chip_more),
                Integer.valueOf(itemState.numOfMore)
            )
        } else {
            titleBadge.visibility = View.GONE
            textMore.visibility = View.GONE
        }
        // Set after the cards got their own listeners; clicks on a visible card go to that card's
        // listener and the rest go to the row.
        holder.rootView.setOnClickListener(EpoxyClickListener(itemState))
    }

    // Visibility state 0 means the model became visible
    override fun onVisibilityStateChanged(visibilityState: Int, holder: OffersHolder) {
        // Fires on every call that reports state 0, so each return to visible counts as another
        // impression.
        if (visibilityState == 0) {
            this.offersState.impressionCallback.invoke()
        }
    }

    override fun getDefaultLayout(): Int = R.layout.item_card_detail_entry_offers

    override fun createNewHolder(parent: ViewParent): OffersHolder = OffersHolder()

    override fun hashCode(): Int {
        // Base hash times 31 plus the state's hash, e.g. base 10 and state 7 give 317.
        val i = super.hashCode() * 31
        return offersState.hashCode() + i
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        // The base model's equality must hold too, so an equal offersState alone is not enough.
        if (!super.equals(other)) return false
        val coupons = other as CardDetailEntryOffersEpoxyModel
        return offersState == coupons.offersState
    }
}
