/*
 * Model that shows the front and back photos of a card in a holder built from
 * item_card_detail_entry_card_photos. Each bind pushes both bitmaps into the image views, toggles
 * a placeholder for each missing side, reattaches the three click callbacks and sets the
 * placeholder label color. Equality and hash depend only on the two bitmaps and the superclass.
 */
package app.ui.listeners

import android.graphics.Bitmap
import android.view.View
import android.view.ViewParent
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import ui.mvi.ViewBindingHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.makeramen.roundedimageview.RoundedImageView
import de.belnoza.belnoza.R

class CardPhotosEpoxyModel(
    val frontPic: Bitmap?,
    val backPic: Bitmap?,
    val onFrontPicClicked: (View) -> Unit,
    val onBackPicClicked: (View) -> Unit,
    val onCardClicked: (View) -> Unit
) : EpoxyModelWithHolder<CardPhotosEpoxyModel.CardPhotosHolder>() {
    override fun bind(holder: CardPhotosHolder) {
        bindPhotos(holder)
    }

    override fun getDefaultLayout() = R.layout.item_card_detail_entry_card_photos

    override fun createNewHolder(viewParent: ViewParent): CardPhotosHolder = CardPhotosHolder()

    /**
     * Click callbacks are left out, so a model differing only in its lambdas counts as equal to
     * the old one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CardPhotosEpoxyModel

        if (frontPic != other.frontPic) return false
        if (backPic != other.backPic) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null bitmap contributes 0, matching equals, where two nulls count as equal.
        result = 31 * result + (frontPic?.hashCode() ?: 0)
        result = 31 * result + (backPic?.hashCode() ?: 0)
        return result
    }

    private fun bindPhotos(holder: CardPhotosHolder) {
        holder.cardPicFront
            .setImageBitmap(frontPic)

        holder.cardPicBack
            .setImageBitmap(backPic)

        // A null bitmap clears the image and shows that side's placeholder; a present bitmap sets
        // the placeholder to GONE, so it takes no space.
        holder.placeholdersFront.visibility = if (frontPic == null) View.VISIBLE else View.GONE
        holder.placeholdersBack.visibility = if (backPic == null) View.VISIBLE else View.GONE

        // Listeners are set again on each bind so they call this model's callbacks, each given the
        // card or root view that was tapped.
        holder.cardPicFrontPic.setOnClickListener { onFrontPicClicked(holder.cardPicFrontPic) }
        holder.cardPicBackPic.setOnClickListener { onBackPicClicked(holder.cardPicBackPic) }
        holder.rootView.setOnClickListener { onCardClicked(holder.rootView) }

        // The color is resolved from the root view's context, so it follows that context's theme.
        val placeholderTextColor = ContextCompat.getColor(holder.rootView.context, R.color.color_on_surface)
        holder.placeholderFrontLabel.setTextColor(placeholderTextColor)
        holder.placeholderBackLabel.setTextColor(placeholderTextColor)
    }

    class CardPhotosHolder : ViewBindingHolder() {
        val cardPicFront: RoundedImageView by bindView(R.id.card_pic_front)
        val cardPicBack: RoundedImageView by bindView(R.id.card_pic_back)

        val cardPicFrontPic: MaterialCardView by bindView(R.id.card_pic_front_pic)
        val cardPicBackPic: MaterialCardView by bindView(R.id.card_pic_back_pic)

        val placeholdersFront: LinearLayout by bindView(R.id.card_picture_placeholders_front)
        val placeholdersBack: LinearLayout by bindView(R.id.card_picture_placeholders_back)

        val placeholderFrontLabel: MaterialTextView by bindView(R.id.card_picture_placeholder_front_label)
        val placeholderBackLabel: MaterialTextView by bindView(R.id.card_picture_placeholder_back_label)
    }
}
