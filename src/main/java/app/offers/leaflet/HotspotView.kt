/*
 * A fixed-size hotspot marker that inflates its layout into itself, sizes itself to a 40 dp square
 * and shows the front and background images that the pulse listener scales.
 */
package app.offers.leaflet

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.databinding.HotspotViewBinding
import kotlin.math.roundToInt

class HotspotView(context: Context) : FrameLayout(context, null) {
    val bindings =  HotspotViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds 40 dp converted to pixels; layoutHotspots subtracts half of it to center the marker on
     * its point.
     */
    val width = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        40F, resources.displayMetrics
    )
    val height = width

    /**
     * Holds the position in unscaled image coordinates, set by the load listener before layout.
     */
    var initialX = 0F
    var initialY = 0F

    init {
        layoutParams = LayoutParams(
            height.roundToInt(),
            height.roundToInt()
        )
        bindings.hotspotFrontCircle.setImageResource(R.drawable.mockspot)
        bindings.hotspotTargetBackground.setImageResource(R.drawable.mockspot_back)
    }
}
