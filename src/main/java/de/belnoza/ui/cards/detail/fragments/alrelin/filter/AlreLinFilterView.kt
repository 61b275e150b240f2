/*
 * A custom FrameLayout that renders a ShowFilterAndResults state as one list in a RecyclerView: a
 * coupon-state selector, a categories header, one checkbox per category and a result button. Each
 * setState call rebuilds the whole model list from the given state, so the view keeps no filter
 * state of its own. User actions are only forwarded through the three lambda properties, which the
 * host must assign before any row is tapped.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinEpoxyAdapter
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterState.ShowFilterAndResults
import de.belnoza.ui.cards.detail.fragments.alrelin.models.AlreLinFilterButtonModel
import de.belnoza.ui.cards.detail.fragments.alrelin.models.CheckBoxModel
import de.belnoza.ui.cards.detail.fragments.alrelin.models.FilterCategoriesHeaderModel
import de.belnoza.ui.cards.detail.fragments.alrelin.models.FilterCouponsModel

import logging.Logger

class AlreLinFilterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val adapter = AlreLinEpoxyAdapter()

    init {
        // Inflating into this view must happen before findViewById, and the layout must contain
        // filter_list, or the non-null lookup fails.
        inflate(context, R.layout.card_linked_coupon_filter, this)

        val filterList: RecyclerView = findViewById(R.id.filter_list)
        filterList.adapter = adapter
    }

    /**
     * Being lateinit, these callbacks throw UninitializedPropertyAccessException if a row listener
     * fires before the host sets them.
     */
    lateinit var filterCouponStateChanged: (SelectedCouponState) -> Unit
    lateinit var filterCategoriesChanged: (String, Boolean) -> Unit
    lateinit var filterButtonClick: (FilterState) -> Unit

    fun setState(state: AlreLinFilterState) {
        Logger.log("AlreLinFilterView $state")
        // Only ShowFilterAndResults is rendered; any other state is logged and leaves the current
        // list unchanged.
        when (state) {
            is ShowFilterAndResults -> renderFilterView(state)
        }
    }

    private fun renderFilterView(results: ShowFilterAndResults) {
        // Append order is display order; the list is typed Any because it mixes model classes, and
        // the checkbox list is added element by element.
        val models = mutableListOf<Any>()
        models += createCouponStateModels(results)
        models += createHeaderModel()
        models += createCheckBoxModels(results)
        models += createButtonModel(results)
        adapter.setModels(models)
    }

    private fun createCouponStateModels(results: ShowFilterAndResults): FilterCouponsModel =
            FilterCouponsModel(
                    id = COUPON_STATE_ID,
                    selected = results.filterState.couponsState,
                    styleProvider = results.styleProvider,
                    fun(selectedCouponState: SelectedCouponState) {
                        filterCouponStateChanged(selectedCouponState)
                    })

    private fun createHeaderModel(): FilterCategoriesHeaderModel =
            FilterCategoriesHeaderModel(id = HEADER_ID)

    private fun createCheckBoxModels(results: ShowFilterAndResults): List<CheckBoxModel> {
        val filterState = results.filterState
        return filterState.categories.map {
            // For categories [A, B] with categoriesEnabled [B], A renders unchecked and B checked.
            CheckBoxModel(
                    category = it,
                    isSelected = filterState.categoriesEnabled.contains(it),
                    styleProvider = results.styleProvider,
                    listener = fun(isChecked: Boolean) {
                        // Each listener captures its own category, so a toggle reports which
                        // category changed and its new checked value.
                        filterCategoriesChanged(it, isChecked)
                    }
            )
        }
    }

    private fun createButtonModel(results: ShowFilterAndResults): AlreLinFilterButtonModel {
        // The filtered result count fills the filter_button string, e.g. 3 results pass "3".
        val buttonText = context.getString(R.string.filter_button,
                results.filteredAlreLinList.size.toString())

        return AlreLinFilterButtonModel(
                id = BUTTON_FILTER_ID,
                text = buttonText,
                // text color paired with button color
                buttonColors = results.styleProvider.primaryAccentTextColor to results.styleProvider.colorPrimary,
                listener = fun() {
                    // Passes the filter state captured when this list was built, not any later
                    // one.
                    filterButtonClick(results.filterState)
                })
    }

    companion object {
        /**
         * These ids stay the same across renders.
         */
        private const val COUPON_STATE_ID = "coupon_state"
        private const val HEADER_ID = "header"
        private const val BUTTON_FILTER_ID = "button_filter_result"
    }
}
