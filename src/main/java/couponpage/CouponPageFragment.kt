/*
 * Renders the coupon detail page from the activity-shared OfferDetailViewModel. Each DisplayCoupon
 * state fills the header image, title, subtitle, terms button, code or barcode area and a Compose
 * reveal button, and other state types are ignored. The scroll listener moves the header image for
 * a parallax effect. One lazily built spinner drawable is the image placeholder. The tracker set
 * in initViews is read by the terms button's click handler.
 */
package couponpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.base.BaseFragment
import theme.providers.ThemeProviders
import theme.providers.ThemeProvidersImpl
import app.deeplink3.ExternalIntentFactory
import display.dp
import logging.Logger
import app.ui.util.resolveText
import com.bumptech.glide.Glide
import de.belnoza.belnoza.feature.offers.R
import de.belnoza.belnoza.feature.offers.databinding.CouponPageFragmentBinding
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import fragmentbinding.viewBinding

class CouponPageFragment : BaseFragment(), NestedScrollView.OnScrollChangeListener {

    lateinit var tracker: ExternalIntentFactory

    private val viewModel: OfferDetailViewModel by activityViewModels()
    private val ui by viewBinding(CouponPageFragmentBinding::bind)
    private var lastImageRatio: Pair<String, Double>? = null
    /**
     * Built on first access with requireContext, so it must not be touched before the fragment is
     * attached.
     */
    private val loadingDrawable by lazy {
        CircularProgressDrawable(requireContext()).apply {
            strokeWidth = 2.dp.toFloat()
            centerRadius = 32.dp.toFloat()
            setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.belnoza_icon_color
                )
            )
            start()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_button_scroll, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only stops the animation; the lazy drawable itself is kept, and onViewCreated restarts
        // it for a new view.
        loadingDrawable.stop()

    }

    override fun initViews() {
        // The cast throws ClassCastException if the holder instance is not a ThemeProvidersImpl.
        tracker = (ThemeProviders.ProviderHolder.instance as ThemeProvidersImpl).externalIntentFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ui.scrollView.setOnScrollChangeListener(this)
        loadingDrawable.start()
        viewModel.state.observe(viewLifecycleOwner) { pageState ->
            if (pageState is OfferDetailState.DisplayPageItem.DisplayCoupon) {
                Logger.log("CouponPageFragment: Received DisplayCoupon state")
                val displayCoupon = pageState.page.let { displayCoupon ->
                    displayCoupon.run {
                        // Either way, lastImageRatio ends up holding the current URL and ratio.
                        if (lastImageRatio != (urlImage to imageRatio))
                            lastImageRatio = urlImage to imageRatio
                    }
                    displayCoupon
                }


                ui.run {
                    // The pair was set just above, so these !! reads do not fail.
                    imageView.heightRatio = lastImageRatio!!.second

                    // Glide loads the image with this fragment's lifecycle and shows the spinner
                    // until the image arrives.
                    Glide.with(this@CouponPageFragment)
                        .load(lastImageRatio!!.first).placeholder(loadingDrawable)
                        .into(ui.imageView)

                    titleView.text = displayCoupon.title
                    subtitleView.text = displayCoupon.text

                    ixteRenShowTermsButton.run {
                        val termsAndConditions = displayCoupon.termsAndConditions
                        // Null, empty or whitespace-only terms hide the button, so its click
                        // listener cannot be reached.
                        val termsAndConditionsAvailable =
                            !termsAndConditions.isNullOrBlank()

                        visibility = if (termsAndConditionsAvailable) View.VISIBLE else View.GONE
                        setOnClickListener { openUrl(termsAndConditions, requireContext(), tracker)}
                    }
                    innerBinding.run {
                        labelView.text = displayCoupon.validityText
                        displayCoupon.run {
                            // Without a barcode, only the plain coupon code text is shown. With
                            // one, the barcode layout is shown, and the code goes into titleView,
                            // or the raw barcodeData if the code is null or empty.
                            if (barcode == null) {
                                couponText.run {
                                    visibility = View.VISIBLE
                                    text = couponCode
                                }
                            } else {
                                revealElementsBarcodeLayout.visibility = View.VISIBLE
                                barcodeView.setBarcode(barcode)
                                if (!couponCode.isNullOrEmpty()) {
                                    titleView.text = couponCode
                                } else {
                                    titleView.text = displayCoupon.barcodeData
                                }
                            }
                        }

                        // takeIf yields GONE while not revealed and null once revealed, which
                        // falls back to VISIBLE.
                        revealElementsRevealedLayout.visibility =
                            (View.GONE.takeIf { !displayCoupon.isRevealed } ?: View.VISIBLE)

                        (displayCoupon.revealButtonText to displayCoupon.revealButtonClicked).run {
                            // The ArgedString is resolved before composition; the reveal button
                            // shows only while not revealed and calls revealButtonClicked.
                            val revealButtonText = first.resolveText(resources)
                            composeView.setContent {
                                CouponThemedContent(
                                    !displayCoupon.isRevealed,
                                    revealButtonText,
                                    second
                                )
                            }
                        }

                    }

                }

            }
        }
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Parallax: the header image moves slower than the scrolled content
        ui.imageView.translationY = scrollY * 0.7f
    }


}
