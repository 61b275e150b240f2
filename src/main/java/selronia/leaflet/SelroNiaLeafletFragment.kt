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
import app.gesture.LifecycleGestureListener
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
import theme.providers.ProviderHolder
import providers.ThemeComponent
import app.pager.PageEvent
import touch.TouchGestureDetector
import viewbinding.viewBinding

internal class SelroNiaLeafletFragment :
    MviFragment<SelroNiaAction, SelroNiaLeafletUiState, SelroNiaLeafletViewModel>() {

    lateinit var viewModelFactory: SelroNiaLeafletViewModel.Factory

    private val binding: SelroNiaLeafletFragmentBinding by viewBinding(SelroNiaLeafletFragmentBinding::bind)

    /**
     * Lazy because viewLifecycleOwner can only be read once the view exists.
     */
    private val gestureListener by lazy {
        LifecycleGestureListener(viewLifecycleOwner.lifecycle, GestureListener())
    }

    private val gestureDetector by lazy {
        TouchGestureDetector(requireActivity(), gestureListener)
    }

    private val touchListener by lazy {
        TouchListener()
    }

    /**
     * Only the text tint from the loaded image is applied. The background colour result is
     * dropped.
     */
    private val imageTransformation by lazy {
        TextColorRequestListener(
            backgroundColorCallback = { /* ignore */ },
            textTintCallback = { binding.storyBackground.setTextTint(it) }
        )
    }

    /**
     * The factory reads the fragment's arguments and viewModelFactory, so inject() must run before
     * viewModel is first used.
     */
    override val viewModel by viewModels<SelroNiaLeafletViewModel> {
        FragmentViewModelFactory(this)
    }

    /**
     * Scoped to the activity, so every story page moves the same gallery.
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

        // Stops the timer and detaches touch handling before super.onPause, so no tick or tap
        // moves a page while paused.
        viewModel.storyTimer.stopTimer()
        binding.touchArea.setOnTouchListener(null)
        binding.storyToolbar.stopTimer()
        binding.storyToolbar.reset()

        Logger.d("SelroNiaLeafletFragment::onPauseEnd for $this")

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        Logger.d("SelroNiaLeafletFragment::onResume for $this")

        val storyTimer = viewModel.storyTimer
        storyTimer.isActive = true
        storyTimer.resumeTimer()
    }

    override fun inject() {
        viewModelFactory = (ProviderHolder.instance as ThemeComponent)
            .selroNiaLeafletViewModelFactoryProvider
            .instance as SelroNiaLeafletViewModel.Factory
    }

    override fun onUiAction(action: SelroNiaAction) {
        when (action) {
            is StartTimerAction -> {
                Logger.d(
                    "SelroNiaLeafletFragment startTimer() for $this called with: " +
                            "numberOfPages = [${action.numberOfPages}], " +
                            "startIndex = [${action.startIndex}]"
                )
                // Page start and finish go to the view model. The last callback takes no index and
                // moves the gallery to the next story.
                binding.storyToolbar.start(
                    action.numberOfPages,
                    action.startIndex,
                    { pageIndex -> viewModel.onPageStarted(pageIndex) },
                    { pageIndex -> viewModel.onPageFinished(pageIndex) },
                    { galleryViewModel.nextPage() },
                )
                // Touches are handled only after the timer starts. onPause removes the listener
                // again.
                binding.touchArea.setOnTouchListener(touchListener)
            }

            StopTimerAction -> {
                binding.storyToolbar.stopTimer()
            }

            ResumeStoryAction -> {
                val progressView = binding.storyToolbar.binding.storiesProgressView
                val currentIndex = progressView.g
                // A negative index is skipped. getOrNull also ignores an index past the end.
                if (currentIndex >= 0) {
                    progressView.e.getOrNull(currentIndex)?.animation?.paused = false
                }
            }

            PreviousStoryAction -> {
                galleryViewModel.previousPage()
            }

            NextStoryAction -> {
                galleryViewModel.nextPage()
            }

            CloseAction -> {
                requireActivity().finish()
            }

            is OpenOfferDetailAction -> {
                // Always opens with STORY as the source, whatever openSource this fragment was
                // created with.
                OfferDetailActivity.Launcher.start(
                    activity = requireActivity(),
                    resourcePath = action.resourcePath,
                    openSource = OfferOpenSource.STORY,
                    selroNiaPageNumber = action.pageIndex
                )
            }
        }
    }

    override fun onUiState(state: SelroNiaLeafletUiState) {
        val offer = state.offer

        binding.storyToolbar.bind(offer) { viewModel.onCloseClicked() }

        // Every state reloads the page image with a 500 ms cross-fade.
        Glide.with(this)
            .asBitmap()
            .transition(BitmapTransitionOptions.withCrossFade(500))
            .load(state.page.leafletAsset.url)
            .listener(imageTransformation)
            .into(binding.leafletImage)

        // The listener is replaced on each state, so a click uses the current page index.
        binding.openOfferButton.setOnClickListener(
            PageClickListener(
                tracker = this,
                offer = offer,
                pageIndex = state.pageIndex
            )
        )

        // Runs off the main thread and is scoped to the view lifecycle.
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
            // Each touch down sends ReachedStart. TouchListener sends Dismissed on up or cancel,
            // so the two events bracket one touch.
            viewModel.storyTimer.pageEvents.trigger(PageEvent.ReachedStart)
            Logger.v("SelroNiaLeafletFragment::onDown")
            // The gesture detector only reports later taps and long presses if onDown returns
            // true.
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // TouchListener resumes the progress when the finger lifts.
            binding.storyToolbar.pause()
            Logger.v("SelroNiaLeafletFragment::onLongPress")
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val displayWidth = requireActivity().resources.displayMetrics.widthPixels
            Logger.v("SelroNiaLeafletFragment::onSingleTapUp with displayWidth=$displayWidth, rawX=${e.rawX}")

            when {
                // rawX is in screen pixels. On a 1080 px wide display, rawX 541 skips and 540 goes
                // back, so the exact middle reverses.
                e.rawX > displayWidth / 2 -> {
                    binding.storyToolbar.skip()
                }

                else -> {
                    binding.storyToolbar.reverse()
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
                // Cancel resumes too, so a gesture the system ends does not leave the story
                // paused.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.storyToolbar.resume()
                    viewModel.storyTimer.pageEvents.trigger(PageEvent.Dismissed)

                    v.performClick()
                }
            }

            // Every event, including up, still goes to the gesture detector, so taps are
            // recognised.
            gestureDetector.detector.onTouchEvent(event)
            // Always consumed, so views underneath never get the touch.
            return true
        }
    }

    companion object
}
