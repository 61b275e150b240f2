/*
 * Epoxy model that shows one offer as a round bubble with the issuer's logo and name. The stroke
 * and text colours depend on whether the offer is active. Glide loads the logo as a bitmap into a
 * custom target that wraps it in a CircleImageDrawable, and if loading fails a small bitmap filled
 * with the offer's primary colour takes its place. Clicking the container passes the offer's
 * resource path to the callback. The model id comes from the hash of that path, so the same offer
 * keeps the same id across rebuilds.
 */
package offers.bubble

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.ViewParent
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.card.content.CardContent
import de.belnoza.syncclient.path.ResourcePath
import drawables.CircleImageDrawable
import app.base.BaseViewHolder
import de.belnoza.belnoza.R

class StoryBubbleEpoxyModel(offer: CardContent, onOfferClick: (ResourcePath) -> Unit) : EpoxyModelWithHolder<StoryBubbleEpoxyModel.StoryBubbleHolder>(offer.resourcePath.hashCode().toLong()) {

    val offer = offer
    val onOfferClick = onOfferClick

    override fun getDefaultLayout() = R.layout.item_story_bubble

    override fun bind(holder: StoryBubbleHolder) {

        Glide.with(holder.rootView.context)
                .asBitmap()
                .load(offer.issuer.logoUrl).let { glideRequest ->
                    glideRequest.into(object: CustomViewTarget<AppCompatImageView, Bitmap>(holder.imageView) {

                        // Glide calls this when it releases the bitmap, and the view drops it so
                        // it no longer draws a released resource.
                        override fun onResourceCleared(placeholder: Drawable?) {
                            holder.imageView.setImageDrawable(null)
                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            holder.imageView.setImageDrawable(CircleImageDrawable(2131100592, holder.rootView.context, resource))
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // The bitmap only has to hold one flat colour, so its size is kept
                            // tiny.
                            val colorBitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888)
                            // Without a primary colour the method returns here and leaves the
                            // image view as it was.
                            val background = offer.colorScheme.colorPrimary ?: return
                            // The channels are converted to Int for Color.rgb, which always
                            // produces a fully opaque colour.
                            colorBitmap.eraseColor(Color.rgb(background.red.toInt(), background.green.toInt(), background.blue.toInt()))
                            holder.imageView.setImageDrawable(CircleImageDrawable(2131100592, holder.rootView.context, colorBitmap))
                        }
                    })
                }

        holder.cardView.apply {
            setStrokeColor(if (offer.isActive) {
                ContextCompat.getColor(holder.rootView.context, 2131100576)
            } else {
                ContextCompat.getColor(holder.rootView.context, 2131099829)
            })
        }

        holder.titleView.apply {
            text = offer.issuer.name

            if (offer.isActive) {
                setTextColor(ContextCompat.getColor(holder.rootView.context, 2131099861))
            } else {
                setTextColor(ContextCompat.getColor(holder.rootView.context, 2131099845))
            }
        }

        holder.container.apply {
            // tooltipText exists only from API 26 (O), so older devices get only the content
            // description below.
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tooltipText = offer.title
            }

            contentDescription = offer.title
            // The listener captures the callback held at bind time, which is why a new callback
            // has to trigger a rebind.
            setOnClickListener { onOfferClick(offer.resourcePath) }
        }
    }

    /**
     * The click callback is compared as well. A model with a new lambda counts as changed, so
     * Epoxy rebinds it and the click listener uses the current callback.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // super.equals first compares Epoxy's own model state, such as the id, and only then are
        // the offer and the callback checked.
        if (!super.equals(other)) return false

        other as StoryBubbleEpoxyModel

        if (offer != other.offer) return false
        if (onOfferClick != other.onOfferClick) return false

        return true
    }

    /**
     * This stays consistent with equals: the base state, the offer and the click callback feed the
     * hash, which is what the diffing adapter compares.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + offer.hashCode()
        result = 31 * result + onOfferClick.hashCode()
        return result
    }

    override fun createNewHolder(parent: ViewParent) = StoryBubbleHolder()

    /**
     * Holds the four views that bind fills in. Each one is looked up by its id through
     * BaseViewHolder's bind delegate.
     */
    class StoryBubbleHolder : BaseViewHolder() {
        val imageView: AppCompatImageView by bind(R.id.storyBubbleImageView)
        val cardView: MaterialCardView by bind(R.id.card)
        val titleView: MaterialTextView by bind(R.id.storyBubbleTitle)
        val container: LinearLayout by bind(R.id.container)
    }
}
