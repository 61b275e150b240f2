/*
 * A Glide target that draws the loaded bitmap on the wrapped image view through a
 * CircleImageDrawable, passing the gift card image border color resource. If loading fails, a
 * small bitmap filled with placeholderColor goes into the same kind of drawable, so the view is
 * never left without one after a failure.
 */
package app.ui.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import drawables.CircleImageDrawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import de.belnoza.belnoza.R

class BitmapTargetView(
    private val imageView: AppCompatImageView,
    private val placeholderColor: Int,
) : CustomViewTarget<AppCompatImageView, Bitmap>(imageView) {

    override fun onResourceCleared(placeholder: Drawable?) {
        // Glide may reuse the old bitmap once the request is cleared, so the view must stop
        // showing it.
        imageView.setImageDrawable(null)
    }

    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setImageDrawable(
            CircleImageDrawable(
                colorResId = R.color.gift_card_image_border,
                context = imageView.context,
                logo = bitmap
            ),
        )
    }

    override fun onLoadFailed(placeholder: Drawable?) {
        val bitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(placeholderColor)

        imageView.setImageDrawable(
            CircleImageDrawable(
                colorResId = R.color.gift_card_image_border,
                context = imageView.context,
                logo = bitmap
            ),
        )
    }
}
