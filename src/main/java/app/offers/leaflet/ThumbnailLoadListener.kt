/*
 * Glide callback for a page thumbnail; once the image loads, it posts a ThumbnailRunnable with the
 * drawable to the fragment's view queue.
 */
package app.offers.leaflet

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import runnables.ThumbnailRunnable

class ThumbnailLoadListener(val fragment: LeafletPageFragment) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // True marks the failure as handled, so Glide does not apply its error handling to the
        // target.
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // If the fragment has no view, nothing is posted.
        fragment.view?.post(ThumbnailRunnable(
            2,
            fragment,
            resource
        ))
        // True means Glide does not set the drawable on the target itself.
        return true
    }
}
