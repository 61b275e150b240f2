/*
 * Fills one online-coupon offer page from the detail view model shared with the host activity,
 * redrawing whenever that model's state is a DisplayOnlineCoupon page. onViewCreated hooks the
 * scroll listener and the state observer; each matching state sets texts and visibilities, loads
 * the card image through Glide with a spinning placeholder, wires the copy and terms actions and
 * rebuilds the Compose use button. Scrolling then shifts the card image for a parallax effect. The
 * placeholder drawable and the cached image pair are shared between the observer and the lifecycle
 * callbacks.
 */
package offers.ui

import androidx.compose.foundation.layout.width
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.unit.Dp
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.navigation.StoreAndTermsIntentProvider
import app.scaffold.TextButton
import app.designsystem.bubble.AppTheme
import app.ui.util.resolveText
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import databinding.OnlineCouponPageFragmentBinding
import de.belnoza.belnoza.feature.offers.R
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import display.dp
import logging.Logger
import androidx.compose.ui.Modifier
import theme.providers.ThemeProviders
import theme.providers.ThemeProvidersImpl
import fragmentbinding.viewBinding

/**
 * Fragment that displays an offer page of type online coupon.
 */
class OnlineCouponPageFragment : BaseFragment(), NestedScrollView.OnScrollChangeListener {

    /**
     * Set only in initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dependency: StoreAndTermsIntentProvider
    private val viewModel: OfferDetailViewModel by activityViewModels()
    private val ui: OnlineCouponPageFragmentBinding by viewBinding(OnlineCouponPageFragmentBinding::bind)
    /**
     * Built on first read, so it needs an attached context, because requireContext throws
     * otherwise; one drawable serves every image load.
     */
    private val loadingDrawable = lazy {
        val context = requireContext()
        CircularProgressDrawable(context).apply {
            strokeWidth = 2.dp.toFloat()
            // ring centre radius
            centerRadius = 32.dp.toFloat()
            invalidateSelf()
            setColorSchemeColors(ContextCompat.getColor(context, R.color.color_place_holder))
            start()
        }
    }
    /**
     * URL and height ratio of the last coupon image, rewritten on each coupon state.
     */
    private var imageUrlAndRatio: Pair<String, Double>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_online_coupon_page, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Halts the placeholder's animation.
        loadingDrawable.value.stop()
    }

    override fun initViews() {
        // Both casts throw ClassCastException if the holder or its factory is of another type.
        dependency = (ThemeProviders.ProviderHolder.instance as ThemeProvidersImpl).externalIntentFactory as StoreAndTermsIntentProvider
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.scrollView.setOnScrollChangeListener(this)
        viewModel.state.observe(viewLifecycleOwner) {
            // Any other state is ignored, so the views keep what they last showed.
            if (it is OfferDetailState.DisplayPageItem.DisplayOnlineCoupon) {
                Logger.log("OnlineCouponPageFragment: Received DisplayOnlineCoupon state")
                val page = it.page
                // After this block the pair always matches the current page, so the !! reads below
                // cannot hit null.
                if (imageUrlAndRatio != page.urlImage to page.imageRatio) {
                    imageUrlAndRatio = page.urlImage to page.imageRatio
                }
                ui.onlineCouponCardImage.heightRatio = imageUrlAndRatio!!.second
                Glide.with(this)
                    .load(imageUrlAndRatio!!.first)
                    .placeholder(loadingDrawable.value)
                    .into(ui.onlineCouponCardImage)

                ui.onlineCouponTitle.text = page.title
                ui.disclaimerLabel.text = page.text
                ui.viewOutlineCouponCode.visibility =
                    if (page.showCouponCode) View.VISIBLE else View.GONE
                // Shows the coupon code, or nothing when the button or its browser parameters are
                // null.
                ui.validity.text =  page.button?.browserParameters?.onlineCouponCode

                val copyButtonClicked = page.copyButtonClicked
                // A long press on copyButton and a tap on copyCode both receive the same callback,
                // which may be null.
                ui.copyButton.setOnLongClickListener(LongClickAction(this, copyButtonClicked))
                ui.copyCode.setOnClickListener(ClickAction(this, copyButtonClicked))

                // The terms button is hidden when the page has no terms value.
                ui.onlineIxteRenShowTermsButton.visibility =
                    if (page.termsAndConditions != null) View.VISIBLE else View.GONE
                ui.onlineIxteRenShowTermsButton.setOnClickListener(
                    OfferLinkClickListener(
                        page.termsAndConditions,
                        this@OnlineCouponPageFragment
                    )
                )
                ui.expirationDate.text = page.validityText

                // These values are read outside setContent, so the composable uses this state's
                // snapshot.
                val showUseButton = page.button != null
                val useButtonLabel =
                    page.useButtonText.resolveText(resources)
                val useButtonClicked = page.useButtonClicked

                // The use button is only shown when the offer has a button
                ui.offerFloatingButtonComposeView.setContent {
                    if (showUseButton) {
                        AppTheme {
                            // A click runs the page callback first, then shows the copied-code
                            // snackbar; the button is 180 dp wide.
                            TextButton(
                                text = useButtonLabel,
                                onClick = {
                                    useButtonClicked()
                                    showSnackbar()
                                },
                                modifier = Modifier.width(Dp(180f))
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Anchored to the scroll view so Snackbar finds a parent to attach to.
     */
    fun showSnackbar() {
        Snackbar.make(ui.scrollView, getString(R.string.offer_ws_code_copied), Snackbar.LENGTH_SHORT)
            .show()
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // For example, scrollY 100 moves the image down 70 px, so it trails the content by 30 px.
        ui.onlineCouponCardImage.translationY = scrollY * 0.7f
    }

    companion object
}
