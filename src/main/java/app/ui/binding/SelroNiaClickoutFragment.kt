/*
 * Shows one story page of an offer gallery: the offer header in the story toolbar, up to four
 * product cards and a page action button, while a view-model timer and the toolbar's progress bars
 * advance the story. The view model feeds renderState with UI state and handleAction with one-off
 * actions. handleAction forwards page navigation to the activity-scoped gallery view model and
 * attaches the touch listener once the stories are set. Touches on the touch target go through
 * TouchListener into a gesture detector, whose tap listener pauses, skips or rewinds the current
 * story. onPause stops the timer and detaches touches, and onResume restarts the timer.
 */
package app.ui.binding

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.AppComponentImpl
import app.contrast.ContrastTone
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.databinding.SelroNiaClickoutFragmentBinding
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryViewModel
import de.belnoza.belnoza.feature.offers.offerstories.gallery.story.clickout.ClickoutProductView
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.belnoza.library.core.base.FragmentViewBindingDelegate
import di.DaggerOffersComponent
import app.offers.di.OffersComponent
import dimens.dpToPx
import gestures.lifecycleAware
import ui.images.BitmapPlaceholderTarget
import imageloading.StoryImageLoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import ui.mvi.BaseMviFragment
import app.events.offeropen.OfferOpenSource
import presentation.Presenter
import pager.PageAction

