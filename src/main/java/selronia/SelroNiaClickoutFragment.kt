/*
 * Shows one story page of up to four clickout products, tints its controls with the offer's
 * primary colour and drives a page timer through touch gestures. Each new UI state rebinds the
 * toolbar, button, product views and image preloads. One-off events set up the toolbar's story
 * progress and touch handling, or move the activity-wide gallery between pages. The touch listener
 * is installed only after a StartTimer event and is removed in onPause, so gestures reach the
 * timer state manager only while stories are set. onResume marks the timer as running and resumes
 * it.
 */
package selronia

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import color.TextColor
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import de.belnoza.belnoza.feature.offers.R
import de.belnoza.belnoza.feature.offers.databinding.SelroNiaClickoutFragmentBinding
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryViewModel
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import app.injection.AppComponent
import gesture.LifecycleAwareGestureDetectorListener
import app.ui.image.BitmapTargetView
import app.ui.image.TextColorRequestListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.base.MviFragment
import offer.open.OfferOpenSource
import app.pager.PageEvent
import util.DisplayUtils
import viewbinding.viewBinding
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaAction

class SelroNiaClickoutFragment : MviFragment<SelroNiaEvent, SelroNiaClickoutUiState, SelroNiaClickoutViewModel>() {

    /**
     * lateinit, so reading it before it is assigned throws.
     */
    lateinit var viewModelFactory: SelroNiaClickoutViewModel.Factory

    companion object

    val ui by viewBinding(SelroNiaClickoutFragmentBinding::bind)
    /**
     * Lazy because viewLifecycleOwner is only available once the view exists; it is first read
     * when the touch listener feeds the gesture detector.
     */
    private val gestureListener by lazy { LifecycleAwareGestureDetectorListener(GestureListener(), viewLifecycleOwner.lifecycle) }
    private val gestureDetector by lazy { GestureDetectorCompat(requireActivity(), gestureListener) }
    private val onTouchListener by lazy { TouchListener() }
    /**
     * Glide listener for the preloaded first product image: one colour callback ignores its value,
     * and the other animates this fragment's background to it.
     */
    private val imageTransformation by lazy { TextColorRequestListener(NoOpPageHandler, StoryPageSelector(this)) }
    val galleryViewModel by activityViewModels<SelroNiaGalleryViewModel>()

