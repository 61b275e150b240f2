/*
 * Binds the included back page of the card-picture pager, which ActivityDisplayCardPicBinding.bind
 * passes in as the card_pic_back view. bind casts that view to FrameLayout. It then resolves the
 * rotated picture and the placeholder card, icon and text beneath it, stopping at the first id not
 * found.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.common_ui.common.view.image.RotatedImageView

/**
 * View binding for layout card_pic_back_page: the back picture and the placeholder card shown
 * while there is none.
 */
class CardPicBackPageBinding(
    private val rootView: FrameLayout,
    val cardPicImageBack: RotatedImageView,
    val cardPicturePlaceholderBackCardview: MaterialCardView,
    val cardPicturePlaceholderBackIcon: AppCompatImageView,
    val cardPicturePlaceholderBackText: MaterialTextView
) : ViewBinding {

    /**
     * The FrameLayout page root given to bind.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): CardPicBackPageBinding {
            // Looks only at descendants of the page root. A miss throws NullPointerException
            // naming the id's resource, so the screen-level bind that called this one fails as
            // well.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return CardPicBackPageBinding(
                rootView as FrameLayout,
                required(R.id.card_pic_image_back),
                required(R.id.card_picture_placeholder_back_cardview),
                required(R.id.card_picture_placeholder_back_icon),
                required(R.id.card_picture_placeholder_back_text)
            )
        }
    }
}
