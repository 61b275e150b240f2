/*
 * Shows the front and back photos of a card in a list row, each with a placeholder while its
 * bitmap is missing. Taps on either photo or on the whole row go to the three callbacks. Epoxy
 * creates a PhotosHolder and then calls bind with it, while equals and hashCode decide whether a
 * new model counts as changed.
 */
package xj

import android.graphics.Bitmap
import android.view.View
import android.view.ViewParent
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.base.BaseViewHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.makeramen.roundedimageview.RoundedImageView

class CardDetailEntryCardPhotosEpoxyModel(
        val frontPic: Bitmap?,
        val backPic: Bitmap?,
        val onFrontPicClicked: (v: View) -> Unit,
        val onBackPicClicked: (v: View) -> Unit,
        val onCardClicked: (v: View) -> Unit
) : EpoxyModelWithHolder<CardDetailEntryCardPhotosEpoxyModel.PhotosHolder>() {

    override fun bind(holder: PhotosHolder) = holder.run {

        frontImage.setImageBitmap(frontPic)
        backImage.setImageBitmap(backPic)

        // Each side shows its placeholder only when its bitmap is null; the back check is written
        // inverted but gives the same result.
        frontPlaceholder.visibility = if (frontPic == null) View.VISIBLE else View.GONE
        backPlaceholder.visibility = if (backPic != null) View.GONE else View.VISIBLE

        // The front and back callbacks receive the image view rather than the tapped card, while
        // the row callback receives the root view.
        frontCard.setOnClickListener { onFrontPicClicked(frontImage) }
        backCard.setOnClickListener { onBackPicClicked(backImage) }
        rootView.setOnClickListener { onCardClicked(rootView) }

        val tint = ContextCompat.getColor(rootView.context, R.color.colorOnSurface)
        frontLabel.setTextColor(tint)
        backLabel.setTextColor(tint)
    }

    override fun getDefaultLayout(): Int = R.layout.epoxy_card_detail_photo

    override fun createNewHolder(viewParent: ViewParent): PhotosHolder = PhotosHolder()

    /**
     * Beyond the base model's checks only the two bitmaps are compared and the three click lambdas
     * are left out, so a model that differs only in its callbacks counts as unchanged and is not
     * rebound.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CardDetailEntryCardPhotosEpoxyModel

        if (frontPic != other.frontPic) return false
        if (backPic != other.backPic) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Null bitmaps add 0: with a base hash of 1, no front and a back hash of 5, the result is
        // 31 * 1 + 0 = 31, then 31 * 31 + 5 = 966.
        result = 31 * result + (frontPic?.hashCode() ?: 0)
        result = 31 * result + (backPic?.hashCode() ?: 0)
        return result
    }

    class PhotosHolder : BaseViewHolder() {
        val frontImage by bindView<RoundedImageView>(R.id.cardDetailFrontImage)
        val backImage by bindView<RoundedImageView>(R.id.cardDetailBackImage)
        val frontCard by bindView<MaterialCardView>(R.id.cardDetailFrontCard)
        val backCard by bindView<MaterialCardView>(R.id.cardDetailBackCard)
        val frontPlaceholder by bindView<LinearLayout>(R.id.cardDetailFrontPlaceholder)
        val backPlaceholder by bindView<LinearLayout>(R.id.cardDetailBackPlaceholder)
        val frontLabel by bindView<MaterialTextView>(R.id.cardDetailFrontLabel)
        val backLabel by bindView<MaterialTextView>(R.id.cardDetailBackLabel)
    }
}
