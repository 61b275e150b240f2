/*
 * Shows a HintView for a HintState as a list item that always spans the full width. bind fixes the
 * top and bottom margins at 4dp, applies the start and end margins given to the constructor, then
 * passes the state to the view. The holder's root is set to full span when the parent is a
 * staggered grid, and getSpanSize returns all spans in a span-based grid. equals and hashCode stay
 * in step over the same four fields.
 */
package app.epoxy

import android.view.ViewGroup
import android.view.ViewParent
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.BaseViewHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.library.common_ui.R
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView
import display.dp
import app.hint.HintState

class HintEpoxyModel(
    val id: String,
    val state: HintState,
    val startMargin: Int = 4,
    val endMargin: Int = 4
) : EpoxyModelWithHolder<HintEpoxyModel.HintHolder>() {
    init {
        id(id)
    }

    /**
     * Top and bottom margins are fixed here, while the start and end margins come from the
     * constructor.
     */
    private val topMargin = 4
    private val bottomMargin = 4

    override fun getDefaultLayout(): Int = R.layout.model_hint

    class HintHolder : BaseViewHolder() {
        val hintView = findView<HintView>(R.id.hintView)
    }

    override fun createNewHolder(viewParent: ViewParent) = HintHolder()

    override fun bind(holder: HintHolder) {
        holder.hintView.value.apply {

            // The cast assumes the parent supplies MarginLayoutParams; any other params type
            // throws ClassCastException.
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // The locals shadow the fields and hold their dp conversion, so setMargins receives
            // converted values.
            val topMargin = topMargin.dp
            val bottomMargin = bottomMargin.dp
            layoutParams.setMargins(
                layoutParams.leftMargin,
                topMargin,
                layoutParams.rightMargin,
                bottomMargin
            )
            // Start and end margins are set after setMargins, so they take the place of the left
            // and right values copied from the old params. Reassigning layoutParams afterwards
            // makes the view apply the change.
            layoutParams.marginStart = startMargin.dp
            layoutParams.marginEnd = endMargin.dp
            this.layoutParams = layoutParams

            // The qualified this reads the model's state, not a member of the HintView that is the
            // receiver inside apply.
            setState(this@HintEpoxyModel.state)
        }

        holder.rootView.let { view ->
            val params = view.layoutParams
            // Only staggered grid params carry isFullSpan; span-based grids use getSpanSize
            // instead.
            if (params is StaggeredGridLayoutManager.LayoutParams) {
                params.isFullSpan = true
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as HintEpoxyModel

        // Id, state and margins are compared, so a change in any of them rebinds. hashCode
        // matches this.
        if (id != other.id) return false
        if (state != other.state) return false
        if (startMargin != other.startMargin) return false
        if (endMargin != other.endMargin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + startMargin
        result = 31 * result + endMargin
        return result
    }

    /**
     * Returning totalSpanCount gives the hint the whole row, for example 3 of 3 spans.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }
}
