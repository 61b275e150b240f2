/*
 * Shows one page of an offer story. Each UI state binds the toolbar, loads the page image through
 * Glide with a palette listener, sets the title, wires the action button and prefetches upcoming
 * images. Progress is driven by viewModel.timerManager and the toolbar's story bar: they are set
 * up when a StartTimer action arrives, stopped and cleared in onPause, and restarted in onResume.
 * Touches on the touch target pass through TouchListener into a GestureDetector that pauses on
 * long press and moves between stories on taps. Moving past either end goes to the activity-scoped
 * gallery view model.
 */
package app.offers.carousel

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.databinding.SelroNiaCarouselFragmentBinding
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryViewModel
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.belnoza.feature.offers.ui.common.browser.CustomTabsLauncher
import de.belnoza.belnoza.library.core.base.FragmentViewBindingDelegate
import extensions.openUri
import gestures.bindToLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import links.openInBrowser
import logging.Logger
import ui.mvi.BaseMviFragment
import app.events.offeropen.OfferOpenSource
import app.offers.di.OffersComponent
import offersdi.OffersComponentImpl
import ui.images.BitmapPaletteListener
import pager.PageAction

/**
 * An individual offer in the story carousel
 */
class SelroNiaCarouselFragment : BaseMviFragment<SelroNiaCarouselViewModel,
    SelroNiaCarouselUiState, CarouselAction>() {

    val ui by FragmentViewBindingDelegate(
        this,
        SelroNiaCarouselFragmentBinding::bind
    )

    // listeners
    private val gestureListener by lazy { bindToLifecycle(GestureListener(), viewLifecycleOwner.lifecycle) }
    /**
     * Built on the first touch event, so the activity must be attached by then; it feeds every
     * event to gestureListener.
     */
    private val gestureDetector by lazy { GestureDetectorCompat(requireActivity(), gestureListener) }
    private val touchListener by lazy { TouchListener() }
    /**
     * Created once and reused for every image load in onViewState, so its TextColorSetter and
     * ProgressUpdater react to whichever page image finishes loading.
     */
    private val imageLoadListener by lazy {
        BitmapPaletteListener(
            TextColorSetter(this),
            ProgressUpdater(this)
        )
    }

    /**
     * Shared with the hosting activity, so showNext and showPrevious act beyond this single
     * fragment.
     */
    private val storyViewModel: SelroNiaGalleryViewModel by activityViewModels()

    override val viewModel: SelroNiaCarouselViewModel by viewModels(
        factoryProducer = { SelroNiaViewModelFactory(this) }
    )

    /**
     * Assigned only in initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var deepLinkProcessor: SelroNiaCarouselViewModel.Factory

    /**
     * @see Fragment.onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.debug("SelroNiaCarouselFragment onCreateView() called for $this")

        // Inflated without attaching to the container, which the fragment framework adds itself.
        return inflater.inflate(
            R.layout.offer_story_carousel_fragment,
            container, false
        )
    }

    override fun onDestroyView() {
        Logger.debug("SelroNiaCarouselFragment::onDestroyView for $this")

        super.onDestroyView()
    }

    override fun onPause() {
        Logger.debug("SelroNiaCarouselFragment::onPauseStart for $this")

        // stop the timer
        viewModel.timerManager.stopTimer()

        // Touches are detached while paused, so no gesture can pause or skip a story; the listener
        // is reattached only by a later StartTimer action.
        ui.selroNiaCarouselTouchTarget.setOnTouchListener(null)

        ui.selroNiaCarouselToolbar.startCurrentStory()
        // The toolbar's story bar is emptied here, and setStories in the StartTimer branch must
        // run again before progress is shown.
        ui.selroNiaCarouselToolbar.clearStories()

        Logger.debug("SelroNiaCarouselFragment::onPauseEnd for $this")

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        Logger.debug("SelroNiaCarouselFragment::onResume for $this")

        // start the timer again
        viewModel.timerManager.apply {
            // The flag is set before startTimer so that the restart sees it; the touch listener is
            // not restored here.
            paused = true
            startTimer()
        }
    }

    override fun initViews() {
        // Throws ClassCastException if the component instance is not an OffersComponentImpl or its
        // factory is of another type.
        deepLinkProcessor = (OffersComponent.instance as OffersComponentImpl)
            .carouselViewModelFactory.value as SelroNiaCarouselViewModel.Factory
    }

    /**
     * perform an UI action ***/
    override fun onUiAction(action: CarouselAction) {
        when (action) {
            is CarouselAction.StartTimer -> {
                Logger.debug(
                    "SelroNiaCarouselFragment startTimer() for $this called " +
                            "with: numberOfPages = [${action.numberOfPages}], " +
                            "startIndex = [${action.startIndex}]"
                )
                // The pause, resume and stop callbacks hold this fragment, so the toolbar reports
                // timer events back into onUiAction.
                ui.selroNiaCarouselToolbar.setStories(
                    numberOfPages = action.numberOfPages,
                    startIndex = action.startIndex,
                    timerPauseAction = TimerPauseAction(this),
                    timerResumeAction = TimerResumeAction(this),
                    timerStopAction = TimerStopAction(this)
                )

                // The touch listener is attached only after stories exist, so taps never act on an
                // empty story bar.
                ui.selroNiaCarouselTouchTarget.setOnTouchListener(touchListener)
            }
            CarouselAction.NextStoryAction -> {
                ui.selroNiaCarouselToolbar.startCurrentStory()
            }
            CarouselAction.TimerResumedAction -> {
                with(ui.selroNiaCarouselToolbar.binding.progressView) {
                    // A negative currentPos skips the lookup, and a position past the end of e
                    // gives null from getOrNull, so nothing changes in either case.
                    val currentPos = g
                    if (currentPos >= 0) {
                        e.getOrNull(currentPos)?.let {
                            it.b?.let { pausedFlag ->
                                pausedFlag.b = false
                            }
                        }
                    }
                }
            }
            CarouselAction.TimerPausedAction -> {
                // show the next story
                storyViewModel.showNext()
            }
            // Both directions are delegated to the activity-scoped view model, which decides what
            // is shown next.
            CarouselAction.PreviousStoryAction -> {
                storyViewModel.showPrevious()
            }
            CarouselAction.OfferUnavailableAction -> {
                // Finishes the whole hosting activity, closing the carousel, not just this page.
                requireActivity().finish()
            }
            is CarouselAction.OpenOfferDetail -> {
                // The page index is passed as carouselIndex, so the detail screen knows which page
                // it was opened from.
                OfferDetailActivity.Launcher.launch(
                    context = requireActivity(),
                    offerResourcePath = action.resourcePath,
                    offerSource = OfferOpenSource.STORY,
                    carouselIndex = action.pageIndex
                )
            }
            is CarouselAction.OpenOfferUrl -> {
                val customTabsOptions = action.customTabsOptions
                val deepLinkUrl = action.deepLinkUrl
                Logger.debug("SelroNiaCarouselFragment: opening deepLink $deepLinkUrl")

                // Any Throwable, including a detached fragment in requireContext or a failing
                // launch, is caught and only logged, so a bad URL never crashes the carousel.
                runCatching {
                    val uri = Uri.parse(deepLinkUrl)

                    // Tried in order: openInBrowser first, then a custom tab if a browser supports
                    // it for this uri, and only then the generic openUri.
                    if (!openInBrowser(requireContext(), uri)) {
                        if (CustomTabsLauncher.hasCustomTabsBrowser(requireContext(), uri)) {
                            CustomTabsLauncher.openCustomTab(
                                activity = requireActivity(),
                                customTabsSessionInfo = null,
                                customTabsOptions = customTabsOptions,
                                deepLinkUrl = uri,
                                uriOpener = UriOpener(
                                    fragment = this@SelroNiaCarouselFragment,
                                    deepLinkUrl = uri
                                ),
                                callback = null
                            )
                        } else {
                            openUri(requireActivity(), uri)
                        }
                    }
                }.onFailure {
                    Logger.error(it, "SelroNiaCarouselFragment: could not handle url: $deepLinkUrl")
                }
            }
        }
    }

    /**
     * Render the current UI session **/
    override fun onViewState(uiState: SelroNiaCarouselUiState) {
        // Runs for every state: the toolbar binding, image, text and button listener are all
        // replaced each time.
        val stubOffer = uiState.offer
        val page = uiState.currentOfferPage
        val pageIndex = uiState.pageIndex

        // init the toolbar
        ui.selroNiaCarouselToolbar.bindOffer(
            offer = stubOffer,
            galleryOpenAction = GalleryOpenAction(this)
        )

        // load the image as a bitmap, cross fading it in
        Glide.with(this)
            .asBitmap()
            .transition(BitmapTransitionOptions.withCrossFade(500))
            .load(page.image.url)
            .listener(imageLoadListener)
            .into(ui.selroNiaCarouselPageImage)

        // set the text and the status of the action button
        ui.selroNiaCarouselPageText.text = page.title?.trim()

        // With a button, its own text is used, or the jump-to-webshop string if the text is null,
        // and a tap goes to the webshop listener. Without a button, the see-offer label and
        // offer-detail listener are used.
        val pageAction = page.button
        if (pageAction != null) {
            ui.selroNiaCarouselPageActionButton.apply {
                text = pageAction.text ?: getString(R.string.jump_to_webshop)
                setOnClickListener(
                    JumpToWebshopClickListener(
                        fragment = this@SelroNiaCarouselFragment,
                        pageAction = pageAction,
                        stubOffer = stubOffer,
                        pageIndex = pageIndex,
                    )
                )
            }
        } else {
            ui.selroNiaCarouselPageActionButton.apply {
                setText(getString(R.string.offer_story_action_see_offer))
                setOnClickListener(
                    OpenOfferClickListener(
                        fragment = this@SelroNiaCarouselFragment,
                        stubOfferInfo = stubOffer,
                        pageIndex = pageIndex
                    )
                )
            }
        }

        // start pre-fetching about to be shown images
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Runs in the view lifecycle scope, so the prefetch is cancelled when the view is
            // destroyed.
            uiState.preFetchImageUrls.preloadPageImages(
                context = requireActivity()
            )
        }
    }

    /**
     * the gesture callback **/
    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true is needed for GestureDetector to keep delivering the rest of the gesture,
         * such as onLongPress and onSingleTapUp.
         */
        override fun onDown(e: MotionEvent): Boolean {
            viewModel.timerManager.pressed.value = PageAction.Idle
            Logger.verbose("SelroNiaCarouselFragment::onDown")
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // Long press pauses progress; lifting the finger triggers TouchListener, which shows
            // the toolbar and sets pressed to Ended.
            ui.selroNiaCarouselToolbar.pauseCurrentStory()

            Logger.verbose("SelroNiaCarouselFragment::onLongPress")
        }

        /**
         * register gesture to trigger toolbar interaction
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val displayWidth = requireActivity().resources.displayMetrics.widthPixels
            Logger.verbose("SelroNiaCarouselFragment::onSingleTapUp with displayWidth=$displayWidth, rawX=${e.rawX}")
            // rawX is in screen coordinates and is compared with half the display width using
            // integer division. For a width of 1080, a tap at rawX 700 skips forward, while 540 or
            // less goes back.
            if (e.rawX > (displayWidth / 2)) {
                // clicked right side
                ui.selroNiaCarouselToolbar.cancelCurrentStory()
            } else {
                // clicked left side
                ui.selroNiaCarouselToolbar.showPreviousStory()
            }
            return true
        }
    }

    /**
     * The touch listener **/
    inner class TouchListener : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Null view or event is left unhandled so that other handlers may still process it.
            if (v == null || event == null) return false
            when (event.actionMasked) {
                // Up and cancel both end a press, so the toolbar reappears even if the gesture is
                // interrupted.
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    ui.selroNiaCarouselToolbar.showToolbar()
                    viewModel.timerManager.pressed.value = PageAction.Ended
                    v.performClick()
                }
                else -> {
                    // no op
                }
            }
            // Every event, including up and cancel, is also forwarded to the detector. Returning
            // true consumes all of them, so the view's default touch handling never runs.
            gestureDetector.onTouchEvent(event)
            return true // this handled the event
        }
    }

    companion object
}
