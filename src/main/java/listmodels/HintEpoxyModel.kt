/*
 * Epoxy list item that shows a HintView in a given HintState with configurable margins and fills
 * the whole row. Diffing relies on equals and hashCode covering every constructor value, and bind
 * pushes the margins and state into the recycled view each time Epoxy binds it.
 */
package listmodels

import android.view.ViewGroup
import android.view.ViewParent
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.hint.HintState
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView
import display.dp
import ui.mvi.ViewBindingHolder
import androidx.core.view.MarginLayoutParamsCompat

class HintEpoxyModel(
    private val id: String,
    private val hintState: HintState,
    private val topMargin: Int = 4,
    private val bottomMargin: Int = 4,
    private val startMargin: Int = 4,
    private val endMargin: Int = 4
) : EpoxyModelWithHolder<HintEpoxyModel.HintHolder>() {

    init {
        // The constructor id is also the Epoxy item id, so two hints in one list need distinct
        // ids.
        id(id)
    }

    override fun getDefaultLayout() = R.layout.rv_hint

    /**
     * Returning the full span count makes the hint fill a whole row in grid layouts, for example 3
     * of 3 columns.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    override fun createNewHolder(viewParent: ViewParent): HintHolder = HintHolder()

    /**
     * Id, hintState and margins are added to the super comparison, so a change in any of them
     * rebinds.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        other as HintEpoxyModel

        if (id != other.id) return false
        if (hintState != other.hintState) return false
        if (topMargin != other.topMargin) return false
        if (bottomMargin != other.bottomMargin) return false
        if (startMargin != other.startMargin) return false
        if (endMargin != other.endMargin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + hintState.hashCode()
        result = 31 * result + topMargin
        result = 31 * result + bottomMargin
        result = 31 * result + startMargin
        result = 31 * result + endMargin
        return result
    }

    /**
     * Setup the [HintView].
     */
    override fun bind(holder: HintHolder) {
        with(holder.hintView) {
            // The cast needs the HintView's parent to give it margin-capable layout params,
            // otherwise it throws ClassCastException.
            val marginParams = layoutParams as ViewGroup.MarginLayoutParams
            // Left and right are kept as they are and only top and bottom are replaced, while
            // start and end are set next so they follow layout direction.
            marginParams.setMargins(
                marginParams.leftMargin,
                topMargin.dp,
                marginParams.rightMargin,
                bottomMargin.dp
            )
            MarginLayoutParamsCompat.setMarginStart(marginParams, startMargin.dp)
            MarginLayoutParamsCompat.setMarginEnd(marginParams, endMargin.dp)
            // Assigning the params back makes the view pick up the changed margins.
            layoutParams = marginParams
            setState(hintState)
        }
        val view = holder.rootView

        // Inside a StaggeredGridLayoutManager the hint spans all columns
        view.layoutParams.apply {
            // Other layout managers skip this step, and grids rely on getSpanSize instead.
            if (this is StaggeredGridLayoutManager.LayoutParams) {
                isFullSpan = true
            }
        }
    }

    /**
     * [ViewHolder] to hold [HintView]
     */
    class HintHolder : ViewBindingHolder() {
        val hintView: HintView by bind(R.id.hint)
    }
}
