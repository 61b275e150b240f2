/*
 * Shows a list of offers as one full-width row holding a nested RecyclerView of StoryBubbleModel
 * items. On bind, each offer becomes a bubble whose click callback is an OpenSelroNiaFunction
 * pointing back at this model. Those bubbles go to a DiffingEpoxyAdapter that the holder creates
 * once and attaches to its list. A tap reaches onOfferStoriesClick with the tapped offer's path
 * and the paths of all offers.
 */
package app.offers.storybubble

import android.view.View
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.offer.model.Offer
import ui.mvi.ViewBindingHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R
import de.belnoza.syncclient.path.ResourcePath
import listmodels.DiffingEpoxyAdapter

class StoryBubbleListModel(
    private val offers: List<Offer>,
    private val onOfferStoriesClick: (ResourcePath, List<ResourcePath>) -> Unit,
) : EpoxyModelWithHolder<StoryBubbleListModel.StoryBubbleListHolder>() {

    init {
        // A fixed id makes every instance the same row for diffing, so a new list replaces the old
        // one and equals decides whether it rebinds.
        id("StoryBubbleListEpoxyModel")
    }

    override fun getDefaultLayout() = R.layout.rv_story_bubbles_list

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        if (!super.equals(other)) return false

        other as StoryBubbleListModel

        if (offers != other.offers) return false

        return true
    }

    // Spans the full width of the grid.
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // In a three-span grid this returns 3; staggered grids are handled in bind instead.
        return totalSpanCount
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + offers.hashCode()
        return result
    }

    /**
     * Creates a new holder instance for the Epoxy adapter.
     */
    override fun createNewHolder(parent: ViewParent) = StoryBubbleListHolder()

    /**
     * Binds the offers as story bubbles to the holder's list.
     */
    override fun bind(bindTarget: StoryBubbleListHolder) {
        // Each bind makes new OpenSelroNiaFunction instances, which keep identity equals, so every
        // bubble model compares unequal to the previous one in StoryBubbleModel.equals.
        val storyBubblesEpoxyModels =
            offers.map { offer -> StoryBubbleModel(offer, OpenSelroNiaFunction(this)) }
        (bindTarget.adapter.value as DiffingEpoxyAdapter).replaceModels(storyBubblesEpoxyModels)
        val view = bindTarget.rootView
        val layoutParams = view.layoutParams

        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }

    /**
     * Holder that wraps the view and binds the epoxy model data.
     */
    class StoryBubbleListHolder : ViewBindingHolder() {

        /**
         * Created on first access and reused by later binds of this holder. storyList is declared
         * below, which works only because this body runs after construction. Its view must be a
         * RecyclerView or the cast throws.
         */
        val adapter: Lazy<DiffingEpoxyAdapter> = lazy {
            val storyAdapter = DiffingEpoxyAdapter()
            (storyList.value as RecyclerView).adapter = storyAdapter
            storyAdapter
        }

        val storyList = bindView<View>(R.id.story_bubble_list)
    }

    class OpenSelroNiaFunction(
        private val model: StoryBubbleListModel,
    ) : (ResourcePath) -> Unit {
        override fun invoke(path: ResourcePath) {
            // Passes the tapped path plus all offer paths in list order, e.g. tapping B among A,
            // B, C gives (B, [A, B, C]).
            model.onOfferStoriesClick(path, model.offers.map(Offer::resourcePath))
        }
    }
}
