/*
 * Binds the points row of a card from a PointsItemState subtype. bind first sets the row click,
 * then sets the title state text, the arrow tint and visibility, the progress bar and the points
 * text area, each chosen by the subtype of pointsState. Only Available fills the points area: it
 * shows the total points with the latest transaction or, without a total, the member level. equals
 * and hashCode include pointsState, so Epoxy diffing rebinds when the state changes.
 */
package app.ui.listeners

import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.textview.MaterialTextView
import androidx.core.content.ContextCompat
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailViewState.PointsItemState
import ui.mvi.ViewBindingHolder
import points.LoadingStatus

class CardDetailEntryPointsEpoxyModel(
    val pointsState: PointsItemState,
) : EpoxyModelWithHolder<CardDetailEntryPointsEpoxyModel.PointsHolder>() {

    class PointsHolder : ViewBindingHolder() {
        val titlePoints: Lazy<View> = bindView(R.id.title_points)
        val titleArrowIndicator: Lazy<View> = bindView(R.id.title_arrow_indicator)
        val titleProgressBar: Lazy<View> = bindView(R.id.title_progress_bar)
        val titleState: Lazy<View> = bindView(R.id.title_state)
        val pointsTextLayout: Lazy<View> = bindView(R.id.points_text_layout)
        val textCurrentMemberLevel: Lazy<View> = bindView(R.id.text_current_member_level)
        val textCurrentPoints: Lazy<View> = bindView(R.id.text_current_points)
        val recentPointsLayout: Lazy<View> = bindView(R.id.recent_points_layout)
        val recentPointsFromTextview: Lazy<View> = bindView(R.id.recent_points_from_textview)
        val recentPointsDiffTextview: Lazy<View> = bindView(R.id.recent_points_diff_textview)
    }

    override fun getDefaultLayout(): Int {
        return R.layout.item_card_detail_entry_points
    }

    override fun createNewHolder(parent: ViewParent): PointsHolder {
        return PointsHolder()
    }

    override fun bind(holder: PointsHolder) {
        // onCardClicked is read at click time, and a null callback makes the click do nothing.
        holder.rootView.setOnClickListener { view -> pointsState.onCardClicked?.invoke(view) }
        // The local copy lets the is checks below smart-cast, giving access to stateText, mode and
        // title.
        val pointsState = this.pointsState

        val titleState = holder.titleState.value as TextView
        // A state matching none of these branches leaves the visibility of titleState as the
        // recycled view last had it.
        if (pointsState is PointsItemState.RequiresLogin) {
            titleState.visibility = View.VISIBLE
            titleState.setText(R.string.log_in)
        } else if (pointsState is PointsItemState.LoginError) {
            titleState.visibility = View.VISIBLE
            titleState.setText(pointsState.stateText)
        } else if (pointsState is PointsItemState.Available || pointsState is PointsItemState.Loading) {
            titleState.visibility = View.GONE
        }

        val titleArrowIndicator = holder.titleArrowIndicator.value as ImageView
        // Only Available gets the neutral tint; every other state, RequiresLogin and LoginError
        // included, uses the accent color.
        val tintRes = if (pointsState is PointsItemState.Available) {
            R.color.bui_text_neutral_default
        } else {
            R.color.bui_text_accent_default
        }
        val tintList = ContextCompat.getColorStateList(titleArrowIndicator.context, tintRes)
        titleArrowIndicator.imageTintList = tintList
        titleArrowIndicator.visibility = if (pointsState is PointsItemState.Loading) View.GONE else View.VISIBLE

        val titleProgressBar = holder.titleProgressBar.value as ProgressBar
        if (pointsState is PointsItemState.Loading) {
            // A Loading state with any other mode hides the spinner, and since the arrow is also
            // hidden, the title shows neither.
            titleProgressBar.visibility = if (pointsState.mode == LoadingStatus.REQUESTED_BY_CLIENT) View.VISIBLE else View.GONE
        } else {
            titleProgressBar.visibility = View.GONE
        }

        val pointsTextLayout = holder.pointsTextLayout.value as ConstraintLayout
        if (pointsState is PointsItemState.Available) {
            pointsTextLayout.visibility = View.VISIBLE
            val titlePoints = holder.titlePoints.value as MaterialTextView
            titlePoints.text = if (pointsState.title.isNullOrBlank()) {
                holder.rootView.context.getString(R.string.points_title)
            } else {
                pointsState.title
            }
            // The let block ends in an assignment of type Unit, so the run branch below executes
            // only when totalPoints is null.
            pointsState.totalPoints?.let {
                (holder.textCurrentPoints.value as MaterialTextView).text = it
                holder.textCurrentPoints.value.visibility = View.VISIBLE
                holder.recentPointsLayout.value.visibility = if (pointsState.recentTransaction == null) View.GONE else View.VISIBLE
                (holder.recentPointsFromTextview.value as MaterialTextView).text = pointsState.recentTransaction?.description
                (holder.recentPointsDiffTextview.value as MaterialTextView).text = pointsState.recentTransaction?.delta?.let {
                    // Non-negative deltas get a plus sign: 5 shows "+5", 0 shows "+0" and -3 stays
                    // "-3".
                    val isNegative = it.toFloat() < 0f
                    "${if (!isNegative) "+" else ""}${it}"
                }
                // Total points and member level are exclusive, so the level is hidden whenever a
                // total is shown.
                holder.textCurrentMemberLevel.value.visibility = View.GONE
            } ?: run {
                (holder.textCurrentMemberLevel.value as MaterialTextView).run {
                    // Hidden when memberLevel is null, so no empty row remains.
                    visibility = if (pointsState.memberLevel != null) View.VISIBLE else View.GONE
                    text = pointsState.memberLevel
                }
                (holder.textCurrentPoints.value as MaterialTextView).visibility = View.GONE
                holder.recentPointsLayout.value.visibility = View.GONE
            }
        } else {
            // Non-Available states hide the whole text area but leave its children as the last
            // bind set them.
            pointsTextLayout.visibility = View.GONE
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        val points = other as CardDetailEntryPointsEpoxyModel
        return pointsState == points.pointsState
    }

    override fun hashCode(): Int {
        // Base hash times 31 plus the hash of pointsState, e.g. base 10 and state 7 give 317.
        val i = super.hashCode() * 31
        return pointsState.hashCode() + i
    }
}
