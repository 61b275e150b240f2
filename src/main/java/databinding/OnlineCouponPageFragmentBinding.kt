/*
 * Binds the online coupon page. bind takes an already inflated root, casts it to NestedScrollView
 * and resolves each child id once, in constructor order. It throws a NullPointerException that
 * names the first missing id.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.common_ui.common.view.image.FixedHeightToWidthRatioImageView

/**
 * View binding for layout fragment_online_coupon_page.
 */
class OnlineCouponPageFragmentBinding(
    private val rootView: NestedScrollView,
    val copyButton: View,
    val copyCode: View,
    val disclaimerLabel: TextView,
    val expirationDate: TextView,
    val offerFloatingButtonComposeView: ComposeView,
    val onlineCouponCardImage: FixedHeightToWidthRatioImageView,
    val onlineCouponTitle: TextView,
    val onlineIxteRenShowTermsButton: View,
    val scrollView: NestedScrollView,
    val validity: TextView,
    val viewOutlineCouponCode: View
) : ViewBinding {

    override fun getRoot(): NestedScrollView = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): OnlineCouponPageFragmentBinding {
            // Searches descendants only, so an id carried by the root itself is never found here.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // scrollView gets rootView itself, not a looked-up child, so scrollView and getRoot()
            // are the same view. copyButton, copyCode, onlineIxteRenShowTermsButton and
            // viewOutlineCouponCode are typed View, so any view class with those ids is accepted.
            return OnlineCouponPageFragmentBinding(
                rootView as NestedScrollView,
                required(R.id.copy_button),
                required(R.id.copy_code),
                required(R.id.disclaimer_label),
                required(R.id.expiration_date),
                required(R.id.offer_floating_button_compose_view),
                required(R.id.online_coupon_card_image),
                required(R.id.online_coupon_title),
                required(R.id.online_ixte_ren_show_terms_button),
                rootView,
                required(R.id.validity),
                required(R.id.view_outline_coupon_code)
            )
        }
    }
}
