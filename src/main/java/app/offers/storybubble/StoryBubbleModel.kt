/*
 * Renders one offer as a bubble: a circular issuer logo loaded through Glide, plus a card stroke
 * and name text colored by whether the offer is active. A clickable layout reports the offer's
 * resource path. bind drives all of it, and StoryBubbleImageTarget fills the image asynchronously
 * by writing into the same holder. When the logo fails to load, the target shows a solid swatch of
 * the offer's primary color instead. The model id is the offer path's hashCode widened to Long, so
 * a given offer keeps its id across list rebuilds.
 */
package app.offers.storybubble

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewParent
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.offer.model.Offer
import app.ui.logo.CircleLogoDrawable
import ui.mvi.ViewBindingHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import de.belnoza.syncclient.path.ResourcePath

class StoryBubbleModel(
    private val offer: Offer,
    private val onBubbleClick: (ResourcePath) -> Unit,
) : EpoxyModelWithHolder<StoryBubbleModel.StoryBubbleHolder>(offer.resourcePath.hashCode().toLong()) {

    override fun getDefaultLayout() = R.layout.rv_story_bubble

    /**
     * Equality covers the offer and onBubbleClick, so a new callback triggers a rebind and the
     * click listener uses the current one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        if (!super.equals(other)) return false

        other as StoryBubbleModel

        if (offer != other.offer) return false
        if (onBubbleClick != other.onBubbleClick) return false

        return true
    }

    /**
     * Mixes the same fields as equals, so models that are equal there also hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + offer.hashCode()
        result = 31 * result + onBubbleClick.hashCode()
        return result
    }

    override fun createNewHolder(parent: ViewParent) = StoryBubbleHolder()

    override fun bind(holder: StoryBubbleHolder) {
        // Glide ties the request to the image view, so a later bind of a recycled view replaces
        // this load rather than letting both finish into it.
        Glide
            .with(holder.rootView.context)
            .asBitmap()
            .load(offer.issuer.logoUrl)
            .into(StoryBubbleImageTarget(holder, this, holder.image.value as AppCompatImageView))

        val cardView = holder.card.value as MaterialCardView

        // Both branches set a color because views are recycled; skipping one would leave the
        // previous offer's stroke in place, and the same holds for the text color below.
        if (offer.isActive) {
            cardView.setStrokeColor(
                ContextCompat.getColor(
                    holder.rootView.context,
                    R.color.belnoza_line
                )
            )
        } else {
            cardView.setStrokeColor(
                ContextCompat.getColor(
                    holder.rootView.context,
                    R.color.bui_data_mono_highlighted_value_default
                )
            )
        }

        val textView = holder.text.value as MaterialTextView
        textView.text = offer.issuer.name

        if (offer.isActive) {
            textView.setTextColor(
                ContextCompat.getColor(
                    holder.rootView.context,
                    R.color.bui_text_neutral_default
                )
            )
        } else {
            textView.setTextColor(
                ContextCompat.getColor(
                    holder.rootView.context,
                    R.color.bui_text_default_default
                )
            )
        }

        val layoutView = holder.layout.value as LinearLayout

        // tooltipText exists only from API 26, so older devices get just the content description
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutView.tooltipText = offer.title
        }

        layoutView.contentDescription = offer.title
        // Rebinding replaces the listener, so a click always reports the offer last bound to this
        // view.
        layoutView.setOnClickListener { onBubbleClick(offer.resourcePath) }
    }

    class StoryBubbleHolder : ViewBindingHolder() {
        val image = bindView<View>(R.id.story_bubble_image)
        val card = bindView<View>(R.id.story_bubble_read_state)
        val text = bindView<View>(R.id.story_bubble_text)
        val layout = bindView<View>(R.id.story_bubble_layout)
    }

    /**
     * Writes into the holder's image view, which is the same story_bubble_image view passed to
     * Glide in bind. It keeps the model only to read the offer's color when loading fails.
     */
    class StoryBubbleImageTarget(
        private val holder: StoryBubbleHolder,
        private val model: StoryBubbleModel,
        view: AppCompatImageView,
    ) : CustomViewTarget<AppCompatImageView, Bitmap>(view) {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val context = holder.rootView.context
            val circleDrawable = CircleLogoDrawable(R.color.transparent, context, resource)
            (holder.image.value as AppCompatImageView).setImageDrawable(circleDrawable)
        }

        /**
         * Glide calls this when the request is cleared; dropping the drawable keeps the view from
         * drawing a bitmap Glide may reuse.
         */
        override fun onResourceCleared(placeholder: Drawable?) {
            (holder.image.value as AppCompatImageView).setImageDrawable(null)
        }

        // Without a logo, show a small bitmap filled with the offer's primary color.
        override fun onLoadFailed(errorDrawable: Drawable?) {
            // A tiny bitmap is enough because it holds one solid color, and eraseColor fills every
            // pixel.
            val bitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888)
            val color = model.offer.colorScheme.primary
            // Color.rgb makes the swatch fully opaque; toInt turns each component into the Int
            // that Color.rgb reads as 0–255.
            bitmap.eraseColor(Color.rgb(color.red.toInt(), color.green.toInt(), color.blue.toInt()))

            (holder.image.value as AppCompatImageView).setImageDrawable(
                CircleLogoDrawable(
                    R.color.transparent,
                    holder.rootView.context,
                    bitmap,
                )
            )
        }
    }
}
