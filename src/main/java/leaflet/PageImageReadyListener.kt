/*
 * Glide listener that takes over both outcomes. Returning true keeps Glide from updating the
 * target, so on success the drawable reaches the screen only through the ImageReadyRunnable posted
 * to the fragment's view.
 */
package leaflet

import android.graphics.drawable.Drawable
import app.image.ImageReadyRunnable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PageImageReadyListener(
  private val fragment: LeafletPageFragment
) : RequestListener<Drawable> {

  override fun onLoadFailed(
    e: GlideException?,
    model: Any?,
    target: Target<Drawable>,
    isFirstResource: Boolean
  ): Boolean {
    // On failure the target shows nothing from Glide, because true marks the failure as handled.
    return true
  }

  override fun onResourceReady(
    resource: Drawable,
    model: Any,
    target: Target<Drawable>?,
    dataSource: DataSource,
    isFirstResource: Boolean
  ): Boolean {
    // If the fragment has no view, the drawable is dropped.
    fragment.view?.post(ImageReadyRunnable(fragment, resource))
    return true
  }
}
