/*
 * FeaturedOfferEpoxyModel turns a FeaturedOfferModel into a full-width Epoxy row. It takes its
 * Epoxy id from the offer bundle key. On bind it loads the placement image with Glide and wires
 * the dismiss and click callbacks, and on each change to visible it reports an impression.
 * Equality and hashing look only at the bundle and Epoxy's base state, so a new model whose
 * callbacks alone differ does not count as changed. FeaturedOfferHolder finds the image and
 * dismiss button by view id.
 */
package app.ui.cardlist

import android.view.ViewParent
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.VisibilityState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.common_ui.common.view.image.FixedHeightToWidthRatioImageView
import ui.mvi.ViewBindingHolder

class FeaturedOfferEpoxyModel(
    private val model: CardListModel.FeaturedOfferModel
) : EpoxyModelWithHolder<FeaturedOfferHolder>() {
    init {
        // The bundle key gives the row a stable id across list updates, so Epoxy can diff it
        // instead of recreating it.
        id(model.offerBundle.key)
    }

    override fun bind(holder: FeaturedOfferHolder) {
        val imageModel = model.offerBundle.placement.image
        // Caps the ratio at 0.618. An image ratio of 1.0 is shown at 0.618, while 0.5 stays 0.5.
        holder.offerImage.value.heightRatio = minOf(0.618, imageModel.ratio.toDouble())

        // The placeholder shows during loading and again if the load fails, and a successful load
        // fades in over 250 ms.
        Glide.with(holder.rootView.context)
            .load(imageModel.urlMedium)
            .transition(DrawableTransitionOptions.withCrossFade(250))
            .placeholder(R.drawable.image_not_found_placeholder)
            .error(R.drawable.image_not_found_placeholder)
            .into(holder.offerImage.value)

        holder.dismissButton.value.run {
            isVisible = model.onDismissed != null
            // The safe call means a click does nothing when there is no dismiss callback.
            setOnClickListener { model.onDismissed?.invoke() }

        }
        holder.rootView.setOnClickListener { model.onClicked(holder.rootView) }
    }
    override fun getDefaultLayout() = R.layout.card_list_featured_offer_epoxy
    /**
     * Returning the full span count makes the offer fill a whole row in a grid.
     */
    override fun getSpanSize(spanCount: Int) = spanCount

    // Counts an impression once the offer becomes visible.
    override fun onVisibilityStateChanged(visibilityState: Int, holder: FeaturedOfferHolder) {
        // Epoxy reports VISIBLE on each change to visible, and nothing here limits repeats, so
        // onImpressed may run again when the row scrolls back into view.
        if (visibilityState == VisibilityState.VISIBLE) {
            model.onImpressed()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The base equals compares Epoxy's own state, such as the id, before the offer bundle is
        // compared.
        if (!super.equals(other)) return false

        other as FeaturedOfferEpoxyModel

        // Callbacks are left out of the comparison, so a rebuilt model with new lambdas but the
        // same bundle is not treated as changed.
        if (model.offerBundle != other.model.offerBundle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Combines the same fields as equals, so equal models hash alike.
        result = 31 * result + model.offerBundle.hashCode()
        return result
    }

    override fun createNewHolder(parent: ViewParent) = FeaturedOfferHolder()
}

class FeaturedOfferHolder : ViewBindingHolder() {
    val offerImage = bindView<FixedHeightToWidthRatioImageView>(R.id.offer_image)
    val dismissButton = bindView<AppCompatImageButton>(R.id.dismiss_button)
}
