package app.ui.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import drawables.CircleImageDrawable
import x4.d_2
import y4.f_2

class BitmapTargetView(
    private val imageView: AppCompatImageView,
    private val placeholderColor: Int,
) : d_2<Bitmap>(imageView) {

    /**
     * Clears the view so no earlier bitmap remains displayed.
     */
    override fun b() {
        imageView.setImageDrawable(null)
    }

    /**
     * transition is ignored; the bitmap is shown straight away inside the circular drawable.
     */
    override fun d(bitmap: Bitmap, transition: f_2<in Bitmap>?) {
        imageView.setImageDrawable(
            CircleImageDrawable(
                borderWidthResId = R.dimen.giftCardImageBorderWidth,
                context = imageView.context,
                sourceBitmap = bitmap
            ),
        )
    }

    override fun g(placeholder: Drawable?) {
        // A 5×5 ARGB_8888 bitmap (100 bytes) filled with placeholderColor, so the placeholder gets
        // the same circle and border as a loaded image. The placeholder argument is not used.
        val bitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(placeholderColor)

        imageView.setImageDrawable(
            CircleImageDrawable(
                borderWidthResId = R.dimen.giftCardImageBorderWidth,
                context = imageView.context,
                sourceBitmap = bitmap
            ),
        )
    }
}
