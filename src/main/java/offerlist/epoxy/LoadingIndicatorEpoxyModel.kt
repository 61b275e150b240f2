/*
 * Epoxy model for a loading row in the offer list; it has no fields and sets no id itself. bind
 * only shows the progress view and adjusts layout params when a staggered grid lays it out.
 */
package offerlist.epoxy

import app.base.BaseViewHolder
import android.view.View
import android.view.ViewParent
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.R

class LoadingIndicatorEpoxyModel : EpoxyModelWithHolder<LoadingIndicatorEpoxyModel.LoadingHolder>() {

    override fun getDefaultLayout() = R.layout.model_offerlist_progress_indicator

    override fun createNewHolder(parent: ViewParent): LoadingHolder = LoadingHolder()

    override fun bind(holder: LoadingHolder) {
        // Visibility is set on every bind, so a recycled view that was hidden shows again.
        holder.loadingView.value.visibility = View.VISIBLE
        // Let the indicator span all columns of the staggered grid
        if (holder.rootView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            (holder.rootView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
        }
    }

    class LoadingHolder : BaseViewHolder() {
        val loadingView = findView<TextView>(R.id.loading_progress)
    }
}
