/*
 * Binds the included front page of the card-picture pager, which
 * ActivityDisplayCardPicBinding.bind passes in as the card_pic_front view. After casting it to
 * FrameLayout, bind resolves the rotated picture and the placeholder card, icon and text, and
 * throws at the first missing one.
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
 * View binding for layout card_pic_front_page: the front picture and the placeholder card shown
 * while there is none.
 */
class CardPicFrontPageBinding(
    private val rootView: FrameLayout,
    val cardPicImage: RotatedImageView,
    val cardPicturePlaceholderFrontCardview: MaterialCardView,
    val cardPicturePlaceholderFrontIcon: AppCompatImageView,
    val cardPicturePlaceholderFrontText: MaterialTextView
) : ViewBinding {

    /**
     * The FrameLayout page root given to bind.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): CardPicFrontPageBinding {
            // Searches below the page root only. A null result turns into a NullPointerException
            // with the id's resource name, which also aborts the enclosing screen binding.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return CardPicFrontPageBinding(
                rootView as FrameLayout,
                required(R.id.card_pic_image),
                required(R.id.card_picture_placeholder_front_cardview),
                required(R.id.card_picture_placeholder_front_icon),
                required(R.id.card_picture_placeholder_front_text)
            )
        }
    }
}
