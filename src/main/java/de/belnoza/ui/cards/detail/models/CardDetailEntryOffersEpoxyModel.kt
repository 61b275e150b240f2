/*
 * Binds one offers row in the card detail list from an OffersItemState. It shows up to two preview
 * offer cards, with images loaded through Glide, and a count label that is either a Compose badge
 * or a plain text label. It also sets click handling for each card and for the whole row. Epoxy
 * calls createNewHolder and then bind, and the holder's views resolve lazily through findView.
 * Because equals and hashCode compare itemState, a changed state produces a model that Epoxy
 * treats as different, and visibility reports feed the state's impression callback.
 */
package de.belnoza.ui.cards.detail.models

import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import androidx.compose.ui.platform.ComposeView
import app.base.BaseViewHolder
import app.logging.Logger2
import app.offers.EpoxyClickHandler
import app.scaffold.Badge
import app.designsystem.bubble.AppTheme
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import de.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailViewState

/**
 * The model keeps no mutable state of its own, so everything drawn in bind comes from itemState,
 * and new content means a new model instance.
 */
class CardDetailEntryOffersEpoxyModel(
  val itemState: CardDetailViewState.OffersItemState
) : EpoxyModelWithHolder<CardDetailEntryOffersEpoxyModel.OffersHolder>() {
  override fun getDefaultLayout(): Int = R.layout.offers_fragment_row
  override fun createNewHolder(viewParent: ViewParent): OffersHolder = OffersHolder()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    // Epoxy's base equals also compares fields such as the model id and layout, so two models with
    // equal itemState but different ids stay unequal.
    if (!super.equals(other)) return false

    other as CardDetailEntryOffersEpoxyModel

    if (itemState != other.itemState) return false

    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    // This mirrors equals by combining the base hash with itemState, so models that compare equal
    // also hash equally.
    result = 31 * result + itemState.hashCode()
    return result
  }

  override fun onVisibilityStateChanged(visibilityState: Int, holder: OffersHolder) {
    // report the impression once the row becomes visible
    if (visibilityState == 0) {
      // The callback runs on every report of this state, and nothing in this model stops repeated
      // calls when the row leaves the screen and comes back.
      itemState.impressionCallback.invoke()
    }
  }

  override fun bind(holder: OffersHolder) {
    Logger2.logD("CardDetailEntryOffersEpoxyModel: binding")
    // top links
    run {
      val itemState = itemState
      val offer1 = itemState.previewOffer1
      val firstImageView = holder.firstImage
      val firstCard = holder.firstCard

      // first one
      if (offer1 == null) {
        // Holders are reused across rows, so the image is cleared and the card hidden; otherwise a
        // recycled holder could still show a previous offer.
        firstImageView.setImageBitmap(null)
        firstCard.visibility = View.GONE
      } else {
        // Each preview offer splits into a url, which goes to the click listener, and an image
        // source, which goes to Glide.
        val (url, bitmap) = offer1
        Glide.with(holder.rootView.context).load(bitmap).into(firstImageView)

        firstCard.visibility = View.VISIBLE
        firstCard.setOnClickListener(FirstCardClickListener(this, url))
      }

      // second one
      val secondImageView = holder.secondImage
      val secondCard = holder.secondCard

      val offer2 = itemState.previewOffer2
      if (offer2 == null) {
        secondImageView.setImageBitmap(null)
        secondCard.visibility = View.GONE
      } else {
        val (url, bitmap) = offer2
        Glide.with(holder.rootView.context).load(bitmap).into(secondImageView)

        secondCard.visibility = View.VISIBLE
        // The second card gets an EpoxyClickHandler built from this model, the url and 1, while
        // the first card uses FirstCardClickListener.
        secondCard.setOnClickListener(
          EpoxyClickHandler(this@CardDetailEntryOffersEpoxyModel, url, 1)
        )
      }
    }
    // bottom number label
    run {
      // The new count takes precedence over the total. With numOfNew=3 and numOfMore=10, the badge
      // shows 3 and the text label is hidden. With numOfNew=0 and numOfMore=10, only the text
      // label shows 10, and with both at 0 neither label shows.
      val numNewLabel = holder.countCompose
      val labelMoreLabel = holder.countText

      // show number of new stuff first
      if (itemState.numOfNew > 0) {
        numNewLabel.visibility = View.VISIBLE
        labelMoreLabel.visibility = View.GONE

        val numNewLabelView: ComposeView = holder.countCompose
        // setContent replaces the composition on each bind, so the badge always reflects the count
        // of the state being bound.
        numNewLabelView.setContent {
          AppTheme {
            Badge.showBadge(
              text = holder.countCompose.context.getString(R.string.offers_no_new)
                .format(itemState.numOfNew)
            )
          }
        }
      } else if (itemState.numOfMore > 0) {
        // otherwise, show total number available
        labelMoreLabel.visibility = View.VISIBLE
        numNewLabel.visibility = View.GONE
        // The resource string is used as a format pattern, so it needs a placeholder that accepts
        // the numOfMore value.
        labelMoreLabel.text = labelMoreLabel.context.getString(R.string.offers_no_total)
          .format(itemState.numOfMore)
      } else {
        // hide all labels
        numNewLabel.visibility = View.GONE
        labelMoreLabel.visibility = View.GONE
      }
    }
    // The row listener is set after the card listeners, and taps on a visible card reach that
    // card's own listener.
    holder.rootView.setOnClickListener(RootClickListener(this))
  }

  /**
   * Each view is looked up by id through BaseViewHolder's findView delegate, so these ids must
   * exist in offers_fragment_row.
   */
  class OffersHolder : BaseViewHolder() {
    val firstCard by findView<MaterialCardView>(R.id.offers_fragment_card_1)
    val secondCard by findView<MaterialCardView>(R.id.offers_fragment_card_2)

    val firstImage by findView<ImageView>(R.id.offers_card_1_image)
    val secondImage by findView<ImageView>(R.id.offers_card_2_image)

    val countText by findView<MaterialTextView>(R.id.offers_fragment_count_text)
    val countCompose by findView<ComposeView>(R.id.offers_fragment_count_label)
  }
}
