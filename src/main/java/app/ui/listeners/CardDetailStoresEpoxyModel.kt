/*
 * Binds one stores row on the card detail screen from a StoresItemState. For Available with a
 * store name it fills the name, opening message and colour, and the distance; for
 * RequiresPermission it shows a Compose find-store button; any other state hides the store block.
 * The row click and the button both call state.onCardClicked with the row's root view. equals and
 * hashCode depend on the super model and the state, so Epoxy rebinds the row when the state
 * changes.
 */
package app.ui.listeners

import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.util.formatToLocaleCountryDistanceUnits
import de.belnoza.util.getLocaleCountryCode
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailViewState
import ui.mvi.ViewBindingHolder

class CardDetailStoresEpoxyModel(
  val state: CardDetailViewState.StoresItemState
) : EpoxyModelWithHolder<CardDetailStoresEpoxyModel.StoresViewHolder>() {
  override fun bind(holder: StoresViewHolder) = with(holder) {
    // The click passes the clicked view to onCardClicked; a null callback makes the click do
    // nothing.
    rootView.setOnClickListener { state.onCardClicked?.invoke(it) }
    // The arrow shows only for Available, the one state that fills in store details.
    arrowIndicator.isVisible = state is CardDetailViewState.StoresItemState.Available

    when (state) {
      is CardDetailViewState.StoresItemState.Available -> {
        val storeName = state.storeName
        // An Available state with no store name hides the whole store block.
        if (storeName != null) {
          storeLayout.isVisible = true
          storeNameView.text = storeName
          storeOpenMessageView.text = with(rootView.context) {
            val closingTime = state.openText
            // There are three cases: null gives the opening-not-available text, blank gives the
            // closed text, and any other value, for example "20:00", is formatted into the
            // open-until text.
            when (closingTime) {
              null -> getString(R.string.store_info_opening_not_available)
              else -> closingTime.takeIf { it.isNotBlank() }
                ?.let { getString(R.string.card_details_stores_open_until).format(it) } ?: getString(R.string.store_info_closed)
            }
          }
          // The colour follows the same split as the text: neutral for null or blank openText,
          // success for anything else.
          storeOpenMessageView.setTextColor(ContextCompat.getColor(storeOpenMessageView.context, if (state.openText == null || state.openText.isBlank()) R.color.bui_text_neutral_default else R.color.bui_text_success_default))
          // A null distance hides the view, and orEmpty below clears its text rather than leaving
          // an old value.
          storeDistanceView.isVisible = state.distance != null
          storeDistanceView.text = state.distance?.let {
            // hand-pick countries that uses imperial units (US, MM, LR); all others metric
            formatToLocaleCountryDistanceUnits(it.toFloat(), getLocaleCountryCode(rootView.context))
          }.orEmpty()
        } else {
          storeLayout.isGone = true
        }
      }

      else -> {
        storeLayout.isGone = true
      }
    }

    // This reuses the row click path, handing the root view to onCardClicked, so the button and
    // the row open the same target.
    val navigateToStoreAction: () -> Unit = {
      state.onCardClicked?.invoke(rootView)
    }

    // The button content is set only for RequiresPermission; in every other state the layout is
    // hidden.
    findStoreLayout.isVisible = state is CardDetailViewState.StoresItemState.RequiresPermission
    if (state is CardDetailViewState.StoresItemState.RequiresPermission) {
      findStoreButton.setContent {
        StoreHoursContent(
          openCallback = navigateToStoreAction,
        )
      }
    }
  }

  override fun getDefaultLayout(): Int = R.layout.item_card_detail_entry_stores

  /**
   * Equality needs the same class, equal super model fields and an equal state; hashCode below
   * mixes the same values so the two agree.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    if (!super.equals(other)) return false

    other as CardDetailStoresEpoxyModel

    if (state != other.state) return false

    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + state.hashCode()
    return result
  }

  /**
   * viewParent is not used; the holder finds its views through the bind delegates.
   */
  override fun createNewHolder(viewParent: ViewParent): StoresViewHolder = StoresViewHolder()

  /**
   * Each property resolves its view by id in item_card_detail_entry_stores.
   */
  class StoresViewHolder : ViewBindingHolder() {
    val arrowIndicator: View by bind(R.id.title_arrow_indicator)
    val storeLayout: View by bind(R.id.layout_store)
    val storeNameView: MaterialTextView by bind(R.id.text_store_name)
    val storeDistanceView: MaterialTextView by bind(R.id.text_store_distance)
    val storeOpenMessageView: MaterialTextView by bind(R.id.text_store_open_message)
    val findStoreLayout: FrameLayout by bind(R.id.layout_find_store)
    val findStoreButton: ComposeView by bind(R.id.button_find_store)
  }
}
