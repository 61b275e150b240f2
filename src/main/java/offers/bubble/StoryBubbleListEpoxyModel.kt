/*
 * Epoxy model for one full-width row that holds a nested RecyclerView of story bubbles, with one
 * StoryBubbleEpoxyModel per offer. Each bind rebuilds the bubble models and hands them to a
 * DiffingEpoxyAdapter attached to the nested list. A click on any bubble passes the clicked path,
 * together with the paths of all offers in list order, to openSelroNia.
 */
package offers.bubble

import app.epoxy.DiffingEpoxyAdapter
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyModelWithHolder
import app.card.content.CardContent
import de.belnoza.syncclient.path.ResourcePath
import app.base.BaseViewHolder
import de.belnoza.belnoza.R

class StoryBubbleListEpoxyModel(offers: List<CardContent>, openSelroNia: (ResourcePath, List<ResourcePath>) -> Unit) : EpoxyModelWithHolder<StoryBubbleListEpoxyModel.BubbleListHolder>() {

    init {
        // The id is a fixed string, so this row keeps the same identity whenever its offers
        // change.
        id("StoryBubbleListEpoxyModel")
    }

    val offers = offers
    val openSelroNia = openSelroNia

    override fun getDefaultLayout() = R.layout.item_story_bubble_list

    override fun bind(holder: BubbleListHolder) {
        val bubble =  offers.map {
            StoryBubbleEpoxyModel(it) { clickedOffer ->
                val orderedOfferList = offers.map {
                    it.resourcePath
                }
                openSelroNia(clickedOffer, orderedOfferList)
            }
        }
        holder.adapter.value.setModelsSafely(bubble)

        val lp = holder.rootView.layoutParams
        // Full span applies only when the parent uses a staggered grid, and other layout params
        // are left untouched. getSpanSize below does the same for grid layouts.
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as StoryBubbleListEpoxyModel

        // Only offers count, so a changed openSelroNia callback alone does not mark the model as
        // changed.
        if (offers != other.offers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + offers.hashCode()
        return result
    }

    override fun createNewHolder(parent: ViewParent) = BubbleListHolder()

    class BubbleListHolder : BaseViewHolder() {
        val recyclerView: RecyclerView by bind(R.id.bubbleRecycleView)
        // lazy creates the adapter and attaches it to the RecyclerView once, on first access, so
        // later binds reuse the same adapter.
        val adapter = lazy {
            DiffingEpoxyAdapter().also { recyclerView.adapter = it }
        }
    }
}
