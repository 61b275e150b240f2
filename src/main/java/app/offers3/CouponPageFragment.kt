/*
 * Shows one coupon page: onViewCreated observes the activity-scoped OfferDetailViewModel and, for
 * each DisplayCoupon state, fills the image, texts, terms button, barcode or code text and the
 * Compose reveal button from that state's coupon. Views come from CouponPageBinder, which looks
 * each one up by ID under the inflated layout and nests the reveal children in a
 * RevealElementsBinding. The fragment also listens to its own scroll view and shifts the image for
 * a parallax effect. One lazily built spinning drawable is the Glide placeholder; it is started
 * when the view is created and stopped when the view is destroyed.
 */
package app.offers3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewbinding.ViewBindings
import app.offers.di.OffersComponent
import app.offers.di.ServiceLocator
import app.ui.helpers.resolve
import app.ui.pass.Injector
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.databinding.CouponPageFragmentBinding
import de.belnoza.belnoza.feature.offers.databinding.RevealElementsBinding
import de.belnoza.belnoza.feature.offers.ui.JobStateValue
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import de.belnoza.belnoza.library.common_ui.common.view.image.FixedHeightToWidthRatioImageView
import de.belnoza.belnoza.library.core.base.FragmentViewBindingDelegate
import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView
import logging.Logger
import offers2.OfferIntentFactory
import ui.mvi.BaseFragment
import util.DisplayUtils

class CouponPageFragment : BaseFragment(), NestedScrollView.c_2 {

    companion object

