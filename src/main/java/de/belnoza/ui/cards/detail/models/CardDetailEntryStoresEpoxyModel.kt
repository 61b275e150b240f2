/*
 * Binds the stores row of the card detail list from a StoresItemState. For Available with a store
 * name, it shows the name, an opening-status text in a colour picked from openText, and a distance
 * formatted for the device region. For RequiresPermission, it hosts a Compose text button that
 * passes the row view to onCardClicked. Visibility of each container is set from the case on every
 * bind, and taps on the row go to StoresClickListener.
 */
package de.belnoza.ui.cards.detail.models

import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.base.BaseViewHolder
import app.color.ColorResolver
import app.compose.IconComposables
import app.scaffold.ButtonSize
import app.scaffold.Buttons
import app.designsystem.bubble.AppTheme
import app.barcode.BarcodeUtils
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.textview.MaterialTextView
import de.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailViewState

class CardDetailEntryStoresEpoxyModel(
  val itemState: CardDetailViewState.StoresItemState
) : EpoxyModelWithHolder<CardDetailEntryStoresEpoxyModel.StoresHolder>() {
  override fun getDefaultLayout(): Int = R.layout.stores_fragment_row
  override fun createNewHolder(viewParent: ViewParent): StoresHolder = StoresHolder()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    if (!super.equals(other)) return false

    other as CardDetailEntryStoresEpoxyModel

    // Apart from Epoxy's base fields, itemState is the only thing compared, which matches
    // hashCode.
    return itemState == other.itemState
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + itemState.hashCode()
    return result
  }

  override fun bind(holder: StoresHolder) {
    // listeners
    holder.rootView.setOnClickListener(StoresClickListener(this))

    // The local copy lets the `is` checks below smart-cast, so storeName, openText and distance
    // can be read.
    val itemState = itemState

    // container visible only if there is some content
    holder.container.visibility =
      if (itemState is CardDetailViewState.StoresItemState.Available) View.VISIBLE else View.GONE

    holder.detailContainer.apply {
      // Details need both Available and a non-null storeName, so Available with no name keeps the
      // outer container but hides this block.
      if (itemState is CardDetailViewState.StoresItemState.Available && itemState.storeName != null) {
        visibility = View.VISIBLE

        // store name text
        holder.nameText.text = itemState.storeName

        // open text
        holder.addressText.apply {
          // There are three outcomes. Null openText shows stores_fragment_open_now. Blank openText
          // shows the no_offers string. Any other value, such as "x", is formatted into the
          // prefixed string. The colour follows the same split: null or blank gets the activated
          // colour and anything else gets theme_red.
          val openText = itemState.openText
          text = if (openText == null) {
            holder.rootView.context.getString(R.string.stores_fragment_open_now)
          } else {
            openText.takeUnless { it.isBlank() }
              ?.let { holder.rootView.context.getString(R.string.offers_fragment_combined_title_prefixed).format(it) }
              ?: holder.rootView.context.getString(R.string.offers_fragment_combined_title_prefixed_no_offers)
          }

          setTextColor(
            ColorResolver.color(
              this.context,
              if (openText.isNullOrBlank()) {
                R.color.selectable_icon_color_activated
              } else {
                R.color.theme_red
              }
            )
          )
        }

        holder.codeText.apply {
          val distance = itemState.distance
          // With no distance the view is hidden and its text set to "", so a reused holder shows
          // nothing stale.
          visibility = if (distance != null) View.VISIBLE else View.GONE
          // The region code picks the unit: "US", "LR" and "MM" get imperial formatting, and every
          // other code, including unknown ones, gets metric.
          text = distance?.let { distance ->
            when (BarcodeUtils.getRegionCode(holder.rootView.context)) {
              "US", "LR", "MM" -> BarcodeUtils.formatImperialDistance(distance)
              else -> BarcodeUtils.formatMetricDistance(distance)
            }
          } ?: ""
        }
      } else {
        visibility = View.GONE
      }
    }

    // The lambda reads onCardClicked when the button is tapped, not when bind runs, and does
    // nothing if it is null.
    val onAllowClick: () -> Unit = {
      itemState.onCardClicked?.invoke(holder.rootView)
    }

    // permission texts
    holder.frame.visibility =
      if (itemState is CardDetailViewState.StoresItemState.RequiresPermission) View.VISIBLE else View.GONE
    // The composition is only set in the permission case; other cases hide the frame and leave
    // whatever content it held.
    if (itemState is CardDetailViewState.StoresItemState.RequiresPermission) {
      holder.composeHost.setContent {
        AppTheme {
          Buttons.TextButton(
            text = stringResource(R.string.stores_fragment_allow),
            onClick = onAllowClick,
            size = ButtonSize.MEDIUM,
            iconContent = {
              IconComposables.icon(
                painter = painterResource(R.drawable.ic_location),
                contentDescription = ""
              )
            }
          )
        }
      }
    }
  }

  /**
   * Views resolve lazily by id through findView from stores_fragment_row, and container is bound
   * to the entry_icon id.
   */
  class StoresHolder : BaseViewHolder() {
    val container by findView<View>(R.id.entry_icon)
    val detailContainer by findView<View>(R.id.stores_fragment_detail_container)
    val nameText by findView<MaterialTextView>(R.id.stores_fragment_name)
    val codeText by findView<MaterialTextView>(R.id.stores_fragment_distance)
    val addressText by findView<MaterialTextView>(R.id.stores_fragment_address)
    val frame by findView<FrameLayout>(R.id.stores_fragment_frame)
    val composeHost by findView<ComposeView>(R.id.card_detail_fragment_root)
  }
}
