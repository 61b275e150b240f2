package leaflet

import android.graphics.RectF
import com.github.chrisbanes.photoview.OnMatrixChangedListener

/**
 * Keeps the hotspot markers on their spots of the page image while it is zoomed or panned.
 */
internal class MatrixChangeListener(
  private val fragment: LeafletPageFragment,
  private val highResImageUrl: String
) : OnMatrixChangedListener {

  override fun onMatrixChanged(rect: RectF) {
    // The view is gone after onDestroyView; there is nothing to move then.
    if (fragment.view == null) return
    LeafletPageFragment.positionMarkers(fragment.markerViews, fragment.binding.photoView)
  }
}
