/*
 * Shows one leaflet page as a zoomable image with pulsing hotspot markers. It reads its page
 * number from its arguments and observes the shared offer detail state. For a leaflet state, it
 * loads the page image with Glide, and the load listener then builds and positions the hotspot
 * views. A single pulse animator runs from onStart to onStop and scales the hotspots. Time on
 * screen is measured from the first state showing this page as selected until onPause, which
 * reports it through the page leave callback.
 */
package app.offers.leaflet

import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.github.chrisbanes.photoview.PhotoView
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.databinding.LeafletPageFragmentBinding
import de.belnoza.belnoza.feature.offers.ui.OfferDetailAction
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import de.belnoza.belnoza.library.core.base.FragmentViewBindingDelegate
import app.offers.di.ServiceLocator
import display.dpToPx
import logging.log
import app.model.LeafletOfferPageHotspot
import ui.mvi.BaseFragment
import java.util.Stack

class LeafletPageFragment : BaseFragment(), OnPhotoTapListener {

    /**
     * Scoped to the activity, so every page fragment shares one view model and its state.
     */
    private val viewModel: OfferDetailViewModel by activityViewModels()

    val ui by FragmentViewBindingDelegate(this, LeafletPageFragmentBinding::bind)

    /**
     * Replaced on each state update; invoked on pause with this page number and the milliseconds
     * shown.
     */
    var pageLeaveListener: ((pageNumber: Int, showtimeMs: Long) -> Unit)? = null
    /**
     * Non-null only while the page is counted as shown; cleared on pause so each showing is
     * reported once.
     */
    var lastShownTime: Long? = null

    var pageNumber: Int = 0

    /**
     * Runs 0 to 1 and back without end, each half taking 1000 ms and easing at both ends.
     */
    private val pulseAnimator = ValueAnimator.ofObject(FloatEvaluator(), 0F, 1F).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        duration = 1000
        interpolator = AccelerateDecelerateInterpolator()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if no arguments were set; a missing key yields 0.
        pageNumber = requireArguments().getInt("pageNumber")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.leaflet_page_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        log("LeafletPageFragment onDestroy")
        loadingIndicator.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        log("LeafletPageFragment onDestroyView")
        // Drops the listener bound to the old views, which are cleared next, so a new view starts
        // with an empty stack.
        pulseAnimator.removeAllUpdateListeners()
        hotspotViews.clear()
    }

    override fun onPause() {
        super.onPause()
        // Reports only if the page was marked shown; for example, shown at 1000 and paused at 4000
        // reports 3000 ms.
        lastShownTime?.let {
            val timeShown = System.currentTimeMillis() - it
            pageLeaveListener?.invoke(pageNumber, timeShown)
            lastShownTime = null
        }
        // reset the zoom
        ui.displayOfferPageImage.scale = 1F
    }

    override fun onStart() {
        super.onStart()
        // Starts the pulse each time the fragment becomes visible; onStop ends it.
        pulseAnimator.start()
    }

    override fun onStop() {
        super.onStop()
        pulseAnimator.end()
    }

    override fun initViews() {
        val service = ServiceLocator.ServiceHolder.instance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every state change and redoes the listeners and the image load for this page.
        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            if (viewState !is OfferDetailState.OfferPage.Leaflet) {
                return@observe
            }
            // Ignores states whose page list does not yet reach this page number.
            if (pageNumber >= viewState.pages.size) {
                return@observe
            }
            val pageModel = viewState.pages[pageNumber]

            onHotspotClicked = pageModel.onHotspotClicked
            log("LeafletPageFragment: got new page state of leaflet page $pageNumber")
            pageLeaveListener = viewState.onPageLeave
            // Starts the clock only the first time this page is seen as selected, so repeated
            // states do not reset it.
            if (viewState.selection.index == pageNumber) {
                if (lastShownTime == null) {
                    lastShownTime = System.currentTimeMillis()
                }
            }
            // update the options menu
            activity?.invalidateOptionsMenu()
            ui.displayOfferPageImage.setOnPhotoTapListener(this)
            ui.displayOfferPageImage.setAllowParentInterceptOnEdge(true)
            // Attaches a new matrix listener on each update, bound to this page's high-res URL.
            ui.displayOfferPageImage.setOnMatrixChangeListener(HighResMatrixChangeListener(this, pageModel.urlHighResImage))
            // Glide with the fragment ties the request to its lifecycle; the listener places the
            // hotspots once the image is ready.
            Glide.with(this)
                .load(pageModel.urlImage)
                .placeholder(loadingIndicator)
                .listener(HotspotsLoadListener(this, pageModel.hotspots))
                .into(ui.displayOfferPageImage)
            // Keeps exactly one pulse listener, so repeated states do not stack listeners.
            pulseAnimator.run {
                removeAllUpdateListeners()
                addUpdateListener(HotspotPulseListener(this@LeafletPageFragment))
            }
        }


    }

    override fun onPhotoTap(view: ImageView?, x: Float, y: Float) {
        // Any tap on the image toggles fullscreen; the tap position is not used.
        viewModel.sendAction(OfferDetailAction.ToggleFullscreen(null))
    }

    /**
     * Shared with the listeners: the load listener pushes and pops views here to match the hotspot
     * count, and the pulse listener scales them.
     */
    val hotspotViews = Stack<HotspotView>()
    var onHotspotClicked: ((LeafletOfferPageHotspot) -> Unit)? = null

    /**
     * Created on first use as the Glide placeholder, sized in dp and already spinning.
     */
    private val loadingIndicator by lazy {
        val context = requireContext()
        CircularProgressDrawable(context).apply {
            strokeWidth = 2.dpToPx().toFloat()
            centerRadius = 32.dpToPx().toFloat()
            setColorSchemeColors(ContextCompat.getColor(context, R.color.darkgray))
            start()
        }
    }

    companion object {

        /**
         * Converts each view's unscaled image position into a translation on screen, using the
         * PhotoView's current matrix and zoom.
         */
        fun layoutHotspots(stack: Stack<HotspotView>, view: PhotoView) {
            val imageMatrix = Matrix().apply {
                set(view.imageMatrix)
            }

            val matrixValues = FloatArray(9)
            imageMatrix.getValues(matrixValues)
            val scale = view.scale


            for (hotspotView in stack) {
                // x is the matrix offset plus initialX times the zoom, minus half the marker
                // width; for example, offset 20, initialX 100, scale 2 and width 40 give 200.
                val realX = matrixValues[Matrix.MTRANS_X] + hotspotView.initialX * scale - (hotspotView.width / 2)
                val realY =
                    matrixValues[Matrix.MTRANS_Y] + hotspotView.initialY * scale - (hotspotView.height / 2)
                hotspotView.run {
                    this.translationX = realX
                    this.translationY = realY
                }
            }
        }
    }
}
