/*
 * Shows one leaflet page, chosen by the pageNumber argument, in a zoomable PhotoView with pulsing
 * hotspot markers. Each leaflet-pages state from the activity-scoped view model sets the photo
 * view's listeners, starts a Glide load whose HotspotLayoutListener builds the markers, and
 * reattaches the pulse listener. The marker stack is shared by that listener, MarkerPulseListener
 * and positionMarkers, and it is emptied when the view is destroyed. Load time is measured from
 * the first state that finds this page current until the next onResume, then reported through the
 * page's close callback.
 */
package leaflet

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
import app.base.BaseFragment
import fragmentbinding.viewBinding
import app.injection.AppComponent
import app.logging.log
import app.model.LeafletOfferPageHotspot
import display.dp
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.github.chrisbanes.photoview.PhotoView
import de.belnoza.belnoza.feature.offers.ui.OfferDetailAction
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import java.util.Stack
import ui.bindings.PhotoFrameBinding
import de.belnoza.belnoza.feature.offers.R

class LeafletPageFragment : BaseFragment(), OnPhotoTapListener {

  private val viewModel by activityViewModels<OfferDetailViewModel>()
  internal val binding by viewBinding(PhotoFrameBinding::bind)

  private var pageNumber: Int = 0
  /**
   * This is set once when a state marks this page as current; onResume reports it and clears it.
   */
  private var pageLoadTime: Long? = null
  private var pageCallback: ((Int, Long) -> Unit)? = null
  internal var pageReady: Boolean = false

  internal var hotspotClickHandler: ((LeafletOfferPageHotspot) -> Unit)? = null

  /**
   * Markers are kept in the same order as the page's hotspots, so index i belongs to hotspot i.
   */
  internal val markerViews = Stack<HotspotMarkerView>()

  override fun initViews() {
    // Fails fast if the component has not been set up yet
    AppComponent.instance
  }

  companion object {
    // Centers each marker on its hotspot within the image's current display matrix
    @JvmStatic
    internal fun positionMarkers(markers: List<HotspotMarkerView>, view: PhotoView) {
      Matrix().let { transformMatrix ->
        transformMatrix.set(view.imageMatrix)
        val values = FloatArray(9)
        transformMatrix.getValues(values)
        // This is the PhotoView's zoom factor, applied to each marker's stored image-relative
        // position.
        val scale = view.scale
        markers.forEach { marker ->
          val translateX = values[Matrix.MTRANS_X]
          // For example, initialX 100, scale 2 and a 40 px marker give 180, so the marker's center
          // lands at 200 plus the image's x translation.
          val initialCenteredX = marker.initialX * scale - marker.markerWidth / 2f
          marker.translationX = translateX + initialCenteredX
          val translateY = values[Matrix.MTRANS_Y]
          val initialCenteredY = (marker.initialY * scale) - marker.markerHeight / 2f
          marker.translationY = translateY + initialCenteredY
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // requireArguments throws if the fragment was created without arguments; a missing key reads
    // as page 0.
    pageNumber = requireArguments().getInt("pageNumber")
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.leaflet_page_fragment, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewModel.state.observe(viewLifecycleOwner) { pageItem ->
      when (pageItem) {
        is OfferDetailState.DisplayPageItem.DisplayLeafletPages -> {
          // A state with fewer pages than this index is ignored, leaving the shown page unchanged.
          if (pageNumber >= pageItem.pages.size) {
            return@observe
          }

          val page = pageItem.pages[pageNumber]
          hotspotClickHandler = page.onHotspotClicked
          log("LeafletPageFragment: got new page state of leaflet page $pageNumber")

          pageCallback = pageItem.onPageClosed

          // Only the first state that finds this page current starts the timer, so later updates
          // do not reset it.
          if (pageItem.commonState.currentPageIndex == pageNumber && pageLoadTime == null) {
            pageLoadTime = System.currentTimeMillis()
          }

          activity?.invalidateOptionsMenu()

          binding.photoView.apply {
            setOnPhotoTapListener(this@LeafletPageFragment)

            // Let the parent take over touch events once the image edge is reached
            setAllowParentInterceptOnEdge(true)

            setOnMatrixChangeListener(
              MatrixChangeListener(
                this@LeafletPageFragment,
                page.urlHighResImage
              )
            )
          }

          // Glide shows the spinner until the image arrives; the listener then sets the image
          // itself and builds the markers.
          Glide.with(this)
            .load(page.urlImage)
            .placeholder(loadingDrawable)
            .listener(HotspotLayoutListener(this, page.hotspots))
            .into(binding.photoView)

          // The old listener is cleared first, because each state emission would otherwise add
          // another pulse listener to the same animator.
          pulseAnimator.removeAllUpdateListeners()
          pulseAnimator.addUpdateListener(MarkerPulseListener(this))
        }
        else -> return@observe
      }
    }
  }

  /**
   * The animator is created with the fragment and runs from 0 to 1 and back, one second each way,
   * repeating while started.
   */
  private val pulseAnimator: ValueAnimator =
    ValueAnimator.ofObject(FloatEvaluator(), 0f, 1f).apply {
      repeatCount = ValueAnimator.INFINITE
      repeatMode = ValueAnimator.REVERSE
      duration = 1000L
      interpolator = AccelerateDecelerateInterpolator()
    }

  private val loadingDrawable by lazy {
    CircularProgressDrawable(requireContext()).apply {
      setStrokeWidth(2.dp.toFloat())
      setCenterRadius(32.dp.toFloat())
      setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
      start()
    }
  }

  override fun onResume() {
    super.onResume()
    // This reports elapsed milliseconds (a timer started at 1000 and resumed at 3500 reports
    // 2500), then clears the timer so the value is sent only once.
    pageLoadTime?.let {
      pageCallback?.invoke(pageNumber, System.currentTimeMillis() - it)
      pageLoadTime = null
    }
    // Every resume shows the page unzoomed.
    binding.photoView.setScale(1f)
  }

  override fun onStart() {
    super.onStart()
    pulseAnimator.start()
  }

  override fun onStop() {
    super.onStop()
    // end jumps to the final value and stops, so pulsing only runs between onStart and onStop.
    pulseAnimator.end()
  }

  override fun onDestroy() {
    super.onDestroy()
    log("LeafletPageFragment onDestroy")

    loadingDrawable.stop()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    log("LeafletPageFragment onDestroyView")
    pulseAnimator.removeAllUpdateListeners()
    // The marker views belonged to the destroyed layout; clearing the stack lets the next image
    // load build fresh ones.
    markerViews.clear()
  }

  override fun onPhotoTap(view: ImageView, x: Float, y: Float) {
    // Any tap on the photo toggles fullscreen through the view model, whatever the tap position.
    viewModel.sendAction(OfferDetailAction.ToggleFullscreen(null))
  }
}
