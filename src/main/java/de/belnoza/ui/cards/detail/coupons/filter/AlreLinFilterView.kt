/*
 * Renders the coupon filter panel: a search field above a list holding a coupon-state selector,
 * one checkbox per category, a reset button and an optional logout entry. User input goes out
 * through four lateinit callback properties. The host must assign them before any typing or
 * tapping, or the access throws. setState either rebuilds the list or hides the whole panel.
 */
package de.belnoza.ui.cards.detail.coupons.filter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import coupon.CouponState
import app.cards.base.ProviderStyleSource
import app.cards.models.CheckBoxModel
import app.cards.models.FilterCouponsModel
import app.quatevo.LogoutButtonModel
import de.belnoza.belnoza.R
import de.belnoza.databinding.AlreLinFilterViewBinding
import editor.EditorActionListener
import app.epoxy.DiffingEpoxyAdapter
import app.epoxy.TextButtonEpoxyModel
import logging.Logger

class AlreLinFilterView constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0), TextWatcher {

    lateinit var filterCouponStateChanged: (CouponState) -> Unit
    lateinit var filterCategoriesChanged: (String, Boolean) -> Unit
    lateinit var resetButtonClicked: () -> Unit
    lateinit var filterSearchTextChanged: (String) -> Unit

    private val adapter: DiffingEpoxyAdapter = DiffingEpoxyAdapter()

    init {
        // Passing this as the parent attaches the inflated layout directly to this view.
        val ui = AlreLinFilterViewBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        ui.recyclerView.adapter = adapter
        // The list does not dispatch nested scroll events, so it scrolls with its surrounding
        // container.
        ViewCompat.setNestedScrollingEnabled(ui.recyclerView, false)

        // Removing before adding keeps this view registered only once, so each edit fires one
        // callback.
        ui.couponsSearchField.removeTextChangedListener(this)
        ui.couponsSearchField.addTextChangedListener(this)

        ui.couponsSearchField.setOnEditorActionListener(EditorActionListener(this))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* nothing */
    }

    /**
     * Each change reports the field's full current text, with null turned into an empty string.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text = s?.toString() ?: ""
        filterSearchTextChanged(text)
    }

    override fun afterTextChanged(s: Editable?) { /* nothing */
    }

    fun setState(state: FilterViewState?) {
        Logger.model("AlreLinFilterView $state")
        // Any other state, null included, hides the panel.
        when (state) {
            is FilterViewState.ShowFilterAndResults -> {
                val (filter, styleProvider, categories, logoutClicked) = state
                // A category is checked unless it is in categoriesDisabled. For example, disabled
                // {"Food"} with categories ["Food", "Travel"] gives Food unchecked and Travel
                // checked.
                val models = listOf(FilterCouponsModel(filter.couponsState, styleProvider) { selectedCouponState ->
                    filterCouponStateChanged(selectedCouponState)
                }) + categories.map { category ->
                    CheckBoxModel(
                        text = category,
                        checked = !filter.categoriesDisabled.contains(category),
                        onCheckedChanged = { checkState -> filterCategoriesChanged(category, checkState) },
                        styleProvider = styleProvider
                    )
                } + resetAction(styleProvider)
                // the logout entry is only added when a logout action is given
                adapter.setModelsSafely(if (logoutClicked != null) models + LogoutButtonModel(logoutClicked) else models)
                visibility = VISIBLE
            }
            else -> {
                visibility = GONE
            }
        }
    }

    /**
     * The fixed model id lets the diffing adapter match the reset button across rebuilds.
     */
    private fun resetAction(styleProvider: ProviderStyleSource) =
        TextButtonEpoxyModel(
            modelId = "reset_filters",
            textRes = R.string.action_reset_filter,
            textColor = styleProvider.getContrastToneColor()
        ) { resetButtonClicked() }
}
