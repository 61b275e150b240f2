/*
 * Glide listener that, once a leaflet page image loads, puts the drawable into the fragment's
 * PhotoView and lays out one marker per hotspot. It first resizes the fragment's shared marker
 * stack to match the hotspot count. It then binds each marker to its hotspot by index and records
 * the hotspot's position in display-rect pixels. Finally it calls positionMarkers to place the
 * markers on screen.
 */
package leaflet

import android.graphics.drawable.Drawable
import app.model.LeafletOfferPageHotspot
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class HotspotLayoutListener(
  private val fragment: LeafletPageFragment,
  private val hotspots: List<LeafletOfferPageHotspot>
) : RequestListener<Drawable> {

  override fun onLoadFailed(
    e: GlideException?,
    model: Any?,
    target: Target<Drawable>,
    isFirstResource: Boolean
  ): Boolean {
    // Returning false lets Glide carry on with its usual failure handling on the target.
    return false
  }

  override fun onResourceReady(
    resource: Drawable,
    model: Any,
    target: Target<Drawable>?,
    dataSource: DataSource,
    isFirstResource: Boolean
  ): Boolean {
    val photoView = fragment.binding.photoView
    photoView.setImageDrawable(resource)
    // With no display rect both sizes fall back to 0, so every marker starts at the image origin.
    val imgWidth = photoView.displayRect?.width() ?: 0f
    val imgHeight = photoView.displayRect?.height() ?: 0f
    val hotspotsInCurrentPage = hotspots.size
    val linearMarkers = fragment.markerViews

    // Markers are pushed or popped at the top until the stack size equals the hotspot count; for
    // example, 3 hotspots and 5 markers pops and removes 2 views.
    val difference = hotspotsInCurrentPage - linearMarkers.size
    when {
      difference > 0 -> repeat(difference) {
        val linearMarkerView = HotspotMarkerView(fragment.requireContext())
        linearMarkers.push(linearMarkerView)
        fragment.binding.frameContainer.addView(linearMarkerView)
      }
      difference < 0 -> repeat(-difference) {
        val linearMarker = linearMarkers.pop()
        val container = fragment.binding.frameContainer
        container.removeView(linearMarker)
      }
    }

    hotspots.forEachIndexed { index, hotspot ->
      linearMarkers[index].apply {
        setOnClickListener(CardDetailAction(fragment, hotspot))
        // The position is scaled by the display size, so pos_x 0.5 on an 800 px wide rect gives
        // 400.
        initialX = (hotspot.position?.pos_x?.toFloat() ?: 0f) * imgWidth
        initialY = (hotspot.position?.pos_y?.toFloat() ?: 0f) * imgHeight
      }
    }
    LeafletPageFragment.positionMarkers(linearMarkers, photoView)
    // Returning true tells Glide the drawable was already set here, so the target is not updated
    // again.
    return true
  }
}
