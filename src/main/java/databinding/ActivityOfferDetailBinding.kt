/*
 * Binds the offer-detail screen by casting the root to FrameLayout and resolving its children
 * once, in constructor order. The empty_state child is wrapped in OfferDetailEmptyStateBinding,
 * which keeps only that view, so nothing inside the empty state is checked or bound here.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import de.belnoza.belnoza.R
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * View binding for layout activity_offers_detail: the offer pager with its page indicator, the
 * toolbar and the empty state.
 */
class ActivityOfferDetailBinding(
    private val rootView: FrameLayout,
    val emptyState: OfferDetailEmptyStateBinding,
    val indicator: ScrollingPagerIndicator,
    val offerDetailIndicatorWrapper: View,
    val offerDetailPager: ViewPager2,
    val toolbar: Toolbar
) : ViewBinding {

    /**
     * Typed as FrameLayout, matching the cast in bind.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): ActivityOfferDetailBinding {
            // Throws NullPointerException with the id's resource name when no descendant of the
            // root has that id.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ActivityOfferDetailBinding(
                rootView as FrameLayout,
                OfferDetailEmptyStateBinding(required(R.id.empty_state)),
                required(R.id.indicator),
                required(R.id.offer_detail_indicator_wrapper),
                required(R.id.offer_detail_pager),
                required(R.id.toolbar)
            )
        }
    }
}

/**
 * View binding for layout offer_detail_empty_state (included as empty_state).
 */
class OfferDetailEmptyStateBinding(private val rootView: View) : ViewBinding {
    /**
     * Returns the included view unchanged; its children are reached through this root.
     */
    override fun getRoot(): View = rootView
}
