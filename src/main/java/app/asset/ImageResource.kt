/*
 * Lists the three ways an image can be supplied: a drawable resource id, a ready bitmap, or an
 * ImageKey reference.
 */
package app.asset

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

sealed class ImageResource {
    data class DrawableResource(@DrawableRes val drawableId: Int): ImageResource()
    data class BitmapResource(val bitmap: Bitmap): ImageResource()
    data class ReferenceResource(val reference: ImageKey): ImageResource()
}
