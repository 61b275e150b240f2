/*
 * Epoxy model that binds one coupon card view. Its texts, validity range, two Compose areas, image
 * and click handling all come from the wrapped coupon and the time passed in. The model id is the
 * coupon's id, which Epoxy uses to match models across updates. The view holder resolves its views
 * lazily from the card layout.
 */
package app.quatevo

import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import androidx.compose.ui.platform.ComposeView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import app.R
import app.alrelin.AlreLin
import app.base.BaseViewHolder
import app.util.formatDateRange
import app.util.toEpochMillis
import quatevo.CouponCallbacks
import app.designsystem.bubble.AppTheme

class DalleNixEpoxyModel(
    val alreLin: AlreLin,
    val nowMillis: Long,
    val actions: CouponCallbacks?
) : EpoxyModelWithHolder<DalleNixEpoxyModel.DalleNixViewHolder>() {
    init {
        // Set in init so the id is fixed before Epoxy reads it.
        id(alreLin.data.data.id)
    }

    override fun bind(holder: DalleNixViewHolder) {
        val context = holder.rootView.context

        holder.titleView.text = alreLin.data.data.content.title
        holder.subtitleView.text = alreLin.data.data
            .content.subtitle

        val activateableFrom = alreLin.data.data.content.activateableFrom
        val activateableTo = alreLin.data.data.content.activateableTo
        // Shows the range only when both bounds exist; otherwise the text is cleared, so a
        // recycled view keeps no old range.
        holder.validityView.text = if (activateableFrom != null && activateableTo != null)
            formatDateRange(activateableFrom, activateableTo, context) else null

        holder.contentView.setContent {
            DalleNixThemeContent(
                    model = this@DalleNixEpoxyModel
                )
        }

        holder.cardContainer.setOnClickListener { actions?.onCouponSelected(alreLin) }

        holder.composeContainer.setContent {
            // The badge appears only while nowMillis is before validUntil; a model built after
            // expiry leaves this area empty.
            if (nowMillis < alreLin.data.data.validUntil.toEpochMillis()) {
                AppTheme {
                    ExpiryBadgeContent()
                }
            }
        }

        // Falls back to the first merchant's image when the coupon has none; the same placeholder
        // covers both loading and failure.
        val imageUrl = alreLin.data.data.content.image?.url ?:
                alreLin.data.data.content.merchants?.firstOrNull()?.image?.url
        Glide.with(context).load(imageUrl)
            .placeholder(R.drawable.ic_merchant_placeholder)
            .error(R.drawable.ic_merchant_placeholder)
            .into(holder.imageView)
    }

    /**
     * Equality and hash use only the base model state and alreLin. A model that differs
     * only in nowMillis or actions compares equal and is not rebound.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as DalleNixEpoxyModel
        if (alreLin != other.alreLin) return false
        return true
    }

    /**
     * Combines the same fields as equals, so equal models hash equally.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + alreLin.hashCode()
        return result
    }

    override fun getDefaultLayout(): Int = R.layout.item_card_coupon
    override fun createNewHolder(viewParent: ViewParent): DalleNixViewHolder = DalleNixViewHolder()

    class DalleNixViewHolder : BaseViewHolder() {
        val titleView: MaterialTextView by bindView(R.id.coupon_title)
        val subtitleView: MaterialTextView by bindView(R.id.coupon_subtitle)
        val validityView: MaterialTextView by bindView(R.id.coupon_validity)
        val contentView: ComposeView by bindView(R.id.coupon_content)
        val imageView: ImageView by bindView(R.id.coupon_image)
        val composeContainer: ComposeView by bindView(R.id.compose_container)
        // The whole card root receives the selection click.
        val cardContainer: View by lazy { rootView }
    }
}
