/*
 * Binds the points row of the card detail list from a PointsItemState, branching on four cases:
 * RequiresLogin, LoginError, Loading and Available. Each bind sets the visibility of the status
 * text, icon, progress bar and content container for the current case, so a reused holder does not
 * show parts left from an earlier state. Only Available fills the title, point totals, recent
 * transaction and member level. A tap anywhere on the row goes to PointsClickListener, and
 * equality rests on itemState.
 */
package de.belnoza.ui.cards.detail.models

import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseViewHolder
import app.color.ColorResolver
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.textview.MaterialTextView
import de.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailViewState
import points.LoadingMode

class CardDetailEntryPointsEpoxyModel(
  val itemState: CardDetailViewState.PointsItemState
) : EpoxyModelWithHolder<CardDetailEntryPointsEpoxyModel.PointsHolder>() {
  override fun getDefaultLayout(): Int = R.layout.points_fragment_row
  override fun createNewHolder(viewParent: ViewParent): PointsHolder = PointsHolder()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    if (!super.equals(other)) return false

    other as CardDetailEntryPointsEpoxyModel

    if (itemState != other.itemState) return false

    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + itemState.hashCode()
    return result
  }

  override fun bind(holder: PointsHolder) {
    holder.rootView.setOnClickListener(PointsClickListener(this))
    // Copying into a local val lets each `is` check smart-cast, so the subtype fields stateText,
    // mode, title and totalPoints can be read directly.
    val itemState = itemState

    // primary text
    holder.valueText.apply {
      // The status line appears only for the two login cases: RequiresLogin shows a fixed string
      // and LoginError shows the state's own text.
      when (itemState) {
        is CardDetailViewState.PointsItemState.RequiresLogin -> {
          visibility = View.VISIBLE
          setText(R.string.points_requires_sign_in)
        }
        is CardDetailViewState.PointsItemState.LoginError -> {
          visibility = View.VISIBLE
          setText(itemState.stateText)
        }
        is CardDetailViewState.PointsItemState.Available,
        is CardDetailViewState.PointsItemState.Loading -> {
          // hide it for other states
          visibility = View.GONE
        }
      }
    }

    // icon tint
    holder.icon.apply {
      // Only Available uses the activated tint; the login and loading cases all get the plain
      // selectable colour.
      val iconColor = if (itemState is CardDetailViewState.PointsItemState.Available) {
        R.color.selectable_icon_color_activated
      } else {
        R.color.selectable_icon_color
      }
      imageTintList = ColorResolver.colorStateList(context, iconColor)
    }

    // icon visibility
    holder.icon.visibility = if (itemState is CardDetailViewState.PointsItemState.Loading) View.GONE else View.VISIBLE

    // progress
    holder.progress.visibility = if (itemState is CardDetailViewState.PointsItemState.Loading) {
      // In Loading, the icon is hidden and the progress bar appears only in NORMAL mode, so any
      // other loading mode shows neither icon nor progress.
      if (itemState.mode == LoadingMode.NORMAL) View.VISIBLE else View.GONE
    } else View.GONE

    // Title, totals and member level sit inside this container, so every case other than Available
    // hides them without clearing their text.
    holder.container.visibility =
      if (itemState is CardDetailViewState.PointsItemState.Available) View.VISIBLE else View.GONE
    if (itemState is CardDetailViewState.PointsItemState.Available) {
      // A null or blank title, such as "  ", falls back to the points_fragment_title string.
      holder.titleText.text = if (itemState.title.isNullOrBlank()) {
        holder.rootView.context.getString(R.string.points_fragment_title)
      } else {
        itemState.title
      }

      holder.apply {
        val totalPoints = itemState.totalPoints
        // There are two Available layouts. When totalPoints is present, it shows the total plus an
        // optional recent-transaction row and hides the subtitle. When it is absent, it shows the
        // member level instead and hides the total and the transaction row.
        if (totalPoints != null) {
          detailText.text = totalPoints
          detailText.visibility = View.VISIBLE

          val recentTransaction = itemState.recentTransaction
          detailRow.visibility = if (recentTransaction != null) View.VISIBLE else View.GONE
          entryNameText.text = recentTransaction?.name
          // Non-negative amounts get a leading plus: 25 becomes "+25" and 0 becomes "+0", while -5
          // keeps its own sign as "-5". With no transaction the text is set to null, which clears
          // the old value.
          entryAmountText.text = recentTransaction?.amount?.let { amount ->
            if (amount.toFloat() >= 0) {
              "+$amount"
            } else {
              amount.toString()
            }
          }

          subtitleText.visibility = View.GONE
        } else {
          val memberLevel = itemState.memberLevel
          subtitleText.visibility = if (memberLevel != null) View.VISIBLE else View.GONE
          // The text is assigned even when memberLevel is null, so a reused holder's old level
          // does not reappear.
          subtitleText.text = memberLevel

          detailText.visibility = View.GONE
          detailRow.visibility = View.GONE
        }
      }
    }
  }

  /**
   * Views resolve lazily by id through findView, and the ids must exist in points_fragment_row.
   */
  class PointsHolder : BaseViewHolder() {
    val titleText by findView<MaterialTextView>(R.id.points_fragment_text)
    val icon by findView<ImageView>(R.id.entry_icon)
    val progress by findView<ProgressBar>(R.id.points_fragment_progress)
    val valueText by findView<TextView>(R.id.points_fragment_primary_text)
    val container by findView<ConstraintLayout>(R.id.points_fragment_container)

    val subtitleText by findView<MaterialTextView>(R.id.points_fragment_secondary_text)
    val detailText by findView<MaterialTextView>(R.id.points_fragment_detail_text)

    val detailRow by findView<View>(R.id.points_fragment_detail_row)
    val entryNameText by findView<MaterialTextView>(R.id.points_fragment_entry_name)
    val entryAmountText by findView<MaterialTextView>(R.id.points_fragment_entry_amount)
  }
}