    /**
     * Taken from the activity, so every fragment of that activity shares this view model and its
     * state stream.
     */
    private val viewModel: OfferDetailViewModel by activityViewModels()
    /**
     * Built by CouponPageBinder.bind from the fragment's view; a missing view ID throws there.
     */
    private val ui by FragmentViewBindingDelegate(this, CouponPageBinder::bind)
    lateinit var viewModelFactory: OfferIntentFactory
    /**
     * Created on first use and kept for the fragment's lifetime, not the view's, so the same
     * drawable is reused when the view is recreated; the first use needs an attached context. The
     * 2 dp stroke and 32 dp radius are converted to pixels by DisplayUtils.
     */
    private val loadingDrawable by lazy { CircularProgressDrawable(requireContext()).apply {
        strokeWidth = DisplayUtils.dpToPx(2).toFloat()
        centerRadius = DisplayUtils.dpToPx(32).toFloat()
        setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.darkgray))
        start()
    } }
    /**
     * Last image URL and height-to-width ratio taken from a DisplayCoupon state; null until the
     * first such state arrives.
     */
    private var imageUrlAndRatio: Pair<String, Double>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the fragment manager adds the view itself.
        return inflater.inflate(R.layout.coupon_page_fragment,container,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the spinner animation; onViewCreated starts it again if a new view is created.
        loadingDrawable.stop()
    }

    override fun initViews() {
        // The cast throws ClassCastException if the holder instance is not an OffersComponent.
        val component = ServiceLocator.ServiceHolder.instance as OffersComponent
        Injector.inject(this,component.repository)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.couponScrollView.setOnScrollChangeListener(this)
        // Restarts an animation that onDestroyView of an earlier view may have stopped; on the
        // very first access the lazy block has already started it.
        loadingDrawable.start()

        // Tied to the view lifecycle so updates stop after onDestroyView; states other than
        // DisplayCoupon are ignored.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is JobStateValue.OfferPage.DisplayCoupon) {
                Logger.log("CouponPageFragment: Received DisplayCoupon state")
                val coupon = state.coupon

                val urlAndRatio = coupon.urlImage to coupon.imageRatio
                if (imageUrlAndRatio != urlAndRatio) {
                    imageUrlAndRatio = urlAndRatio
                }
                // The non-null assertions here and below hold because the field was just set from
                // this state.
                ui.displayCouponImage.setHeightRatio(imageUrlAndRatio!!.second)
                // Glide.with(this) ties the request to this fragment's lifecycle; the spinning
                // drawable shows until the image loads.
                Glide.with(this)
                    .load(imageUrlAndRatio!!.first)
                    .placeholder(loadingDrawable)
                    .into(ui.displayCouponImage)

                ui.displayCouponSubtitle.text = coupon.title
                ui.displayCouponTextFull.text = coupon.text

                // Display terms and conditions button
                val termsVisibility = coupon.termsAndConditions.let { !it.isNullOrBlank() }
                // True only for non-null, non-blank terms, so terms of "  " hide the button; the
                // listener below is attached either way.
                ui.ixteRenShowTermsButton.isVisible = termsVisibility
                val listener = OffersClickListener(0, coupon.termsAndConditions, this)
                ui.ixteRenShowTermsButton.setOnClickListener(listener)

                // Set common elements
                ui.revealElements.validity.text = coupon.validityText

                // Set barcode data elements
                coupon.barcode?.let {
                    // With a barcode, the barcode block is shown and its caption prefers the
                    // coupon code: couponCode "SAVE10" shows SAVE10, while null or "" falls back
                    // to barcodeData.
                    ui.revealElements.revealElementsBarcodeLayout.isVisible = true
                    ui.revealElements.barcodeView.setBarcode(it)
                    val couponCode = coupon.couponCode
                    when {
                        !couponCode.isNullOrEmpty() -> ui.revealElements.barcodeText.text = couponCode
                        else -> ui.revealElements.barcodeText.text = coupon.barcodeData
                    }
                } ?: run  {
                    // Without a barcode, only the plain coupon code text is made visible.
                    ui.revealElements.couponText.isVisible = true
                    ui.revealElements.couponText.text = coupon.couponCode
                }

                // Set revealed/hidden state
                ui.revealElements.revealElementsRevealedLayout.isVisible = coupon.isRevealed
                // Resolved against resources here, outside the Compose content, and captured by
                // the lambda below.
                val buttonText = coupon.revealButtonText.resolve(resources)
                // setContent replaces the composition on each state, so the button follows the
                // latest isRevealed and click handler; it shows only while the coupon is not
                // revealed, the opposite of the revealed layout above.
                ui.revealElements.revealButton.setContent {
                    RevealSection(isVisible = !coupon.isRevealed, text = buttonText, onClick = coupon.revealButtonClicked)
                }
            }
        }
    }

    /**
     * Scrolling 100 px sets translationY to 70 px, so on screen the image moves up only 30 px
     * while the content moves 100.
     */
    override fun m(v: NestedScrollView, scrollY: Int) {
        // move the image at 70% of scroll speed to create a paralax effect
        ui.displayCouponImage.translationY = scrollY * 0.7f
    }

    private object CouponPageBinder {
        fun bind(rootView: View): CouponPageFragmentBinding {
            // Each lookup throws NullPointerException naming the resource when its ID is absent
            // under the searched view, so a layout change fails at bind time rather than at first
            // use.
            val ixteRenShowTermsButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.coupon_offer_show_terms_button) ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.coupon_offer_show_terms_button)}")
            val couponScrollView = ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.coupon_scroll_view) ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.coupon_scroll_view)}")
            val displayCouponImage = ViewBindings.findChildViewById<FixedHeightToWidthRatioImageView>(rootView, R.id.display_coupon_image) ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.display_coupon_image)}")
            val displayCouponImageProgress = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.display_coupon_image_progress) ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.display_coupon_image_progress)}")
            val displayCouponSubtitle = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.display_coupon_subtitle) ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.display_coupon_subtitle)}")
            val displayCouponTextFull = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.display_coupon_text_full) ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.display_coupon_text_full)}")
            // The reveal children below are searched inside this container, not the whole root.
            val revealElements = ViewBindings.findChildViewById<View>(rootView, R.id.reveal_elements_layout) ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.reveal_elements_layout)}")
            val barcodeText = ViewBindings.findChildViewById<MaterialTextView>(revealElements, R.id.barcode_text) ?: throw NullPointerException("Missing required view with ID: ${revealElements.getResources().getResourceName(R.id.barcode_text)}")
            val barcodeView = ViewBindings.findChildViewById<BarcodeView>(revealElements, R.id.barcode_view) ?: throw NullPointerException("Missing required view with ID: ${revealElements.getResources().getResourceName(R.id.barcode_view)}")
            val couponText = ViewBindings.findChildViewById<MaterialTextView>(revealElements, R.id.coupon_text) ?: throw NullPointerException("Missing required view with ID: ${revealElements.getResources().getResourceName(R.id.coupon_text)}")
            val revealButton = ViewBindings.findChildViewById<ComposeView>(revealElements, R.id.display_coupon_reveal_button) ?: throw NullPointerException("Missing required view with ID: ${revealElements.getResources().getResourceName(R.id.display_coupon_reveal_button)}")
            val validity = ViewBindings.findChildViewById<MaterialTextView>(revealElements, R.id.display_coupon_validity) ?: throw NullPointerException("Missing required view with ID: ${revealElements.getResources().getResourceName(R.id.display_coupon_validity)}")
            val barcodeLayout = ViewBindings.findChildViewById<LinearLayout>(revealElements, R.id.reveal_elements_barcode_layout) ?: throw NullPointerException("Missing required view with ID: ${revealElements.getResources().getResourceName(R.id.reveal_elements_barcode_layout)}")
            val revealedLayout = ViewBindings.findChildViewById<LinearLayout>(revealElements, R.id.reveal_elements_revealed_layout) ?: throw NullPointerException("Missing required view with ID: ${revealElements.getResources().getResourceName(R.id.reveal_elements_revealed_layout)}")
            // The roots are only type-checked, the bindings do not keep them
            revealElements as LinearLayout
            rootView as CoordinatorLayout
            // Arguments are positional, so they follow the constructors' parameter order.
            return CouponPageFragmentBinding(
                ixteRenShowTermsButton,
                couponScrollView,
                displayCouponImage,
                displayCouponSubtitle,
                displayCouponTextFull,
                RevealElementsBinding(
                    barcodeText,
                    barcodeView,
                    couponText,
                    revealButton,
                    validity,
                    barcodeLayout,
                    revealedLayout
                )
            )
        }
    }
}