class SelroNiaClickoutFragment :
    BaseMviFragment<ClickoutAction, SelroNiaClickoutUiState, SelroNiaClickoutViewModel>() {

    /**
     * Assigned only in initViews, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: SelroNiaClickoutViewModel.Factory
    /**
     * Assigned in initViews together with viewModelFactory; the same early-read rule applies.
     */
    lateinit var presenter: Presenter

    /**
     * Binds to the view inflated in onCreateView, so that layout must contain every id used
     * through ui.
     */
    val ui: SelroNiaClickoutFragmentBinding by FragmentViewBindingDelegate(
        this,
        SelroNiaClickoutFragmentBinding::bind
    )

    /**
     * Lazy because viewLifecycleOwner throws before the view exists; it is first read through
     * gestureDetector during a touch, when the view is present.
     */
    private val tapHandlerLazy by lazy {
        lifecycleAware(TapGestureListener(), viewLifecycleOwner.lifecycle)
    }

    /**
     * Built once per fragment instance with the activity as context, and sends every classified
     * gesture to the lifecycle-aware tap listener.
     */
    private val gestureDetector by lazy {
        GestureDetectorCompat(requireActivity(), tapHandlerLazy)
    }

    private val touchListener by lazy {
        TouchListener()
    }

    /**
     * One listener instance serves every first-product preload in renderState, so image errors and
     * page selection are handled in one place.
     */
    private val storyImageTarget by lazy {
        StoryImageLoadListener(ImageErrorCallback, PageSelectionHandler(this@SelroNiaClickoutFragment))
    }

    /**
     * Scoped to the activity, so every page fragment in the same activity shares this gallery
     * state and its next and previous navigation.
     */
    private val galleryViewModel: SelroNiaGalleryViewModel by activityViewModels()

    /**
     * Scoped to this fragment and built through ClickoutViewModelProviderFactory rather than the
     * default factory.
     */
    override val viewModel: SelroNiaClickoutViewModel by viewModels {
        ClickoutViewModelProviderFactory(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.debug("SelroNiaClickoutFragment onCreateView() called for $this")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.offer_story_clickout_fragment, container, false)
    }

    override fun onDestroyView() {
        Logger.debug("SelroNiaClickoutFragment::onDestroyView for $this")
        super.onDestroyView()
    }

    override fun onPause() {
        Logger.debug("SelroNiaClickoutFragment::onPauseStart for $this")
        // Stopping the timer and removing the touch listener leaves a paused page inert; onResume
        // restarts the timer, but touches come back only with the next StartTimer action.
        viewModel.timer.stopTimer()
        ui.selroNiaClickoutTouchTarget.setOnTouchListener(null)

        ui.selroNiaClickoutToolbar.startCurrentStory()
        // The next StartTimer action sets the stories again through setStories.
        ui.selroNiaClickoutToolbar.clearStories()

        Logger.debug("SelroNiaClickoutFragment::onPauseEnd for $this")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger.debug("SelroNiaClickoutFragment::onResume for $this")
        val timer = viewModel.timer
        // The running flag is set before startTimer is called.
        timer.isRunning = true
        timer.startTimer()
    }

    // Injects the dependencies from the offers component
    override fun initViews() {
        // Both casts throw ClassCastException if the component instances are other
        // implementations.
        val component = OffersComponent.instance as DaggerOffersComponent
        viewModelFactory = component.viewModelFactoryProvider.get()
        presenter = (component.appComponent as AppComponentImpl).presenter()
    }

    override fun handleAction(action: ClickoutAction) = when (action) {
        is ClickoutAction.StartTimer -> {
            Logger.debug("SelroNiaClickoutFragment startTimer() for $this called with: numberOfPages = [${action.numberOfPages}], startIndex = [${action.startIndex}]")
            // Passes the page count, the start index and three callbacks that all lead back to
            // this fragment.
            ui.selroNiaClickoutToolbar.setStories(
                action.numberOfPages,
                action.startIndex,
                OnStoryPause(this),
                OnStoryResume(this),
                OnStoryPauseFromScreen(this)
            )
            // The touch listener is attached only after the stories exist, so touches before the
            // first StartTimer reach no handler.
            ui.selroNiaClickoutTouchTarget.setOnTouchListener(touchListener)
        }
        ClickoutAction.StoryPaused -> {
            ui.selroNiaClickoutToolbar.startCurrentStory()
        }
        ClickoutAction.StoryFinished -> {
            val stories = ui.selroNiaClickoutToolbar.binding.progressView
            val index = stories.g
            // A negative index is skipped, and getOrNull returns null past the end of the list, so
            // neither case throws.
            if (index >= 0) {
                stories.e.getOrNull(index)?.let {
                    it.b?.b = false
                }
            }
        }
        ClickoutAction.StoryResumed -> {
            galleryViewModel.showNext()
        }
        ClickoutAction.NextStory -> {
            galleryViewModel.showPrevious()
        }
        ClickoutAction.OfferUnavailable -> {
            // Finishing the hosting activity closes every page it holds, not just this one.
            requireActivity().finish()
        }
        is ClickoutAction.OpenOfferDetail -> OfferDetailActivity.Launcher.launch(
            ctx = requireActivity(),
            resourcePath = action.resourcePath,
            openSource = OfferOpenSource.STORY
        )
    }

    override fun renderState(state: SelroNiaClickoutUiState) {
        // A new press handler is bound on each render, so it always refers to this fragment.
        ui.selroNiaClickoutToolbar.bindOffer(state.offer, ClickoutPressHandler(this))

        // Only the first product's medium image is preloaded, and only when every link in the
        // chain is non-null.
        state.products.firstOrNull()?.clickoutProduct?.image?.urlMedium?.let {
            // Preload the first product image
            Glide.with(this).asBitmap().load(it).G(storyImageTarget).I()
        }

        // The listener captures this state, so re-setting it on every render keeps the button tied
        // to the latest state.
        ui.selroNiaClickoutPageActionButton.setOnClickListener(PageActionClickListener(this, state))

        // There are four fixed slots. For example, with two products, slots three and four pair
        // with null and are hidden, and any fifth product is never shown.
        val products = listOf<ClickoutProductView>(
            ui.selroNiaClickoutClickoutProductViewOne,
            ui.selroNiaClickoutClickoutProductViewTwo,
            ui.selroNiaClickoutClickoutProductViewThree,
            ui.selroNiaClickoutClickoutProductViewFour,
        ).mapIndexed { i, p ->
            val clickoutProduct = state.products.getOrNull(i)?.clickoutProduct
            Pair(p, clickoutProduct)
        }

        products.forEach { (view, product) ->
            if (product == null) {
                view.isVisible = false
                return@forEach
            }

            // The brand is kept only when showIssuerLogo is exactly true; false or null hides the
            // logo.
            val brand = if (product.showIssuerLogo == true) product.brand else null
            // image is required. A null here throws and stops the rest of renderState.
            val image = product.image!!
            val colorScheme = product.colorScheme

            val b = view.binding
            val productImageParams = b.selroNiaClickoutProductImage.layoutParams as ConstraintLayout.LayoutParams
            // The ratio is width to height, so an image ratio of 1.5 makes the image view 1.5
            // times as tall as it is wide.
            productImageParams.dimensionRatio = "1:${image.ratio}"
            // Eight dp are converted to pixels for the corner radius, so the rounding looks the
            // same on every screen density.
            Glide.with(view)
                .asBitmap()
                .transform(RoundedCorners(dpToPx(8)))
                .load(image.urlMedium)
                .into(b.selroNiaClickoutProductImage)

            // Title, price and price container are hidden for every product on each render,
            // whatever the product holds.
            b.selroNiaClickoutProductTitle.isVisible = false
            b.selroNiaClickoutProductPrice.isVisible = false
            b.selroNiaClickoutProductPriceContainer.isVisible = false

            product.run {
                val badge = product.badge
                b.selroNiaClickoutProductBadgeTitle.apply {
                    val colorPrimary = colorScheme?.colorPrimary

                    // The badge shows only with both non-blank text and a primary colour. For
                    // example, " -20% " with a primary colour shows as "-20%".
                    if (!badge.isNullOrBlank() && colorPrimary != null) {
                        // The channels go to Color.rgb, which expects values from 0 to 255.
                        val int = Color.rgb(colorPrimary.red.toInt(), colorPrimary.green.toInt(), colorPrimary.blue.toInt())
                        // The scheme's on-primary colour is used when present; otherwise a
                        // contrasting tone is picked from the primary colour.
                        val colorOnPrimary = colorScheme?.colorOnPrimary
                        val onColor = if (colorOnPrimary != null)
                            Color.rgb(colorOnPrimary.red.toInt(), colorOnPrimary.green.toInt(), colorOnPrimary.blue.toInt())
                        else
                            ContrastTone.ToneFactory.pickOnColor(int).color

                        text = badge.trim()
                        backgroundTintList = ColorStateList.valueOf(int)
                        setTextColor(onColor)
                        isVisible = true
                    } else {
                        isVisible = false
                    }
                }

                val priceOld = product.oldPrice
                b.selroNiaClickoutProductOldPrice.apply {
                    // show old price optionally
                    if (!priceOld.isNullOrBlank()) {
                        text = priceOld.trim()
                        // The strike-through flag is OR-ed in so that the other paint flags are
                        // kept.
                        paintFlags = paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
                        isVisible = true
                    } else {
                        isVisible = false
                    }
                }

                // The logo shows only when showIssuerLogo is true. The placeholder uses the
                // primary colour, or transparent without one.
                if (brand != null) {
                    // GONE, unlike INVISIBLE, frees the logo's space in the layout when there is
                    // no brand.
                    b.selroNiaClickoutProductBrandLogo.visibility = View.VISIBLE
                    Glide.with(view)
                        .asBitmap()
                        .load(brand.logoUrl)
                        .into(
                            BitmapPlaceholderTarget(
                                b.selroNiaClickoutProductBrandLogo,
                                colorScheme?.colorPrimary?.let {
                                    Color.rgb(it.red.toInt(), it.green.toInt(), it.blue.toInt())
                                } ?: Color.TRANSPARENT,
                            )
                        )
                } else {
                    b.selroNiaClickoutProductBrandLogo.visibility = View.GONE
                }

                // A slot becomes visible only after it is bound; slots hidden earlier stay hidden
                // until a later state gives them a product.
                view.isVisible = true
            }
        }

        // Runs on the IO dispatcher in the view's lifecycle scope, so the preload is cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            state.preFetchImageUrls.renderPreloadImages(context = this@SelroNiaClickoutFragment)
        }
    }

    /**
     * Receives gestures from gestureDetector; it is created through lifecycleAware with the view
     * lifecycle.
     */
    inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            // Dispatches Idle on every finger down, before the gesture is known to be a tap or a
            // long press, and returns true.
            viewModel.timer.listener.dispatch(PageAction.Idle)
            Logger.info("SelroNiaClickoutFragment::onDown")
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            ui.selroNiaClickoutToolbar.pauseCurrentStory()
            Logger.info("SelroNiaClickoutFragment::onLongPress")
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val displayWidth = requireActivity().resources.displayMetrics.widthPixels
            Logger.info("SelroNiaClickoutFragment::onSingleTapUp with displayWidth=$displayWidth, rawX=${e.rawX}")

            // rawX is in screen coordinates and is compared against half the display width. On a
            // 1080-pixel display, a tap at 700 cancels the current story, and a tap at 540 is not
            // greater than 540, so it rewinds.
            if (e.rawX > displayWidth / 2) {
                ui.selroNiaClickoutToolbar.cancelCurrentStory()
            } else {
                ui.selroNiaClickoutToolbar.rewindCurrentStory()
            }
            return true
        }
    }

    inner class TouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (v != null && event != null) {
                val action = event.actionMasked
                // Lifting or cancelling a touch shows the toolbar and sends Ended; performClick
                // keeps the standard click handling of the view.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    ui.selroNiaClickoutToolbar.showToolbar()
                    viewModel.timer.listener.dispatch(PageAction.Ended)
                    v.performClick()
                }
                // The detector sees the event after the code above, so on ACTION_UP the toolbar
                // and timer update before onSingleTapUp runs.
                gestureDetector.onTouchEvent(event)
                // Consuming every event keeps the whole gesture stream coming to this view; false
                // is returned only when the view or the event is null.
                return true
            }
            return false
        }
    }

    companion object
}
