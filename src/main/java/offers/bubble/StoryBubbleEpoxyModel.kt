package offers.bubble

import A4.e_2
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.ViewParent
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.card.content.CardContent
import de.belnoza.syncclient.path.ResourcePath
import drawables.CircleImageDrawable
import app.base.BaseViewHolder
import x4.d_2
import y4.f_2
import z1.a_2

/**
 * The model id is the resource path's hash, so it stays the same across rebinds. Two different
 * paths with equal hashes would share an id.
 */
class StoryBubbleEpoxyModel(offer: CardContent, onOfferClick: (ResourcePath) -> Unit) : EpoxyModelWithHolder<StoryBubbleEpoxyModel.StoryBubbleHolder>(offer.resourcePath.hashCode().toLong()) {

    val offer = offer
    val onOfferClick = onOfferClick

    override fun getDefaultLayout() = R.layout.item_story_bubble

    override fun bind(holder: StoryBubbleHolder) {

        Glide.e(holder.itemView.context)
                .b()
                .F(offer.issuer.imageUrl).let { glideRequest ->
                    glideRequest.D(object: d_2<Bitmap>(holder.imageView) {

                        override fun b() {
                            holder.imageView.setImageDrawable(null)
                        }

                        override fun d(resource: Bitmap, transition: f_2<in Bitmap>?) {
                            holder.imageView.setImageDrawable(CircleImageDrawable(2131100592, holder.itemView.context, resource))
                        }

                        // The passed drawable is not used. A 5 by 5 bitmap filled with the offer's
                        // background color is drawn in the same circle as a loaded logo.
                        override fun g(errorDrawable: Drawable?) {
                            val colorBitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888)
                            val background = offer.colorScheme.background
                            // Color.rgb expects each channel in 0..255 and always yields an opaque
                            // color.
                            colorBitmap.eraseColor(Color.rgb(background.red.toInt(), background.green.toInt(), background.blue.toInt()))
                            holder.imageView.setImageDrawable(CircleImageDrawable(2131100592, holder.itemView.context, colorBitmap))
                        }
                    }, null, glideRequest, e_2.a)
                }

        holder.cardView.apply {
            setStrokeColor(if (offer.isActive) {
                a_2.b(holder.itemView.context, 2131100576)
            } else {
                a_2.b(holder.itemView.context, 2131099829)
            })
        }

        holder.titleView.apply {
            text = offer.issuer.name

            if (offer.isActive) {
                setTextColor(a_2.b(holder.itemView.context, 2131099861))
            } else {
                setTextColor(a_2.b(holder.itemView.context, 2131099845))
            }
        }

        holder.container.apply {
            // tooltipText exists only from API 26 (O). Older devices still get the content
            // description below.
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tooltipText = offer.title
            }

            contentDescription = offer.title
            // Only the resource path is handed to the callback, not the offer.
            setOnClickListener { onOfferClick(offer.resourcePath) }
        }
    }

    /**
     * The click callback is not compared. A model with a new lambda but an equal offer counts as
     * unchanged, so Epoxy does not rebind it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as StoryBubbleEpoxyModel

        if (offer != other.offer) return false

        return true
    }

    /**
     * This stays consistent with equals: only the base state and the offer feed the hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + offer.hashCode()
        return result
    }

    override fun createNewHolder(parent: ViewParent) = StoryBubbleHolder()

    class StoryBubbleHolder : BaseViewHolder() {
        val imageView: AppCompatImageView by bind(R.id.storyBubbleImageView)
        val cardView: MaterialCardView by bind(R.id.card)
        val titleView: MaterialTextView by bind(R.id.storyBubbleTitle)
        val container: LinearLayout by bind(R.id.container)
    }
}
