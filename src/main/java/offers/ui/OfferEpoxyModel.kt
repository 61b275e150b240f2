/*
 * Renders one offer entry in an Epoxy-driven staggered grid. The entry is either a compact,
 * full-width image or a regular entry with validity text, a new-offer indicator, and either a
 * Compose leaflet view or a Glide-loaded splash image. bind hands off to bindHolder, which picks
 * the layout and calls bindImage whenever the splash image is shown. Equality covers the displayed
 * fields but not the two callbacks. Becoming visible fires the impression callback.
 */
package offers.ui

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewParent
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.designsystem.bubble.AppTheme
import app.logo2.LeafletOfferEntry
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.card.MaterialCardView
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.common_ui.common.view.image.FixedHeightToWidthRatioImageView
import app.model.OfferImage
import ui.mvi.ViewBindingHolder

class OfferEpoxyModel(
    val id: String,
    val offerImage: OfferImage,
    val offerName: String?,
    val validity: String,
    val hasLeaflet: Boolean,
    val isCompact: Boolean,
    val hideNewIndicator: Boolean,
    val onClick: (View) -> Unit,
    val impressionCallback: () -> Unit
) : EpoxyModelWithHolder<OfferEpoxyModel.OfferEpoxyHolder>() {

    init {
        // Uses the offer id as the Epoxy model id, so diffing can match entries across rebuilds.
        id(id)
    }

    /**
     * Holds the entry's views, each looked up by id from the offer_list_entry layout.
     */
    class OfferEpoxyHolder : ViewBindingHolder() {
        val validityView by bindView<TextView>(R.id.offer_list_entry_validity)
        val imageCard by bindView<MaterialCardView>(R.id.offer_list_entry_image_card)
        val splashImage by bindView<FixedHeightToWidthRatioImageView>(R.id.offer_list_entry_splash_image)
        val leafletView by bindView<ComposeView>(R.id.offer_list_entry_leaflet_compose_view)
        val newOfferIndicator by bindView<View>(R.id.offer_list_entry_new_offer_indicator)
    }

    override fun getDefaultLayout() = R.layout.offer_list_entry

    /**
     * Compares the displayed fields after the superclass check. onClick and impressionCallback are
     * left out, so models that differ only in their callbacks are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as OfferEpoxyModel

        if (id != other.id) return false
        if (offerImage != other.offerImage) return false
        if (offerName != other.offerName) return false
        if (validity != other.validity) return false
        if (hasLeaflet != other.hasLeaflet) return false
        if (isCompact != other.isCompact) return false
        return hideNewIndicator == other.hideNewIndicator
    }

    /**
     * Mixes the same fields as equals, so equal models get equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + offerImage.hashCode()
        result = 31 * result + (offerName?.hashCode() ?: 0)
        result = 31 * result + validity.hashCode()
        result = 31 * result + hasLeaflet.hashCode()
        result = 31 * result + isCompact.hashCode()
        result = 31 * result + hideNewIndicator.hashCode()
        return result
    }

    override fun onVisibilityStateChanged(visibilityState: Int, holder: OfferEpoxyHolder) {
        // 0 is Epoxy's visible state
        if (visibilityState == 0) {
            // This runs on every change into that state, so an entry that scrolls out and back can
            // report more than one impression.
            impressionCallback.invoke()
        }
    }

    override fun bind(holder: OfferEpoxyHolder) {
        bindHolder(holder)
    }

    override fun createNewHolder(viewParent: ViewParent): OfferEpoxyHolder {
        return OfferEpoxyHolder()
    }

    @Suppress("LongMethod", "detekt.ComplexMethod")
    private fun bindHolder(holder: OfferEpoxyHolder) {
        holder.apply {
            // Compact entries hide validity and the indicator and always show the splash image,
            // never the leaflet.
            if (isCompact) {
                // Every branch sets visibility explicitly because a recycled holder keeps the view
                // state of an earlier offer.
                validityView.visibility = View.GONE
                newOfferIndicator.visibility = View.GONE

                bindImage(this)
            } else {
                // With a leaflet, the Compose view replaces the splash image. setContent replaces
                // any content left from an earlier bind.
                if (hasLeaflet) {
                    splashImage.visibility = View.GONE

                    leafletView.apply {
                        visibility = View.VISIBLE
                        setContent {
                            AppTheme {
                                LeafletOfferEntry(offerImage, offerName)
                            }
                        }
                    }
                } else {
                    bindImage(this)
                }

                validityView.text = validity
                validityView.visibility = View.VISIBLE
                newOfferIndicator.visibility = if (!hideNewIndicator) View.VISIBLE else View.GONE
            }

            // The click target is the image card, not the whole row.
            imageCard.setOnClickListener(onClick)

            // Compact entries span the whole row of the staggered grid
            val layoutParams = rootView.layoutParams
            // Only staggered grid layout params carry the full-span flag. Under any other layout
            // manager this step is skipped.
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = isCompact
            }
        }
    }

    @SuppressLint("CheckResult")
    fun bindImage(holder: OfferEpoxyHolder) {
        holder.leafletView.visibility = View.GONE

        holder.splashImage.run {
            visibility = View.VISIBLE

            // The target height-to-width ratio depends only on whether the entry is compact.
            val targetRatio = if (isCompact) {
                0.618
            } else {
                1.618
            }

            // The image's own ratio is used when it is below the target, and the target caps it
            // otherwise. A missing ratio falls back to the target. For example, a regular entry
            // with ratio 1.2 gets 1.2, while one with ratio 2.0 gets 1.618.
            val imageRatio = minOf(
                targetRatio,
                offerImage.ratio?.toDouble() ?: targetRatio
            )

            heightRatio = imageRatio

            // Cross-fades in over 250 ms. The same placeholder shows while loading and when the
            // load fails.
            Glide.with(holder.rootView.context)
                .load(offerImage.urlMedium)
                .transition(
                    DrawableTransitionOptions()
                        .crossFade(250)
                )
                .placeholder(R.drawable.image_not_found_placeholder)
                .error(R.drawable.image_not_found_placeholder)
                .into(this)
        }
    }
}
