/*
 * A 40 dp square FrameLayout marker that holds two stacked images (outer and inner ring drawables)
 * plus the unscaled hotspot coordinates that positionMarkers turns into translations.
 */
package leaflet

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import kotlin.math.roundToInt
import ui.bindings.TwoImageBinding
import de.belnoza.belnoza.feature.offers.R

internal class HotspotMarkerView(context: Context) : FrameLayout(context) {
  /**
   * This is the size in pixels; positionMarkers subtracts half of it to center the marker on its
   * point.
   */
  val markerWidth =
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics)
  val markerHeight = markerWidth
  val binding: TwoImageBinding

  var initialX: Float = 0f
  var initialY: Float = 0f

  init {
    // The layout is inflated with attachToRoot false and then added by hand, so the binding can
    // bind the returned root.
    val layout = LayoutInflater.from(context).inflate(R.layout.viewgroup_two_images, this, false)
    addView(layout)
    binding = TwoImageBinding.bind(layout)
    layoutParams = FrameLayout.LayoutParams(markerWidth.roundToInt(), markerHeight.roundToInt())
    binding.firstImage.setImageResource(R.drawable.linear_marker_outer)
    binding.secondImage.setImageResource(R.drawable.linear_marker_inner)
  }
}
