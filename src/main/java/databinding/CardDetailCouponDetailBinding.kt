package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.appbar.MaterialToolbar
import de.belnoza.belnoza.R

/**
 * View binding for layout card_detail_coupon_detail: toolbar, coupon image and texts, and the
 * Compose view with the coupon's buttons.
 */
class CardDetailCouponDetailBinding(
    @JvmField val root: View,
    @JvmField val composeView: ComposeView,
    @JvmField val couponDescription: TextView,
    @JvmField val couponImage: ImageView,
    @JvmField val couponSubtitle: TextView,
    @JvmField val couponTitle: TextView,
    @JvmField val couponValidity: TextView,
    @JvmField val toolbar: MaterialToolbar
) {
    companion object {
        /**
         * Binds the views of the inflated layout root; throws NullPointerException naming the
         * first required view that is missing.
         */
        @JvmStatic
        fun bind(rootView: View): CardDetailCouponDetailBinding {
            fun <T : View> find(id: Int): T = rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return CardDetailCouponDetailBinding(
                rootView,
                find(R.id.compose_view),
                find(R.id.coupon_description),
                find(R.id.coupon_image),
                find(R.id.coupon_subtitle),
                find(R.id.coupon_title),
                find(R.id.coupon_validity),
                find(R.id.toolbar)
            )
        }
    }
}
