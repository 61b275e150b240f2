/*
 * Shows one offer's story carousel page by page, driving a story progress toolbar from timer
 * events and turning touches into page navigation. The view model emits UI states that bind the
 * image, title, colours and action button. It also emits one-off events that set up the toolbar,
 * move the shared gallery, open details or links, or close the screen. Touches on an overlay go
 * through a gesture detector: taps left or right of centre act on the current story, a long press
 * hides the toolbar and lifting the finger shows it again. onPause stops the timer and detaches
 * the overlay listener, which only a later StartTimer event attaches again.
 */
package offer.story

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import offer.browser.openInBrowser
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import de.belnoza.belnoza.feature.offers.R
import de.belnoza.belnoza.feature.offers.databinding.SelroNiaCarouselFragmentBinding
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryViewModel
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.belnoza.feature.offers.ui.common.browser.hasCustomTabsBrowser
import de.belnoza.belnoza.feature.offers.ui.common.browser.openCustomTab
import app.injection.AppComponent
import gesture.LifecycleAwareGestureDetectorListener
import app.ui.image.TextColorRequestListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.base.MviFragment
import offer.open.OfferOpenSource
import app.pager.PageEvent
import viewbinding.viewBinding
import app.ui.util.openUrl

class SelroNiaCarouselFragment :
    MviFragment<SelroNiaCarouselEvent, SelroNiaCarouselUiState, SelroNiaCarouselViewModel>() {

    private val ui by viewBinding(SelroNiaCarouselFragmentBinding::bind)

    /**
     * Lazy because viewLifecycleOwner exists only once the view does; it is first built on the
     * first overlay touch, and that view lifecycle governs the gestures.
     */
    private val gestureListener: LifecycleAwareGestureDetectorListener by lazy {
        LifecycleAwareGestureDetectorListener(StoryGestureListener(), viewLifecycleOwner.lifecycle)
    }

    /**
     * Created on the first touch event with the activity as context, so the fragment must be
     * attached by then.
     */
    private val touchDetector: GestureDetectorCompat by lazy {
        GestureDetectorCompat(requireActivity(), gestureListener)
    }

    private val touchListener: View.OnTouchListener by lazy { StoryTouchListener() }

    /**
     * Glide request listener that recolours the title text and animates the story background from
     * colours taken from each loaded image.
     */
    private val carouselAdapter: TextColorRequestListener by lazy {
        TextColorRequestListener(
            textColorCallback = { textColor ->
                ui.title.setTextColor(textColor)
            },
            dominantColorCallback = { backgroundColor ->
                ui.storyBackground.animateBackgroundColor(backgroundColor)
            }
        )
    }

    /**
     * Being lateinit, reading it before the injection in initViews throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: SelroNiaCarouselViewModel.SelroNiaViewModelAssistedFactory

    /**
     * Scoped to the activity, so it is shared with other fragments of the same activity; here it
     * is only used to change gallery pages.
     */
    private val galleryViewModel: SelroNiaGalleryViewModel by activityViewModels()

    /**
     * Scoped to this fragment and built by a custom factory that receives the fragment itself.
     */
    public override val viewModel: SelroNiaCarouselViewModel by viewModels {
        SelroNiaViewModelFactory(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.d("SelroNiaCarouselFragment onCreateView() called for $this")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(
            R.layout.offer_story_carousel_fragment,
            container,
            false
        )
    }

    override fun onDestroyView() {
        Logger.d("SelroNiaCarouselFragment::onDestroyView for $this")
        super.onDestroyView()
    }

    override fun onPause() {
        Logger.d("SelroNiaCarouselFragment::onPauseStart for $this")
        // Stopping the timer and removing the overlay listener keeps touches from reaching the
        // timer while the fragment is paused.
        viewModel.timerStateManager.stopTimer()
        ui.touchOverlay.setOnTouchListener(null)
        ui.toolbar.startCurrentStory()
        ui.toolbar.clearStories()
        Logger.d("SelroNiaCarouselFragment::onPauseEnd for $this")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger.d("SelroNiaCarouselFragment::onResume for $this")
        val pageController = viewModel.timerStateManager
        // The timer is marked running before it is asked to resume. The overlay listener is not
        // restored here; only the next StartTimer event restores it.
        pageController.timerRunning = true
        pageController.resumeTimer()
    }

    override fun initViews() {
        // Injects this fragment's dependencies through the app component; this has to happen
        // before viewModelFactory is read.
        AppComponent.instance.inject(this)
    }

    override fun onUiAction(action: SelroNiaCarouselEvent) {
        when (action) {
            is SelroNiaCarouselEvent.StartTimer -> {
                Logger.d(
                    "SelroNiaCarouselFragment startTimer() for $this called with: numberOfPages = [" +
                        "${action.numberOfPages}], startIndex = [${action.startIndex}" + "]"
                )
                // Sets up the progress toolbar with the page count and the starting page. The
                // previous callback moves the timer back, and the other two callbacks each get a
                // new FragmentViewModelStopAction bound to this fragment.
                ui.toolbar.setStories(
                    action.numberOfPages,
                    action.startIndex,
                    FragmentViewModelStopAction(this),
                    { viewModel.timerStateManager.movePrevious() },
                    FragmentViewModelStopAction(this)
                )
                // Touches are handled only after the toolbar has its stories, which is why the
                // listener is attached here.
                ui.touchOverlay.setOnTouchListener(touchListener)
            }
            SelroNiaCarouselEvent.TimerStarted -> {
                ui.toolbar.startCurrentStory()
            }
            SelroNiaCarouselEvent.TimerResumed -> {
                ui.toolbar.resumeCurrentStory()
            }
            SelroNiaCarouselEvent.TimerPaused -> {
                galleryViewModel.nextPage()
            }
            SelroNiaCarouselEvent.TimerStopped -> {
                galleryViewModel.previousPage()
            }
            SelroNiaCarouselEvent.OfferUnavailable -> {
                // An unavailable offer closes the whole hosting activity, not just this fragment.
                requireActivity().finish()
            }
            is SelroNiaCarouselEvent.OpenOfferDetail -> {
                // Opens the detail screen at the page currently shown, tagged with the story
                // source.
                OfferDetailActivity.Launcher.start(
                    requireActivity(),
                    action.resourcePath,
                    OfferOpenSource.STORY,
                    page = action.pageIndex
                )
            }
            is SelroNiaCarouselEvent.OpenOfferUrl -> {
                val deepLinkUrl = action.deepLinkUrl
                Logger.d("SelroNiaCarouselFragment: opening deepLink $deepLinkUrl")
                // Fallback order: first openInBrowser. If that returns false, a Custom Tab is used
                // when a supporting browser exists, with openUrl as its own fallback. Otherwise
                // openUrl is called directly.
                try {
                    val uri = deepLinkUrl.toUri()
                    if (!requireContext().openInBrowser(uri)) {
                        if (requireContext().hasCustomTabsBrowser(uri)) {
                            requireActivity().openCustomTab(null, action.session, uri, { requireActivity().openUrl(uri) }, null)
                        } else {
                            requireActivity().openUrl(uri)
                        }
                    }
                } catch (e: Throwable) {
                    // Any throwable from parsing or launching is only logged, and the screen stays
                    // open.
                    Logger.e(e, "SelroNiaCarouselFragment: could not handle url: $deepLinkUrl")
                }
            }
        }
    }

    override fun onUiState(state: SelroNiaCarouselUiState) {
        // Clicking the offer in the toolbar closes the activity.
        ui.toolbar.bindOffer(state.offer, clickedOnOffer = {
            requireActivity().finish()
        })
        // Cross-fades over 500 ms. A page without an image passes a null model, and
        // carouselAdapter recolours the title and background once a bitmap arrives.
        Glide.with(this).asBitmap()
            .transition(BitmapTransitionOptions.withCrossFade(500))
            .load(state.currentOfferPage.image?.urlMedium)
            .listener(carouselAdapter)
            .into(ui.image)
        // Surrounding whitespace is trimmed; a missing title sets null text.
        ui.title.text = state.currentOfferPage.title?.trim()
        state.currentOfferPage.run {
            val activationMetadata = button
            // Pages with button metadata use its label and action. An empty label falls back to
            // the generic hint string.
            if (activationMetadata != null) {
                ui.actionButton.run {
                    text = activationMetadata.text.ifEmpty { getString(R.string.offer_gallery_offer_hint) }
                    setOnClickListener(
                        OfferActionClickListener(
                            this@SelroNiaCarouselFragment,
                            activationMetadata,
                            state.offer,
                            state.pageIndex
                        )
                    )
                }
            } else {
                // Without button metadata, the button only leads to the offer's detail view at the
                // current page.
                ui.actionButton.run {
                    text = getString(R.string.offer_goto_detail_view)
                    setOnClickListener(
                        OfferDetailClickListener(
                            this@SelroNiaCarouselFragment,
                            state.offer,
                            state.pageIndex
                        )
                    )
                }
            }
        }
        // Warms the image cache for the upcoming pages
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Runs on every new state and queues preloads for all listed URLs again. The job
            // belongs to the view lifecycle scope, so it is cancelled along with that scope.
            state.preFetchImageUrls.forEach { url ->
                Glide.with(this@SelroNiaCarouselFragment).asBitmap().load(url).preload()
            }
        }
    }

    /**
     * Turns gestures recognised on the overlay into timer and toolbar actions.
     */
    private inner class StoryGestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            // Every touch-down forwards ReachedStart to the timer listener before any tap or long
            // press is known.
            viewModel.timerStateManager.listener(PageEvent.ReachedStart)
            Logger.i("SelroNiaCarouselFragment::onDown")
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // The toolbar stays hidden until StoryTouchListener sees the finger lift or the touch
            // cancel.
            ui.toolbar.hideToolbar()
            Logger.i("SelroNiaCarouselFragment::onLongPress")
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            val displayWidth = requireActivity().resources.displayMetrics.widthPixels
            Logger.i("SelroNiaCarouselFragment::onSingleTapUp with displayWidth=$displayWidth, rawX=${event.rawX}")
            // The right half cancels the current story and the left half, including the exact
            // centre, pauses it. For example, a width of 1080 gives a threshold of 540, so rawX
            // 600 cancels and rawX 540 pauses.
            if (event.rawX > displayWidth / 2) {
                ui.toolbar.cancelCurrentStory()
            } else {
                ui.toolbar.pauseCurrentStory()
            }
            return true
        }
    }

    /**
     * Handles finger release itself, passes every overlay event to the gesture detector and
     * consumes all of them.
     */
    private inner class StoryTouchListener : View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // A null view or event is left unhandled so the touch can go elsewhere.
            if (v == null || event == null) {
                return false
            }
            when (event.actionMasked) {
                // Release or cancel restores the toolbar hidden by a long press and sends
                // Dismissed to the timer. performClick keeps click handling working for
                // accessibility.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    ui.toolbar.showToolbar()
                    viewModel.timerStateManager.listener(PageEvent.Dismissed)
                    v.performClick()
                }
            }
            // The detector still receives UP and CANCEL, so taps are recognised after the release
            // handling above.
            touchDetector.onTouchEvent(event)
            // Returning true keeps the rest of the gesture coming to this listener.
            return true
        }
    }

    companion object
}
