/*
 * Builds one list row for the coupon held in alreLin. bind fills three text views from the coupon
 * content and hosts two Compose views: one for the activation controls and one for an optional
 * indicator. It also sends row clicks to clickListener and loads the row image with Glide. The
 * activation controls read this model back through CouponContentWrapper, so the button shown
 * follows the state inside alreLin. The views come from the layout returned by getDefaultLayout
 * and are looked up through Holder.
 */
package app.cards.models

import android.view.ViewParent
import android.widget.ImageView
import androidx.compose.ui.platform.ComposeView
import app.asset.CouponValidityText.validityText
import app.cardetail.observers.showMarkAsUsed
import app.cards.models.NoOpAction
import app.alrelin.AlreLin
import quatevo.CouponCallbacks
import app.designsystem.bubble.AppTheme
import ui.mvi.ViewBindingHolder
import app.extensions.toEpochMillis
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.appsflyer.R as AppsflyerR
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R

/**
 * Epoxy model for one card-linked coupon row. Equality covers only alreLin and the base
 * model, so a change to expiryTime or clickListener alone does not cause a rebind.
 */
class AlreLinEpoxyModel(
    val alreLin: AlreLin,
    val expiryTime: Long,
    val clickListener: CouponCallbacks?,
) : EpoxyModelWithHolder<AlreLinEpoxyModel.Holder>() {
    init {
        // Epoxy matches models between list builds by id, so coupons with the same trackingId get
        // the same id.
        id(alreLin.value.data.trackingId)
    }

    override fun getDefaultLayout(): Int = R.layout.item_card_detail_coupons_coupon

    class Holder : ViewBindingHolder() {
        val titleOutput by bindView<MaterialTextView>(R.id.title_output)
        val subtitleOutput by bindView<MaterialTextView>(R.id.subtitle_output)
        val validUntil by bindView<MaterialTextView>(R.id.valid_until)
        val newIndicator by bindView<ComposeView>(R.id.new_indicator)
        val buttonsLayout by bindView<ComposeView>(R.id.layout_buttons)
        val image by bindView<ImageView>(AppsflyerR.id.image)

        /**
         * The first read of value caches rootView, and later binds of this holder reuse that view.
         */
        val lazyRoot = lazy { rootView }
    }

    override fun bind(holder: Holder) {
        val context = holder.rootView.context
        holder.titleOutput.text = alreLin.value.data.content?.title
        holder.subtitleOutput.text = alreLin.value.data.content?.subtitle

        val content = alreLin.value.data.content
        val activeFrom = content?.activateableFrom
        val activeTo = content?.activateableTo
        // The text is set only when both dates exist; otherwise it is set to null, so a recycled
        // holder does not keep the last row's dates.
        holder.validUntil.text = if (activeFrom != null && activeTo != null) {
            validityText(activeFrom, activeTo, context)
        } else null

        // setContent replaces the previous composition on each bind, so the controls always
        // reflect this model's current alreLin.
        holder.buttonsLayout.setContent {
            CouponContentWrapper(this@AlreLinEpoxyModel)
        }

        // A tap anywhere on the row reports the coupon; with a null clickListener the tap does
        // nothing.
        holder.lazyRoot.value.setOnClickListener {
            clickListener?.onCouponSelected(alreLin)
        }

        holder.newIndicator.setContent {
            // The indicator appears only when expiryTime is earlier than extractedDate in epoch
            // millis. For example, 1000 against 2000 shows it. A null extractedDate counts as 0,
            // so no non-negative expiryTime shows it.
            if (expiryTime < (alreLin.value.data.extractedDate?.toEpochMillis() ?: 0L)) {
                AppTheme {
                    showMarkAsUsed(
                        onMarkUsedClick = NoOpAction,
                    )
                }
            }
        }

        val userCoupon = alreLin.value.data
        // The product image is used first, then the first merchant's image. If both are null, the
        // placeholder shows because it is also set as the error image.
        val imageUrl = userCoupon.content?.productImage?.url ?: userCoupon.content?.merchants?.firstOrNull()?.image?.url
        Glide.with(context)
            .load(imageUrl)
            .placeholder(R.drawable.ic_card_linked_coupon_placeholder)
            .error(R.drawable.ic_card_linked_coupon_placeholder)
            .into(holder.image)
    }

    override fun createNewHolder(viewParent: ViewParent): Holder {
        return Holder()
    }

    /**
     * super.equals compares the base Epoxy fields, such as the id, so models holding equal coupons
     * still differ if those fields differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as AlreLinEpoxyModel
        if (alreLin != other.alreLin) return false
        return true
    }

    /**
     * Uses the same fields as equals, so models that are equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + alreLin.hashCode()
        return result
    }
}
