/*
 * Binds one offer card in a list. The compact and composeEnabled flags choose between a
 * ratio-limited image and Compose OfferEntry content, along with the validity text and an optional
 * divider. The nested holder supplies the views, and the binding method sets their visibility and
 * the click handling. equals and hashCode compare only the displayed fields.
 */
package app.offers

import android.view.View
import android.view.ViewParent
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.BaseViewHolder
import app.model.OfferImage
import app.offer.ui.OfferEntry
import app.designsystem.bubble.AppTheme
import com.airbnb.epoxy.w_2
import com.google.android.material.card.MaterialCardView
import de.belnoza.belnoza.library.common_ui.common.view.image.FixedHeightToWidthRatioImageView
import p4.k_2

class OfferEpoxyModel(
    private val id: String,
    private val offerImage: OfferImage,
    private val title: String?,
    private val validity: String,
    private val composeEnabled: Boolean,
    private val compact: Boolean,
    private val hideDivider: Boolean,
    private val onClick: (v: View) -> Unit,
    private val impressionCallback: () -> Unit,
) : w_2<OfferEpoxyModel.OfferViewHolder>() {

    /**
     * The id is passed to h in the constructor, so it is set before any other member runs.
     */
    init {
        h(id)
    }

    // layout resource of the offer card
    override fun e(): Int = 2131493078

    /**
     * Any non-zero value is ignored, and the holder is never touched.
     */
    override fun m(position: Int, holder: OfferViewHolder) {
        // state 0 counts as an impression
        if (position == 0) {
            impressionCallback.invoke()
        }
    }

    override fun p(parent: ViewParent): OfferViewHolder {
        return OfferViewHolder()
    }

    @Suppress("EqualsSuperCall")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as OfferEpoxyModel

        if (id != other.id) return false
        if (offerImage != other.offerImage) return false
        if (title != other.title) return false
        if (validity != other.validity) return false
        if (composeEnabled != other.composeEnabled) return false
        if (compact != other.compact) return false
        if (hideDivider != other.hideDivider) return false

        return true
    }

    @Suppress("MagicNumber")
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + offerImage.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + validity.hashCode()
        result = 31 * result + composeEnabled.hashCode()
        result = 31 * result + compact.hashCode()
        result = 31 * result + hideDivider.hashCode()
        return result
    }

    @Suppress("MagicNumber")
    override fun a(holder: OfferViewHolder) {
        val divider = holder.divider
        val title = holder.title

        if (compact) {
            title.visibility = View.GONE
            divider.visibility = View.GONE
            loadImage(holder)
        } else {
            if (composeEnabled) {
                holder.image.visibility = View.GONE
                holder.composeContainer.visibility = View.VISIBLE
                // Only the Compose content receives title; the title text view below still shows
                // validity.
                holder.composeContainer.setContent {
                    AppTheme {
                        OfferEntry(
                            offerImage = offerImage,
                            title = this@OfferEpoxyModel.title
                        )
                    }
                }
            } else {
                loadImage(holder)
            }
            title.text = validity
            title.visibility = View.VISIBLE
            divider.visibility = if (hideDivider) View.GONE else View.VISIBLE
        }

        // The listener is set again on each bind and passes the clicked card view to onClick.
        holder.card.setOnClickListener {
            onClick.invoke(it)
        }

        val layoutParams = holder.rootView.layoutParams
        // Only staggered-grid layout params get compact written into f; other layout params are
        // left unchanged.
        if (layoutParams is StaggeredGridLayoutManager.c_2) {
            layoutParams.f = compact
        }
    }

    /**
     * Shows the image view and hides the Compose container, so any state left by an earlier
     * Compose bind is overwritten.
     */
    private fun loadImage(holder: OfferViewHolder) = with(holder) {
        composeContainer.visibility = View.GONE
        image.visibility = View.VISIBLE
        val desiredHeightToWidthRatio = if (compact) 0.618 else 1.618
        // The ratio is capped at the image's own ratio. A compact card with ratio 0.5 uses 0.5,
        // one with ratio 2.0 uses 0.618, and a full card with ratio 1.2 uses 1.2.
        val finalRatio = minOf(desiredHeightToWidthRatio, offerImage.ratio)
        image.setHeightRatio(finalRatio)
        // The chain receives the medium URL and the card background drawable, which is passed
        // twice, and it ends with the image view.
        com.bumptech.glide.b_2.e(rootView.context)
            .m(offerImage.urlMedium)
            .H(k_2().apply { a = y4.c_2(250) })
            .g(R.drawable.bg_card_retina)
            .f(R.drawable.bg_card_retina)
            .C(image)
    }

    /**
     * Each view is looked up through findView by its id; the TextView here is the one that
     * receives validity.
     */
    class OfferViewHolder : BaseViewHolder() {
        val title by findView<TextView>(R.id.customer_card_title_text)
        val card by findView<MaterialCardView>(R.id.customer_card)
        val image by findView<FixedHeightToWidthRatioImageView>(R.id.customer_card_logo)
        val composeContainer by findView<ComposeView>(R.id.offerContainer)
        val divider by findView<View>(R.id.divider_bottom)
    }
}
