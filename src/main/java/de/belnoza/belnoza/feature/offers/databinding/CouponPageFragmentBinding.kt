/*
 * Binds the coupon page and its included reveal block in two steps. The outer bind resolves the
 * view with id inner_binding and passes it to CouponRevealBinding.bind, which looks up the
 * barcode, reveal layouts and texts inside it. The page's scrollView field is the root
 * NestedScrollView itself, not a child.
 */
package de.belnoza.belnoza.feature.offers.databinding

import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import de.belnoza.belnoza.feature.offers.R
import de.belnoza.belnoza.library.common_ui.common.view.image.FixedHeightToWidthRatioImageView
import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView

/**
 * View binding for layout fragment_button_scroll (the coupon page), with the included coupon
 * reveal block as innerBinding.
 */
class CouponPageFragmentBinding(
    private val rootView: NestedScrollView,
    val imageView: FixedHeightToWidthRatioImageView,
    val innerBinding: CouponRevealBinding,
    val ixteRenShowTermsButton: View,
    val scrollView: NestedScrollView,
    val subtitleView: TextView,
    val titleView: TextView
) : ViewBinding {

    override fun getRoot(): NestedScrollView = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): CouponPageFragmentBinding {
            // Throws NullPointerException naming the resource when a child id is missing.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are positional, so their order must match the constructor. If the included
            // block lacks any of its views, the inner bind fails before this object exists.
            return CouponPageFragmentBinding(
                rootView as NestedScrollView,
                required(R.id.image_view),
                CouponRevealBinding.bind(required(R.id.inner_binding)),
                required(R.id.ixte_ren_show_terms_button),
                rootView,
                required(R.id.subtitle_view),
                required(R.id.title_view)
            )
        }
    }
}

/**
 * View binding for layout coupon_reveal (included as inner_binding).
 */
class CouponRevealBinding(
    private val rootView: View,
    val barcodeView: BarcodeView,
    val composeView: ComposeView,
    val couponText: TextView,
    val labelView: TextView,
    val revealElementsBarcodeLayout: View,
    val revealElementsRevealedLayout: View,
    val titleView: TextView
) : ViewBinding {

    /**
     * The included root keeps the plain View type, because bind takes any view.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): CouponRevealBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // titleView is bound from barcode_title_view, so the field name differs from the
            // layout id.
            return CouponRevealBinding(
                rootView,
                required(R.id.barcode_view),
                required(R.id.compose_view),
                required(R.id.coupon_text),
                required(R.id.label_view),
                required(R.id.reveal_elements_barcode_layout),
                required(R.id.reveal_elements_revealed_layout),
                required(R.id.barcode_title_view)
            )
        }
    }
}
