/*
 * Receives each loaded logo bitmap and shows it in the image view, wrapped in a CircleLogoDrawable
 * with the belnoza_line colour. It also sets the provider's display name as the view's content
 * description.
 */
package app.cards.edit

import android.graphics.Bitmap
import android.widget.ImageView
import de.belnoza.belnoza.R
import app.ui.logo.CircleLogoDrawable
import io.reactivex.functions.Consumer

internal class LogoBitmapConsumer(
    private val imageView: ImageView,
    private val entryModel: FrequentlyAddedStoreModel
) : Consumer<Bitmap> {

    override fun accept(bitmap: Bitmap) {
        val context = imageView.context
        imageView.setImageDrawable(
            CircleLogoDrawable(
                R.color.belnoza_line,
                context,
                bitmap
            )
        )
        imageView.contentDescription = entryModel.provider.displayInfo.name
    }
}
