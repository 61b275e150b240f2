/*
 * Shows one online coupon page: an image with a loading placeholder and scroll parallax, a title,
 * the full text, an optional copyable code, a terms button, validity text and a Compose use
 * button. Views are filled from the activity-scoped OfferDetailViewModel, and only
 * DisplayOnlineCoupon states change them, so other states leave the last values on screen.
 * onViewCreated wires the scroll listener and state observer and starts the placeholder drawable,
 * which onDestroyView stops.
 */
package app.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import de.belnoza.belnoza.feature.offers.ui.OfferPage
import de.belnoza.belnoza.library.core.base.FragmentViewBindingDelegate
import app.offers.di.OffersComponent
import app.offers.di.ServiceLocator
import draggable.observeKeepScreenOn
import eu.OnlineCouponPageFragmentBinding
import n1.dp
import ui.mvi.BaseFragment
import o3.colorCompat
import app.ui.helpers.resolve
import logging.Logger

class OnlineCouponPageFragment : BaseFragment(), NestedScrollView.c_2 {
    companion object

    /**
     * Scoped to the hosting activity, so the same OfferDetailViewModel instance and its state are
     * shared with the activity and any other fragment that uses activityViewModels.
     */
    private val viewModel: OfferDetailViewModel by activityViewModels()
    val ui: OnlineCouponPageFragmentBinding by FragmentViewBindingDelegate(this, OnlineCouponPageFragmentBinding::bind)

    /**
     * Lazy, so it is built on first use, the start() call in onViewCreated, while requireContext()
     * is valid; that one instance is the Glide placeholder for every state update.
     */
    private val loadingDrawable by lazy {
        val context = requireContext()
        t5.d_2(context).apply {
            d(2.dp)
            a.q = 32.dp
            invalidateSelf()
            b(context.colorCompat(R.color.darkgray))
            start()
        }
    }

    private var imageUrlAndRatio: Pair<String?, Double?>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.online_coupon_page_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingDrawable.stop()
    }

    override fun initViews() {
        observeKeepScreenOn(this, (ServiceLocator.instance as OffersComponent).repository)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDrawable.start()

        ui.onlineCouponScrollView.setOnScrollChangeListener(this)

        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed; any state
        // that is not DisplayOnlineCoupon is ignored.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is OfferPage.Content.DisplayOnlineCoupon) {
                Logger.log("OnlineCouponPageFragment: Received DisplayOnlineCoupon state")
                val couponState = state.state

                val urlImage = couponState.urlImage
                val imageRatio = couponState.imageRatio
                val currentUrlAndRatio = Pair(urlImage, imageRatio)
                if (imageUrlAndRatio != currentUrlAndRatio) {
                    imageUrlAndRatio = currentUrlAndRatio
                }
                // Needs a non-null imageRatio: the !! throws when the state has no ratio, before
                // the image load starts.
                ui.displayOnlineCouponImage.heightRatio = imageUrlAndRatio!!.second!!

                Glide.with(this)
                    .load(imageUrlAndRatio!!.first)
                    .placeholder(loadingDrawable)
                    .into(ui.displayOnlineCouponImage)

                ui.displayOnlineCouponTitle.text = couponState.title
                ui.displayCouponTextFull.text = couponState.text

                ui.viewOutlineCouponCode.isVisible = couponState.showCouponCode
                ui.tvCouponCode.text = couponState.button?.browserParameters?.onlineCouponCode
                val copyButtonClicked = couponState.copyButtonClicked
                // A long press on the code view and a tap on the code text both run
                // copyButtonClicked when present and show the copied snackbar; the long press
                // returns true to consume the event.
                ui.viewCouponCode.setOnLongClickListener { _ -> copyButtonClicked?.invoke(); showCopiedToast(); true }
                ui.textCouponCode.setOnClickListener { _ -> copyButtonClicked?.invoke(); showCopiedToast() }

                val termsAndConditions = couponState.termsAndConditions
                ui.onlineIxteRenShowTermsButton.isVisible = termsAndConditions != null
                ui.onlineIxteRenShowTermsButton.setOnClickListener(OffersLinkClickListener(termsAndConditions, this))

                ui.displayCouponValidity.text = couponState.validityText

                // With no button, CouponCardContent returns early and the compose view stays
                // empty.
                val showContent = couponState.button != null
                val useButtonText = couponState.useButtonText.resolve(resources)
                val useButtonClicked = couponState.useButtonClicked
                // Each DisplayOnlineCoupon emission replaces this compose content with the latest
                // text and callbacks.
                ui.displayCouponUseButton.setContent {
                    CouponCardContent(
                        showContent = showContent,
                        couponText = useButtonText,
                        onTermsClick = { useButtonClicked(); showCopiedToast() }
                    )
                }
            }
        }
    }

    // parallax effect for the coupon image
    override fun m(v: NestedScrollView, scrollY: Int) {
        // Moves the image down by 70% of the scroll offset, so it drifts up at 30% of content
        // speed; scrollY 100 gives translationY 70.
        ui.displayOnlineCouponImage.translationY = scrollY * 0.7f
    }

    /**
     * Anchored to the scroll view; shown after a code copy and after the use button click.
     */
    private fun showCopiedToast() {
        Snackbar.make(
            ui.onlineCouponScrollView,
            getString(R.string.browser_coupon_code_copied_toast_title),
            Snackbar.LENGTH_SHORT
        ).apply {
            show()
        }
    }
}