    /**
     * Scoped to this fragment and created on first access through a factory built from the
     * fragment itself.
     */
    public override val viewModel: SelroNiaClickoutViewModel by viewModels { SelroNiaViewModelFactory(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.v("SelroNiaClickoutFragment onCreateView() called for $this")
        return inflater.inflate(R.layout.offer_story_clickout_fragment, container, false)
    }

    override fun onDestroyView() {
        Logger.v("SelroNiaClickoutFragment::onDestroyView for $this")
        super.onDestroyView()
    }

    /**
     * The timer is stopped and the touch listener removed before the toolbar's stories are
     * cleared, so no gesture can move pages while paused; a later StartTimer event sets the
     * stories and the listener again.
     */
    override fun onPause() {
        Logger.v("SelroNiaClickoutFragment::onPauseStart for $this")
        viewModel.timerStateManager.stopTimer()
        ui.container.setOnTouchListener(null)
        ui.toolbar.startCurrentStory()
        ui.toolbar.clearStories()
        Logger.v("SelroNiaClickoutFragment::onPauseEnd for $this")
        super.onPause()
    }

    /**
     * Only the timer is resumed here; touch handling comes back when the next StartTimer event
     * arrives.
     */
    override fun onResume() {
        super.onResume()
        Logger.v("SelroNiaClickoutFragment::onResume for $this")
        viewModel.timerStateManager.apply {
            timerRunning = true
            resumeTimer()
        }
    }

    override fun initViews() {
        AppComponent.instance.inject(this)
    }

    /**
     * Runs for every emitted state and rebinds all views from scratch, so each view must get both
     * its shown and its hidden branch.
     */
    override fun onUiState(state: SelroNiaClickoutUiState) {
        // The toolbar's close button closes the gallery.
        ui.toolbar.bindOffer(state.offer) {
            galleryViewModel.sendAction(SelroNiaAction.CloseGalleryAction)
        }
        // Color.rgb builds an opaque colour, e.g. red 255, green 0, blue 0 gives 0xFFFF0000;
        // SRC_IN paints that colour over the drawable's visible pixels. A null primary colour
        // leaves any filters set by an earlier state in place.
        state.offer.colorScheme.colorPrimary?.let { rgb ->
            val it = Color.rgb(rgb.red.toInt(), rgb.green.toInt(), rgb.blue.toInt())
            ui.button.background.colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN)
            ui.selroNiaClickoutClickoutProductViewOne.binding.selroNiaClickoutProductPrice.background.colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN)
            ui.selroNiaClickoutClickoutProductViewTwo.binding.selroNiaClickoutProductPrice.background.colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN)
            ui.selroNiaClickoutClickoutProductViewThree.binding.selroNiaClickoutProductPrice.background.colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN)
            ui.selroNiaClickoutClickoutProductViewFour.binding.selroNiaClickoutProductPrice.background.colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN)
        }

        // Warms Glide's cache with the first product's image so its colours reach the listener
        // above; nothing happens with no products or no URL.
        state.products.firstOrNull()?.clickoutProduct?.image?.urlMedium?.let { url ->
            Glide.with(this)
                .asBitmap()
                .load(url)
                .listener(imageTransformation)
                .preload()
        }

        // A new listener per state, so a click acts on the latest state.
        ui.button.setOnClickListener(SelroNiaClickListener(this, state))

        // Set products
        for ((index, productView) in listOf(ui.selroNiaClickoutClickoutProductViewOne, ui.selroNiaClickoutClickoutProductViewTwo, ui.selroNiaClickoutClickoutProductViewThree, ui.selroNiaClickoutClickoutProductViewFour).withIndex()) {
            // Products map to the four views by index: extra products are ignored, and missing
            // ones hide their view, e.g. two products hide views three and four.
            val clickoutProduct = state.products.getOrNull(index)?.clickoutProduct
            when (clickoutProduct) {
                null -> productView.visibility = View.GONE
                else -> {
                    // The brand is used only when show_issuer_logo is exactly true; false or null
                    // hides the logo.
                    val issuerLogo = clickoutProduct.brand?.takeIf { clickoutProduct.show_issuer_logo == true }
                    val image = clickoutProduct.image
                    val colorScheme = clickoutProduct.color_scheme

                    (productView.binding.image.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "1:${image?.ratio}"

                    Glide.with(productView)
                        .asBitmap()
                        .transform(RoundedCorners(DisplayUtils.dpToPx(8)))
                        .load(image?.urlMedium)
                        .into(productView.binding.image)

                    // Title and price views are always hidden for these products; only image,
                    // badge, old price and logo are shown.
                    productView.binding.selroNiaClickoutProductTitle.visibility = View.GONE
                    productView.binding.selroNiaClickoutProductPrice.visibility = View.GONE
                    productView.binding.selroNiaClickoutProductPriceContainer.visibility = View.GONE

                    val badge = clickoutProduct.badge
                    val backgroundRgb = colorScheme?.colorPrimary
                    // A null or blank badge, or a missing primary color, hides the badge view. Shown text is trimmed.
                    if (!badge.isNullOrBlank() && backgroundRgb != null) {
                        val backgroundColor = Color.rgb(backgroundRgb.red.toInt(), backgroundRgb.green.toInt(), backgroundRgb.blue.toInt())
                        val foregroundRgb = colorScheme?.colorOnPrimary
                        // without an explicit text color, derive a readable one from the badge background
                        val textColor = if (foregroundRgb != null) {
                            Color.rgb(foregroundRgb.red.toInt(), foregroundRgb.green.toInt(), foregroundRgb.blue.toInt())
                        } else {
                            TextColor.TextColorFactory.fromColor(backgroundColor).color
                        }
                        productView.binding.selroNiaClickoutProductBadgeTitle.text = badge.trim()
                        productView.binding.selroNiaClickoutProductBadgeTitle.backgroundTintList = ColorStateList.valueOf(backgroundColor)
                        productView.binding.selroNiaClickoutProductBadgeTitle.setTextColor(textColor)
                        productView.binding.selroNiaClickoutProductBadgeTitle.visibility = View.VISIBLE
                    } else {
                        productView.binding.selroNiaClickoutProductBadgeTitle.visibility = View.GONE
                    }

                    val oldPrice = clickoutProduct.old_price
                    if (!oldPrice.isNullOrBlank()) {
                        val oldPriceView = productView.binding.selroNiaClickoutProductOldPrice
                        oldPriceView.text = oldPrice.trim()
                        // OR keeps the view's other paint flags while adding the strike-through.
                        oldPriceView.paintFlags = oldPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        oldPriceView.visibility = View.VISIBLE
                    } else {
                        productView.binding.selroNiaClickoutProductOldPrice.visibility = View.GONE
                    }

                    if (issuerLogo != null) {
                        productView.binding.selroNiaClickoutProductBrandLogo.visibility = View.VISIBLE
                        // The logo placeholder takes the product's primary colour, or stays
                        // transparent when there is none.
                        Glide
                            .with(productView)
                            .asBitmap()
                            .load(issuerLogo.logoUrl)
                            .into(
                                BitmapTargetView(
                                    productView.binding.selroNiaClickoutProductBrandLogo,
                                    placeholderColor = backgroundRgb?.let { Color.rgb(it.red.toInt(), it.green.toInt(), it.blue.toInt()) } ?: Color.TRANSPARENT
                                )
                            )
                    } else {
                        productView.binding.selroNiaClickoutProductBrandLogo.visibility = View.GONE
                    }
                    // Set last, so a view hidden by an earlier state shows again once it is fully
                    // bound.
                    productView.visibility = View.VISIBLE
                }
            }
        }

        // Runs on a background dispatcher in a scope cancelled when the view is destroyed; each
        // state starts a new preload.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            preloadPageImagesToCache(state.preFetchImageUrls)
        }
    }

    override fun onUiAction(action: SelroNiaEvent) {
        when (action) {
            is SelroNiaEvent.StartTimer -> {
                Logger.v(
                    "SelroNiaClickoutFragment startTimer() for $this called with: " +
                            "numberOfPages = [${action.numberOfPages}], " +
                            "startIndex = [${action.startIndex}]"
                )
                // The first and third callbacks move to the next page and the second to the
                // previous one; touch handling is installed only after the stories exist.
                ui.toolbar.setStories(
                    action.numberOfPages,
                    action.startIndex,
                    { viewModel.timerStateManager.moveNext() },
                    { viewModel.timerStateManager.movePrevious() },
                    { viewModel.timerStateManager.moveNext() }
                )
                ui.container.setOnTouchListener(onTouchListener)
            }
            SelroNiaEvent.TimerPaused -> ui.toolbar.startCurrentStory()
            // resumes the active progress bar
            SelroNiaEvent.TimerFinished -> ui.toolbar.resumeCurrentStory()
            // Page changes go to the activity-scoped gallery view model shared by the gallery's
            // pages.
            SelroNiaEvent.Back -> galleryViewModel.nextPage()
            SelroNiaEvent.TimerStopped -> galleryViewModel.previousPage()
            is SelroNiaEvent.OpenOfferDetail -> OfferDetailActivity.Launcher.start(requireActivity(), action.resourcePath, OfferOpenSource.STORY)
            // A failed load closes the whole host activity, not just this page.
            SelroNiaEvent.LoadFailed -> requireActivity().finish()
        }
    }

    /**
     * Inner so it can reach the fragment's view model and toolbar.
     */
    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            // Every touch down reports ReachedStart to the timer manager; TouchListener reports
            // Dismissed on the matching release or cancel.
            viewModel.timerStateManager.listener(PageEvent.ReachedStart)
            Logger.v("SelroNiaClickoutFragment::onDown")
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val displayWidth = requireActivity().resources.displayMetrics.widthPixels
            Logger.v("SelroNiaClickoutFragment::onSingleTapUp with displayWidth=$displayWidth, rawX=${e.rawX}")
            with(ui.toolbar) {
                when {
                    // rawX is a screen coordinate compared with half the display width, using
                    // integer division: with width 1080 the split is 540, so a tap at 700 cancels
                    // and a tap at exactly 540 pauses.
                    e.rawX > (displayWidth / 2) -> cancelCurrentStory()
                    else -> pauseCurrentStory()
                }
            }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // The toolbar stays hidden until TouchListener shows it again on release or cancel.
            ui.toolbar.hideToolbar()
            Logger.v("SelroNiaClickoutFragment::onLongPress")
        }
    }

    private inner class TouchListener : View.OnTouchListener {
        /**
         * Release and cancel are handled before the event goes to the gesture detector, so
         * Dismissed is sent before onSingleTapUp runs for the same release. Returning true keeps
         * the whole gesture on this container.
         */
        override fun onTouch(v: View?, motionEvent: MotionEvent?): Boolean {
            if (v != null && motionEvent != null) {
                when (motionEvent.actionMasked) {
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        ui.toolbar.showToolbar()
                        viewModel.timerStateManager.listener(PageEvent.Dismissed)
                        // Keeps the container's normal click handling for the release.
                        v.performClick()
                    }
                }
                gestureDetector.onTouchEvent(motionEvent)
                return true
            }
            // Without a view or an event, nothing is consumed.
            return false
        }
    }

}
