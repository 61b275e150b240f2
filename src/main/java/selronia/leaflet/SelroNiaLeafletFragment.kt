/*
 * Shows one leaflet offer as a story page, drawing each view model state and carrying out the
 * actions the view model emits. Touches on the touch area go through TouchListener to a
 * GestureDetector and its GestureListener. These drive the toolbar's progress and send page events
 * to the view model's story timer. Touch handling is installed only when a StartTimerAction
 * arrives and is removed in onPause, where the timer stops and the toolbar's stories are cleared;
 * onResume restarts the timer.
 */
package selronia.leaflet

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.MviFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import de.belnoza.belnoza.feature.offers.R
import de.belnoza.belnoza.feature.offers.databinding.SelroNiaLeafletFragmentBinding
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryViewModel
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import androidx.core.view.GestureDetectorCompat
import app.injection.AppComponent
import gesture.LifecycleAwareGestureDetectorListener
import app.ui.image.TextColorRequestListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import selronia.leaflet.SelroNiaAction.CloseAction
import selronia.leaflet.SelroNiaAction.NextStoryAction
import selronia.leaflet.SelroNiaAction.OpenOfferDetailAction
import selronia.leaflet.SelroNiaAction.PreviousStoryAction
import selronia.leaflet.SelroNiaAction.ResumeStoryAction
import selronia.leaflet.SelroNiaAction.StartTimerAction
import selronia.leaflet.SelroNiaAction.StopTimerAction
import logging.Logger
import offer.open.OfferOpenSource
import app.pager.PageEvent
import viewbinding.viewBinding

