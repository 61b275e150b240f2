/*
 * Shows every spending category on its own screen. After the layout is set, the toolbar gets a
 * title and an up arrow. Each state then builds a fresh adapter from its categories and total
 * spendings and sets it on the list. Actions are type-checked but none are acted on. The view
 * model comes from PaySpendingCategoriesPresenter, which is used as the factory producer.
 */
package de.belnoza.pay.ui.spendings.categories

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import ui.mvi.BaseMviActivity
import ui.mvi.BaseViewModel
import ui.mvi.UiAction
import ui.mvi.UiState
import bindings.ActivityPaySpendingCategoriesBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import javax.inject.Inject
import navigation.NavigationHandler
import spendingcategories.PaySpendingCategoriesAdapter
import spendingcategories.PaySpendingCategoriesUiAction
import spendingcategories.PaySpendingCategoriesUiState
import app.viewbinding.ViewLookup

internal class PaySpendingCategoriesActivity : BaseMviActivity<UiAction, UiState, BaseViewModel<UiAction, UiState>>() {

    @Inject
    lateinit var viewModelFactory: PaySpendingCategoriesViewModel.PaySpendingCategoriesViewModelFactory

    override val viewModel: BaseViewModel<UiAction, UiState> by viewModels<PaySpendingCategoriesViewModel>(factoryProducer = { PaySpendingCategoriesPresenter(this) })

    override fun inject() {
        InjectorHolder.component().inject(this)
    }

    // Binds the views of the layout set as content view.
    private val ui by lazy {
        // This is the same lookup as on the overview screen: app bar, then list, then toolbar,
        // with missingId naming the first view not found. Reading it before setContentView throws
        // the AssertionError.
        val group = window.decorView.rootView.findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val contentView = group.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        var missingId = R.id.appbar
        if ((ViewLookup.findChildViewById(R.id.appbar, contentView) as AppBarLayout?) != null) {
            missingId = R.id.pay_spending_categories_recycler_view
            val recyclerView =
                ViewLookup.findChildViewById(R.id.pay_spending_categories_recycler_view, contentView) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.toolbar
                val toolbar = ViewLookup.findChildViewById(R.id.toolbar, contentView) as MaterialToolbar?
                if (toolbar != null) {
                    // A root view that is not a LinearLayout throws ClassCastException.
                    contentView as LinearLayout
                    return@lazy ActivityPaySpendingCategoriesBinding(recyclerView, toolbar)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_spending_categories)

        val title = getString(R.string.spendings_category_all_title)

        // This is the first read of ui, so it must stay after setContentView.
        setSupportActionBar(ui.toolbar)
        supportActionBar?.apply {
            this.title = title
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow navigates up and is consumed; other items go to the superclass.
        if (item.itemId == android.R.id.home) {
            NavigationHandler.Impl.navigateUp(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onUiState(uiState: UiState) {
        uiState as PaySpendingCategoriesUiState
        // A new adapter is built and set for every state, so the whole list is replaced rather
        // than updated in place. Any state that is not PaySpendingCategoriesUiState fails the cast
        // above.
        val adapter = PaySpendingCategoriesAdapter(uiState.categories, uiState.totalSpendings)

        ui.paySpendingCategoriesRecyclerView.setAdapter(
            adapter
        )
    }

    override fun onUiAction(action: UiAction) {
        // This only checks the type: a different action type throws ClassCastException, and no
        // action starts navigation.
        action as PaySpendingCategoriesUiAction
    }
}
