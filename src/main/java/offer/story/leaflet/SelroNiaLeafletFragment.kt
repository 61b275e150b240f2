/*
 * Shows one offer's leaflet pages as a timed story inside an activity-scoped gallery. renderState
 * binds the toolbar, loads the current page image (its palette tints the card) and preloads every
 * page image. The view model's timerStateManager drives paging: onResume starts it, onPause stops
 * it and clears the toolbar's stories, and a StartTimer event rebuilds the toolbar segments and
 * attaches the touch listener. Touches go through TouchListener, which restores the toolbar and
 * reports Idle on release, then forwards each event to a lazily built gesture detector that maps
 * presses and taps onto toolbar story calls.
 */
package offer.story.leaflet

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
import de.belnoza.belnoza.feature.offers.databinding.SelroNiaLeafletFragmentBinding
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryAction
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryViewModel
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.belnoza.library.core.base.FragmentViewBindingDelegate
import app.events.offeropen.OfferOpenSource
import app.offers.di.OffersComponent
import gesture.createLifecycleAwareListener
import pager.PageAction
import ui.images.BitmapPaletteListener
import ui.mvi.BaseMviFragment
import logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelroNiaLeafletFragment :
    BaseMviFragment<LeafletEvent, SelroNiaLeafletUiState>() {

    private val ui by FragmentViewBindingDelegate(this, SelroNiaLeafletFragmentBinding::bind)

    /**
     * LeafletViewModelFactory reads this when the view model is first created, so initViews must
     * have injected it before viewModel is touched.
     */
    @Inject
    lateinit var viewModelFactory: SelroNiaLeafletViewModel.Factory

    // --- REGION storyViewModel-delegate
    private val leafletViewModel by viewModels<SelroNiaLeafletViewModel> {

        // The factory gets the fragment itself so it can read the arguments and the injected
        // factory at creation time rather than now.
        LeafletViewModelFactory(this)
    }

    /**
     * Points the base class's viewModel at the lazily created leafletViewModel, so the first read
     * triggers creation.
     */
    override val viewModel: SelroNiaLeafletViewModel get() = leafletViewModel
    // --- END REGION storyViewModel-delegate

    override fun initViews() {

        // Fills viewModelFactory; any read of viewModel before this fails on the uninitialized
        // lateinit property.
        OffersComponent.instance.inject(this)
    }

    /**
     * Lazy because viewLifecycleOwner exists only once the view is created; the wrapper ties the
     * listener to the view's lifecycle.
     */
    private val gestureListenerLazy: Lazy<GestureDetector.SimpleOnGestureListener> =
        lazy { createLifecycleAwareListener(GestureListener(), viewLifecycleOwner.lifecycle) }

    /**
     * Built on the first touch from the activity context and reuses the single lifecycle-aware
     * listener.
     */
    private val gestureDetectorLazy: Lazy<GestureDetectorCompat> =
        lazy { GestureDetectorCompat(requireActivity(), gestureListenerLazy.value) }

    /**
     * One instance, reattached each time a StartTimer event arrives.
     */
    private val touchListenerLazy: Lazy<TouchListener> = lazy { TouchListener() }

    /**
     * The first callback's value is discarded through IgnoreIntCallback; the value handed to the
     * second animates the card's background color.
     */
    private val imageRequestListenerLazy: Lazy<BitmapPaletteListener> = lazy {
        BitmapPaletteListener(
            IgnoreIntCallback
        ) {
            ui.selroNiaLeafletCardView.animateBackgroundColor(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.debug("SelroNiaLeafletFragment onCreateView() called for $this")
        return inflater.inflate(R.layout.offer_story_leaflet_fragment, container, false)
    }

    override fun onDestroyView() {
        Logger.debug("SelroNiaLeafletFragment::onDestroyView for $this")
        super.onDestroyView()
    }

    override fun onPause() {
        Logger.debug("SelroNiaLeafletFragment::onPauseStart for $this")

        // The timer is stopped and the touch listener removed so no page advances or gestures fire
        // while paused; StartTimer later sets both up again.
        viewModel.timerStateManager.stopTimer()
        ui.selroNiaLeafletTouchTarget.setOnTouchListener(null)
        // reset stories of toolbar
        ui.selroNiaLeafletToolbar.startCurrentStory()
        ui.selroNiaLeafletToolbar.clearStories()

        Logger.debug("SelroNiaLeafletFragment::onPauseEnd for $this")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        Logger.debug("SelroNiaLeafletFragment::onResume for $this")

        viewModel.timerStateManager.run {
            // running is set before startTimer so the timer starts in the running state.
            running = true
            startTimer()
        }
    }

    override fun handleAction(action: LeafletEvent) {

        when (action) {
            is LeafletEvent.StartTimer -> {
                with(action) {
                    Logger.debug(
                        "SelroNiaLeafletFragment startTimer() for ${this@SelroNiaLeafletFragment} called with: " +
                            "numberOfPages = [$numberOfPages], startIndex = [$startIndex]"
                    )

                    // Two of the three toolbar callbacks advance the page and one goes back.
                    ui.selroNiaLeafletToolbar.setStories(
                        numberOfPages,
                        startIndex,
                        { viewModel.timerStateManager.nextPage() },
                        { viewModel.timerStateManager.previousPage() },
                        { viewModel.timerStateManager.nextPage() }
                    )

                    // Attached only here, so touches before the first StartTimer reach no
                    // listener.
                    ui.selroNiaLeafletTouchTarget.setOnTouchListener(touchListenerLazy.value)
                }
            }
            LeafletEvent.Pause -> {
                ui.selroNiaLeafletToolbar.startCurrentStory()
            }
            LeafletEvent.Resume -> {
                ui.selroNiaLeafletToolbar.resumeCurrentStory()
            }
            LeafletEvent.Close -> {
                galleryViewModelProvider.showNext()
            }
            LeafletEvent.Next -> {

                galleryViewModelProvider.showPrevious()
            }
            LeafletEvent.Error -> {
                // close the activity
                requireActivity().finish()
            }
            is LeafletEvent.OpenOfferDetail -> {
                val context = requireActivity()

                // The source is always STORY, whatever source the leaflet itself was opened with.
                OfferDetailActivity.launch(
                    context,
                    action.resourcePath,
                    OfferOpenSource.STORY,
                    pageIndex = action.pageIndex
                )
            }
        }
    }

    override fun renderState(state: SelroNiaLeafletUiState) {

        // Destructuring is by position, so reordering the fields of SelroNiaLeafletUiState
        // silently swaps these values.
        val (offer, pages, pageIndex, offerPage) = state

        // Clicking the offer in the toolbar asks the shared gallery to close.
        ui.selroNiaLeafletToolbar.bindOffer(offer = offer) {

            // propagate click
            galleryViewModelProvider.sendAction(SelroNiaGalleryAction.CloseAction)
        }

        // Each render reloads the page image with a 500 ms cross-fade; the listener feeds the
        // palette tint.
        Glide.with(this)
            .asBitmap()
            .transition(BitmapTransitionOptions.withCrossFade(500))
            .load(offerPage.page.imageUrl)
            .listener(imageRequestListenerLazy.value)
            .into(ui.selroNiaLeafletPageImage)

        // A new listener each render so it carries the current offer and page index.
        ui.selroNiaLeafletPageActionButton.setOnClickListener(
            OfferClickListener(
                fragment = this,
                offer = offer,
                pageIndex = pageIndex
            )
        )

        // Runs on every render, so all page URLs are requested again each time.
        preloadPageImagesToCache(pages)
    }

    private fun preloadPageImagesToCache(urls: List<String>) {
        // Tied to the view lifecycle, so preloading is cancelled when the view is destroyed; an
        // empty list does nothing.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Pre-fetch page images into the Glide cache.
            for (url in urls) {
                Glide.with(this@SelroNiaLeafletFragment)
                    .load(url)
                    .preload()
            }
        }
    }

    /** fragment properties **/

    // --- REGION gallery-view-model-delegate
    private val galleryViewModelProvider by activityViewModels<SelroNiaGalleryViewModel>()
    // --- END REGION gallery-view-model-delegate

    companion object

    /** --- INNER CLASSES **/

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Reports Ended to the timer on every press; returning true is needed for the detector to
         * deliver the later tap and long-press callbacks.
         */
        override fun onDown(e: MotionEvent): Boolean {

            viewModel.timerStateManager.listener(PageAction.Ended)

            Logger.info("SelroNiaLeafletFragment::onDown")

            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // The toolbar comes back when TouchListener sees ACTION_UP or ACTION_CANCEL.
            ui.selroNiaLeafletToolbar.hideToolbar()

            Logger.info("SelroNiaLeafletFragment::onLongPress")
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {

            // rawX is a screen coordinate, so it is split against the full display width; with
            // 1080 px, rawX 600 cancels the current story, while 540 or less pauses it, since the
            // test is strictly greater than 540.
            val displayWidth = requireActivity().resources.displayMetrics.widthPixels

            Logger.info("SelroNiaLeafletFragment::onSingleTapUp with displayWidth=$displayWidth, rawX=${e.rawX}")

            if (e.rawX > displayWidth / 2)
                // next image or story
                ui.selroNiaLeafletToolbar.cancelCurrentStory()
            else
                // previous image or story
                ui.selroNiaLeafletToolbar.pauseCurrentStory()

            return true
        }
    }

    inner class TouchListener() : View.OnTouchListener {

        /**
         * Called when a touch event is dispatched to a view. This allows listeners to
         * get a chance to respond before the target view.
         *
         * @param v The view the touch event has been dispatched to.
         * @param event The MotionEvent object containing full information about
         * the event.
         * @return True if the listener has consumed the event, false otherwise.
         */
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {

            // A null view or event is left unconsumed.
            if (v == null || event == null) return false

            when (event.actionMasked) {

                // Release or cancel ends a hold: the toolbar is shown again, the timer gets Idle,
                // and performClick keeps accessibility click handling intact.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                    ui.selroNiaLeafletToolbar.showToolbar()

                    viewModel.timerStateManager.listener(PageAction.Idle)

                    v.performClick()
                }
            }

            // Every event is forwarded after the branch above, so Idle is reported before the
            // detector handles the same ACTION_UP as a tap.
            gestureDetectorLazy.value.onTouchEvent(event)

            // Always consumes the event, so views beneath the touch target receive no touches.
            return true
        }
    }
}
