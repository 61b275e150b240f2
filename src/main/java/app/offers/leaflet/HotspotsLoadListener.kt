/*
 * Glide callback for a leaflet page image. When the image arrives, it shows the image and grows or
 * shrinks the fragment's stack of hotspot views to match the page's hotspot list. It then gives
 * each view its click handler and unscaled position, and lays them all out over the image.
 */
package app.offers.leaflet

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.model.LeafletOfferPageHotspot

class HotspotsLoadListener(
    private val fragment: LeafletPageFragment,
    private val hotspots: List<LeafletOfferPageHotspot>
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // False lets Glide go on with its normal failure handling on the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // put the image into the image view
        fragment.ui.displayOfferPageImage.setImageDrawable(resource)

        // calculate positions of hotspots
        val imageWidth = fragment.ui.displayOfferPageImage.displayRect.width()
        val imageHeight = fragment.ui.displayOfferPageImage.displayRect.height()

        val requiredSize = hotspots.size
        val actualSize = fragment.hotspotViews.size
        // For example, 5 hotspots and 3 views gives 2 views to push; 2 hotspots and 3 views gives
        // -1, so one view is popped and removed.
        val missing = requiredSize - actualSize

        if (missing > 0) {
            (1..missing).forEach { _ ->
                fragment.hotspotViews.push(
                    HotspotView(
                        fragment.requireContext()
                    )
                ).also {
                    fragment.ui.hotspotContainer.addView(it)
                }
            }
        } else if (missing < 0) {
            (1..-missing).forEach { _ ->
                fragment.hotspotViews.pop().also {
                    fragment.ui.hotspotContainer.removeView(it)
                }
            }
        }

        // Views and hotspots pair by index; the resizing above ensures every index has a view.
        hotspots.forEachIndexed { idx, it ->
            fragment.hotspotViews[idx].let { view ->
                view.setOnClickListener(HotspotClickListener(fragment, it))

                // posX scales the displayed width, so 0.5 on an 800 px wide rect gives 400.
                view.initialX = imageWidth * it.position.posX
                view.initialY = imageHeight * it.position.posY
            }
        }

        // set the correct x and y value
        LeafletPageFragment.layoutHotspots(
            fragment.hotspotViews,
            fragment.ui.displayOfferPageImage
        )
        // True tells Glide the drawable was already set above, so it does not set it on the target
        // again.
        return true
    }
}