class SelroNiaLeafletFragment :
    MviFragment<SelroNiaAction, SelroNiaLeafletUiState, SelroNiaLeafletViewModel>() {

    /**
     * Set by the AppComponent injection in initViews; FragmentViewModelFactory reads it, so the
     * view model must not be created before that runs.
     */
    lateinit var viewModelFactory: SelroNiaLeafletViewModel.Factory

    private val binding: SelroNiaLeafletFragmentBinding by viewBinding(SelroNiaLeafletFragmentBinding::bind)

    /**
     * Built on first use with the view lifecycle, so the first touch must come while the fragment
     * has a view.
     */
    private val gestureListener by lazy {
        LifecycleAwareGestureDetectorListener(GestureListener(), viewLifecycleOwner.lifecycle)
    }

    private val gestureDetector by lazy {
        GestureDetectorCompat(requireActivity(), gestureListener)
    }

    private val touchListener by lazy {
        TouchListener()
    }

    /**
     * Only the story background takes a colour from the loaded image; the text colour result is
     * dropped.
     */
    private val imageTransformation by lazy {
        TextColorRequestListener(
            textColorCallback = { /* ignore */ },
            dominantColorCallback = { binding.storyBackground.animateBackgroundColor(it) }
        )
    }

    public override val viewModel by viewModels<SelroNiaLeafletViewModel> {
        FragmentViewModelFactory(this)
    }

    /**
     * Scoped to the activity, so story navigation is handed to a view model shared beyond this
     * fragment.
     */
    private val galleryViewModel: SelroNiaGalleryViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Logger.d("SelroNiaLeafletFragment onCreateView() called for $this")
        return inflater.inflate(
            R.layout.offer_story_leaflet_fragment,
            container,
            false
        )
    }

    override fun onDestroyView() {
        Logger.d("SelroNiaLeafletFragment::onDestroyView for $this")
        super.onDestroyView()
    }

    override fun onPause() {
        Logger.d("SelroNiaLeafletFragment::onPauseStart for $this")

        // Stops the timer first, then detaches the touch listener before the toolbar is reset, so
        // no touch reaches the toolbar while its stories are cleared.
        viewModel.storyTimer.stopTimer()
        binding.touchArea.setOnTouchListener(null)
        binding.storyToolbar.startCurrentStory()
        binding.storyToolbar.clearStories()

        Logger.d("SelroNiaLeafletFragment::onPauseEnd for $this")

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        Logger.d("SelroNiaLeafletFragment::onResume for $this")

        val storyTimer = viewModel.storyTimer
        storyTimer.timerRunning = true
        storyTimer.resumeTimer()
    }

    override fun initViews() {
        AppComponent.instance.inject(this)
    }

    override fun onUiAction(action: SelroNiaAction) {
        when (action) {
            is StartTimerAction -> {
                Logger.d(
                    "SelroNiaLeafletFragment startTimer() for $this called with: " +
                            "numberOfPages = [${action.numberOfPages}], " +
                            "startIndex = [${action.startIndex}]"
                )
                // The first and third callbacks both move the timer forward and the second moves
                // it back; the touch listener is attached only after the stories are set.
                binding.storyToolbar.setStories(
                    action.numberOfPages,
                    action.startIndex,
                    { viewModel.storyTimer.moveNext() },
                    { viewModel.storyTimer.movePrevious() },
                    { viewModel.storyTimer.moveNext() },
                )
                binding.touchArea.setOnTouchListener(touchListener)
            }

            StopTimerAction -> {
                // The same toolbar call that onPause makes before clearing the stories.
                binding.storyToolbar.startCurrentStory()
            }

            ResumeStoryAction -> {
                // resumes the current progress bar
                binding.storyToolbar.resumeCurrentStory()
            }

            PreviousStoryAction -> {
                galleryViewModel.previousPage()
            }

            NextStoryAction -> {
                galleryViewModel.nextPage()
            }

            CloseAction -> {
                // Finishes the whole activity, not only this fragment.
                requireActivity().finish()
            }

            is OpenOfferDetailAction -> {
                // The source is always STORY, whatever open source this fragment was given in its
                // arguments.
                OfferDetailActivity.Launcher.start(
                    fromActivity = requireActivity(),
                    offerIdentity = action.resourcePath,
                    source = OfferOpenSource.STORY,
                    page = action.pageIndex
                )
            }
        }
    }

    /**
     * Runs for every state, so the toolbar is rebound, the image reloaded and the click listener
     * replaced each time.
     */
    override fun onUiState(state: SelroNiaLeafletUiState) {
        val offer = state.offer

        binding.storyToolbar.bindOffer(offer) { viewModel.sendAction(CloseAction) }

        // The listener passes the dominant colour of the loaded bitmap to the story background.
        Glide.with(this)
            .asBitmap()
            .transition(BitmapTransitionOptions.withCrossFade(500))
            .load(state.currentOfferPage.image?.urlMedium)
            .listener(imageTransformation)
            .into(binding.leafletImage)

        // A new listener per state keeps the tracked page index current.
        binding.openOfferButton.setOnClickListener(
            PageClickListener(
                tracker = this,
                offer = offer,
                pageIndex = state.pageIndex
            )
        )

        // Runs in the view lifecycle scope, so preloading is cancelled with the view; each URL is
        // only put into Glide's cache, not shown.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            state.preFetchImageUrls.forEach { imageUrl ->
                Glide.with(this@SelroNiaLeafletFragment)
                    .load(imageUrl)
                    .preload()
            }
        }
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Every touch down tells the timer ReachedStart, and the later up or cancel in
            // TouchListener sends Dismissed.
            viewModel.storyTimer.listener(PageEvent.ReachedStart)
            Logger.v("SelroNiaLeafletFragment::onDown")
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // TouchListener shows the toolbar again when the finger lifts.
            binding.storyToolbar.hideToolbar()
            Logger.v("SelroNiaLeafletFragment::onLongPress")
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val displayWidth = requireActivity().resources.displayMetrics.widthPixels
            Logger.v("SelroNiaLeafletFragment::onSingleTapUp with displayWidth=$displayWidth, rawX=${e.rawX}")

            // The screen splits at integer width / 2 using the raw screen x: on a 1080 px display
            // a tap at rawX 600 calls cancelCurrentStory, and one at 540 or less calls
            // pauseCurrentStory.
            when {
                e.rawX > displayWidth / 2 -> {
                    binding.storyToolbar.cancelCurrentStory()
                }

                else -> {
                    binding.storyToolbar.pauseCurrentStory()
                }
            }
            return true
        }
    }

    inner class TouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (v == null || event == null) return false

            val action = event.actionMasked
            when (action) {
                // Up and cancel are handled before the detector sees the event, so the timer gets
                // Dismissed before onSingleTapUp runs for the same lift.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.storyToolbar.showToolbar()
                    viewModel.storyTimer.listener(PageEvent.Dismissed)

                    v.performClick()
                }
            }

            // Every event, down and moves included, reaches the detector, and returning true
            // consumes it so the touch area's own handling does not run.
            gestureDetector.onTouchEvent(event)
            return true
        }
    }

    companion object
}
