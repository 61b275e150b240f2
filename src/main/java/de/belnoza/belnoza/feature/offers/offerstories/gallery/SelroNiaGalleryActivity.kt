/*
 * Shows a list of offer stories in a horizontal pager, driven by SelroNiaGalleryViewModel. States
 * flow from the view model into onUiState, which refreshes the adapter and moves the pager; page
 * swipes flow back through goToPage. A vertical overscroll release or a CloseGalleryAction
 * finishes the activity. onStop and onStart share viewingStopped and the view model's
 * lastViewedTime so that leaving and returning report a closed event and then start a new viewing
 * period.
 */
package de.belnoza.belnoza.feature.offers.offerstories.gallery

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.base.MviActivity
import app.injection.AppComponent
import androidx.core.app.ActivityCompat
import app.ui.image.PageRotationTransformer
import de.belnoza.belnoza.R
import kotlinx.coroutines.launch
import logging.log
import logging.logVerbose
import offer.open.OfferOpenSource
import overscroll.OverscrollListener
import if_.SelroNiaGalleryAdapter
import if_.SelroNiaGalleryUiState
import if_.TriggerOfferClosedEventAction
import ui.bindings.DragDismissPagerBinding

class SelroNiaGalleryActivity : MviActivity<SelroNiaAction, SelroNiaGalleryUiState, SelroNiaGalleryViewModel>() {

    /**
     * Set in inject and read by SelroNiaViewModelFactory when the view model is first created,
     * so inject must run before viewModel is touched.
     */
    lateinit var viewModelFactory: SelroNiaGalleryViewModel.SelroNiaGalleryViewModelFactory

    /**
     * Unsynchronized lazy; it reads the first child of android.R.id.content, so it must not be
     * read before setContentView in onCreate or it throws AssertionError.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val content = ActivityCompat.requireViewById<View>(this, android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val root = content.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        DragDismissPagerBinding.bind(root)
    }

    private val pager by lazy(LazyThreadSafetyMode.NONE) {
        binding.viewPager
    }

    /**
     * Requires the KEY_OFFER_OPEN_SOURCE extra; a missing extra or a value fromValue cannot map
     * throws on first use in onCreate.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        SelroNiaGalleryAdapter(
            activity = this,
            offerOpenSource = OfferOpenSource.fromValue(intent.getStringExtra(KEY_OFFER_OPEN_SOURCE)!!)!!
        )
    }

    override val viewModel: SelroNiaGalleryViewModel by viewModels { SelroNiaViewModelFactory(this) }

    override fun inject() {
        AppComponent.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("SelroNiaGalleryActivity::onCreate")
        // Must come before any use of pager, since pager reads binding, which needs this content
        // view.
        setContentView(R.layout.activity_offer_story_gallery)

        // Black system bars with light status bar icons
        window.run {
            decorView.setBackgroundColor(Color.BLACK)
            navigationBarColor = Color.BLACK

            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.BLACK
            // The light status bar flag exists from API 23; masking with its inverse clears just
            // that bit, keeping icons light on the black bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.systemUiVisibility = decorView.systemUiVisibility and
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }

        pager.adapter = adapter
        // Overscroll is turned off on the pager's first child; the null-safe call skips this if
        // there is none.
        pager.getChildAt(0)?.run {
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        // Left/right swipe between pages
        pager.setPageTransformer(PageRotationTransformer())
        // Keeps one page on each side of the current one attached, so a neighbour is ready when a
        // swipe starts.
        pager.offscreenPageLimit = 1

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // goToPage reads lastViewedTime as the start of the page being left, so the
                // timestamp is reset only after it; swapping the two lines would report a
                // near-zero viewing period.
                viewModel.goToPage(position)
                viewModel.lastViewedTime = System.currentTimeMillis()
            }
        })

        // Up/down swipe close
        binding.root.delegate.listeners.add(object : OverscrollListener() {
            override fun onOverscroll(
                overscrollValue: Float,
                scrollingRight: Float,
                distantOverscrollX: Float,
                distantOverscrollY: Float
            ) {
                logVerbose(
                    "SelroNiaGalleryActivity onDrag $overscrollValue $scrollingRight " +
                            "$distantOverscrollX $distantOverscrollY"
                )
            }

            // Finishing here runs onStop, which reports the closed event for the page on screen.
            override fun onRelease() {
                log("SelroNiaGalleryActivity onDragDismissed")
                finish()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // A page that was showing when the gallery stopped starts a new viewing period on return.
        if (viewingStopped) {
            // Set only by onStop when it launched a closed event, so a first start keeps the time
            // set by page selection.
            viewingStopped = false
            viewModel.lastViewedTime = System.currentTimeMillis()
        }
    }

    override fun onPause() {
        log("SelroNiaGalleryActivity onPause() called")
        super.onPause()
    }

    override fun onStop() {
        log("SelroNiaGalleryActivity onStop() called")
        // If no page was selected yet, lastViewedTime is null and nothing is reported. The event
        // runs in viewModelScope, so it is not tied to this stop.
        viewModel.run {
            currentIndex.value?.let { currentPosition ->
                lastViewedTime?.let { startTimeMs ->
                    viewingStopped = true
                    viewModelScope.launch { TriggerOfferClosedEventAction(this@run, currentPosition, startTimeMs)() }
                }
            }
        }
        super.onStop()
    }

    /**
     * CloseGalleryAction is the only action handled.
     */
    override fun onUiAction(action: SelroNiaAction) {
        when (action) {
            SelroNiaAction.CloseGalleryAction -> finish()
        }
    }

    override fun onUiState(state: SelroNiaGalleryUiState) {
        adapter.run {
            // The list comparison uses equals, so the full rebind from notifyDataSetChanged
            // happens only when the content differs, not on every state.
            if (offerStories != state.orderedOfferStories) {
                offerStories = state.orderedOfferStories
                notifyDataSetChanged()
            }
        }

        if (pager.currentItem != state.currentSelroNiaIndex) {
            // pageSelected is the smoothScroll flag: the first jump, to the initially chosen
            // offer, is instant; later jumps animate.
            pager.setCurrentItem(state.currentSelroNiaIndex, pageSelected)
            if (!pageSelected) pageSelected = true
        }
    }

    /**
     * False until onUiState first moves the pager.
     */
    private var pageSelected = false

    /**
     * True between an onStop that reported a closed event and the next onStart.
     */
    private var viewingStopped = false

    /**
     * EXTRA_ORDERED_OFFER_STORIES holds sync path strings in gallery order,
     * EXTRA_OFFER_STORY_REFERENCE the opened one; both are parsed by SelroNiaViewModelFactory.
     * KEY_OFFER_OPEN_SOURCE is read by both the adapter and that factory.
     */
    companion object {
        const val KEY_OFFER_OPEN_SOURCE = "intent_key_offer_open_source"
        const val EXTRA_ORDERED_OFFER_STORIES = "intent_key_ordered_offer_stories"
        const val EXTRA_OFFER_STORY_REFERENCE = "intent_key_offer_story_selected"
    }
}
