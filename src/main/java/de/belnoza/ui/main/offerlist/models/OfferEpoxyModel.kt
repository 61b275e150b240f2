/*
 * Binds one offer to a list entry and describes it to Epoxy's diffing. During bind, any image
 * loads still pending on the reused holder are cancelled first. Then the splash image height is
 * sized from the image's aspect ratio, and the splash and provider logo are loaded through the
 * ImageLoader. After that the texts are filled in, an unread ribbon is shown, and featured entries
 * are stretched across all grid columns. equals and hashCode cover only the displayed fields, so a
 * fresh image loader or click lambda alone does not count as a change.
 */
package de.belnoza.ui.main.offerlist.models

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import butterknife.BindView
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.communication.dto.offers.Offer
import de.belnoza.communication.dto.offers.PicDescriptor
import de.belnoza.services.image_loader.ImageLoader
import de.belnoza.services.image_loader.ImageLoaderOptions
import de.belnoza.belnoza.R
import de.belnoza.ui.parts.FixedHeightToWidthRatioImageView
import de.belnoza.util.epoxy.BaseEpoxyHolder
import unnamed.DiagnosticLog
import kotlin.math.min

class OfferEpoxyModel(
        private val id: String,
        private val type: Offer.OfferType,
        private val offerImage: PicDescriptor,
        private val providerLogo: PicDescriptor,
        private val validity: String,
        private val isRead: Boolean,
        private val isFeatured: Boolean,
        private val offerTitle: String,
        private val imageLoader: ImageLoader,
        private val onClick: (View) -> Unit) : EpoxyModelWithHolder<OfferEpoxyModel.OfferEpoxyHolder>() {

    init {
        id(id)
    }

    override fun bind(holder: OfferEpoxyHolder) {
        DiagnosticLog.debug("lll: binding offer to ui " + offerTitle)
        super.bind(holder)
        // Holders are recycled, so a load started for an earlier offer could otherwise finish into
        // this view after the new image is set.
        imageLoader.cancelDisplayTask(holder.providerIcon)
        imageLoader.cancelDisplayTask(holder.pic)

        // The ratio is height divided by width, capped at MAX_RATIO. For example, 1000 wide by
        // 2000 high gives 2.0, which is capped to 1.618, while 800 by 400 keeps 0.5.
        val maxRatio = min(MAX_RATIO, offerImage.height.toDouble()/offerImage.width.toDouble())
        holder.pic.setHeightRatio(maxRatio)

        imageLoader.displayImage(offerImage.url, holder.pic, ImageLoaderOptions.OFFER_SPLASH)

        holder.type.setText(type.descriptionStringId)
        holder.title.text = offerTitle
        holder.validity.text = validity
        imageLoader.displayImage(providerLogo.url, holder.providerIcon)
        holder.newRibbon.visibility = if (isRead) View.GONE else View.VISIBLE

        holder.rootView.setOnClickListener {
            onClick.invoke(it)
            // Hiding the ribbon only changes the view; isRead stays false, so rebinding this same
            // model shows the ribbon again.
            holder.newRibbon.visibility = View.GONE
        }


        val layoutParams = holder.rootView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            // The flag is assigned on every bind, not just when featured, because a recycled view
            // keeps whatever span flag it had last.
            layoutParams.isFullSpan = isFeatured
        }
    }

    override fun getDefaultLayout(): Int = R.layout.offer_list_entry
    override fun createNewHolder(): OfferEpoxyHolder = OfferEpoxyHolder()

    class OfferEpoxyHolder : BaseEpoxyHolder() {
        @BindView(R.id.offer_list_entry_title)
        lateinit var title: TextView
        @BindView(R.id.offer_list_entry_validity)
        lateinit var validity: TextView
        @BindView(R.id.offer_list_entry_type)
        lateinit var type: TextView
        @BindView(R.id.offer_list_entry_provider_icon)
        lateinit var providerIcon: ImageView
        @BindView(R.id.offer_list_entry_splash_image)
        lateinit var pic: FixedHeightToWidthRatioImageView
        @BindView(R.id.offer_list_entry_new_offer_indicator)
        lateinit var newRibbon: View
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The super check runs first; then every displayed field must match, while imageLoader and
        // onClick are deliberately left out.
        if (!super.equals(other)) return false

        other as OfferEpoxyModel

        if (id != other.id) return false
        if (type != other.type) return false
        if (offerImage != other.offerImage) return false
        if (providerLogo != other.providerLogo) return false
        if (validity != other.validity) return false
        if (isRead != other.isRead) return false
        if (isFeatured != other.isFeatured) return false
        if (offerTitle != other.offerTitle) return false

        return true
    }

    override fun hashCode(): Int {
        // The same fields as equals are mixed with factor 31, so equal models always produce equal
        // hashes.
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + offerImage.hashCode()
        result = 31 * result + providerLogo.hashCode()
        result = 31 * result + validity.hashCode()
        result = 31 * result + isRead.hashCode()
        result = 31 * result + isFeatured.hashCode()
        result = 31 * result + offerTitle.hashCode()
        return result
    }

    companion object {
        /**
         * Upper bound for the splash image's height-to-width ratio, so tall images are shown
         * cropped to this proportion.
         */
        private const val MAX_RATIO = 1.618
    }
}
