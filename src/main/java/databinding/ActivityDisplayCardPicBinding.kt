/*
 * Binds the card-picture screen. bind casts the root to ConstraintLayout and resolves each child
 * id once. It hands the two included page roots to CardPicBackPageBinding.bind and
 * CardPicFrontPageBinding.bind, so this binding owns both page bindings. Lookups run in argument
 * order, and the first missing id stops binding.
 */
package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.MaterialToolbar
import de.belnoza.belnoza.R
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * View binding for layout activity_display_card_pic: toolbar over a header background, a pager
 * with the front and back picture pages and its page indicator.
 */
class ActivityDisplayCardPicBinding(
    private val rootView: ConstraintLayout,
    val cardPicBack: CardPicBackPageBinding,
    val cardPicFront: CardPicFrontPageBinding,
    val headerBackground: View,
    val pagerIndicator: ScrollingPagerIndicator,
    val pictureLayoutBack: ConstraintLayout,
    val pictureLayoutFront: ConstraintLayout,
    val toolbar: MaterialToolbar,
    val viewPager: ViewPager
) : ViewBinding {

    /**
     * Returns the root passed to bind, typed as ConstraintLayout so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): ActivityDisplayCardPicBinding {
            // findChildViewById searches only below the root, never the root itself. A null result
            // becomes a NullPointerException whose message carries the id's full resource name.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ActivityDisplayCardPicBinding(
                rootView as ConstraintLayout,
                CardPicBackPageBinding.bind(required(R.id.card_pic_back)),
                CardPicFrontPageBinding.bind(required(R.id.card_pic_front)),
                required(R.id.header_background),
                required(R.id.pager_indicator),
                required(R.id.picture_layout_back),
                required(R.id.picture_layout_front),
                required(R.id.toolbar),
                required(R.id.view_pager)
            )
        }
    }
}
