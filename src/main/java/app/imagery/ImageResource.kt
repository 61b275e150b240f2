/*
 * Image source choices: nothing, an in-memory bitmap, or a drawable resource id.
 */
package app.imagery

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

sealed class ImageResource {

    /**
     * A plain class, so each instance equals only itself.
     */
    class EmptyResource : ImageResource()

    data class BitmapResource(val bitmap: Bitmap) : ImageResource()

    data class DrawableResource(
        @DrawableRes val drawable: Int
    ) : ImageResource()
}
