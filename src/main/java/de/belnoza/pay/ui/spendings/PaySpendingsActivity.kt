/*
 * Shows the spendings overview screen as a list of sections, and opens a more detailed screen when
 * the user picks one. The activity sets its layout, gives the toolbar a title and an up arrow, and
 * binds the list to a model controller. Each state from the view model is logged as a viewed event
 * and rebuilt into six section models for that controller. Each action becomes an intent for a
 * transaction-details, categories, retailers or trends screen.
 */
package de.belnoza.pay.ui.spendings

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.tracking.EventSink
import ui.mvi.BaseMviActivity
import ui.mvi.BaseViewModel
import ui.mvi.UiAction
import ui.mvi.UiState
import bindings.ActivityPaySpendingsBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import controllers.SimpleModelController
import de.belnoza.pay.ui.spendings.categories.PaySpendingCategoriesActivity
import de.belnoza.pay.ui.spendings.categorytrends.PaySpendingCategoryTrendsActivity
import de.belnoza.pay.ui.spendings.retailers.PaySpendingRetailersActivity
import de.belnoza.pay.ui.spendings.retailertrends.PaySpendingRetailerTrendsActivity
import de.belnoza.pay.ui.transactiondetails.PayTransactionDetailsActivity
import de.belnoza.belnoza.pay.R
import events.SpendingsViewedEvent
import injection.InjectorHolder
import javax.inject.Inject
import navigation.NavigationHandler
import de.belnoza.common.extensions.bindAdapterToLifecycle
import spendingmodels.BiggestExpensesModel
import spendingmodels.SpendingCategoriesModel
import spendingmodels.SpendingCategoryTrendsModel
import spendingmodels.SpendingRetailerTrendsModel
import spendingmodels.SpendingRetailersModel
import spendingmodels.SpendingsHeaderModel
import spendingsoverview.PaySpendingsUiState
import display.DisplaySource as TransactionDisplaySource
import app.viewbinding.ViewLookup

internal class PaySpendingsActivity : BaseMviActivity<UiAction, UiState, BaseViewModel<UiAction, UiState>>() {

    @Inject
    lateinit var viewModelFactory: PaySpendingsViewModel.Factory

    @Inject
    lateinit var analytics: EventSink

    /**
     * The view model is built through PaySpendingsPresenter, which is passed this activity and
     * used as the factory producer; the delegate creates it on first access.
     */
    override val viewModel: BaseViewModel<UiAction, UiState> by viewModels<PaySpendingsViewModel>(factoryProducer = { PaySpendingsPresenter(this) })

    override fun inject() {
        InjectorHolder.component().inject(this)
    }

    // Binds the views of the layout set as content view.
    private val ui by lazy {
        // Takes the layout's root view, then checks for the app bar, the content list and the
        // toolbar in that order. missingId always holds the ID of the view being checked, so the
        // thrown message names the first one not found. This must first be read after
        // setContentView; otherwise the content frame has no child and the AssertionError is
        // thrown.
        val group = window.decorView.rootView.findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val contentView = group.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        var missingId = R.id.appbar
        if ((ViewLookup.findChildViewById(R.id.appbar, contentView) as AppBarLayout?) != null) {
            missingId = R.id.pay_spendings_content
            val content = ViewLookup.findChildViewById(R.id.pay_spendings_content, contentView) as RecyclerView?
            if (content != null) {
                missingId = R.id.toolbar
                val toolbar = ViewLookup.findChildViewById(R.id.toolbar, contentView) as MaterialToolbar?
                if (toolbar != null) {
                    // This is only a type check: a root view that is not a LinearLayout throws
                    // ClassCastException.
                    contentView as LinearLayout
                    return@lazy ActivityPaySpendingsBinding(content, toolbar)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(missingId))
    }

    /**
     * Holds the section models; it is bound to the list in onCreate and refilled on every state.
     */
    private val controller = SimpleModelController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_spendings)

        val title = getString(R.string.spendings_activity_title)

        // This is the first read of ui, so it must stay after setContentView.
        setSupportActionBar(ui.toolbar)
        supportActionBar?.apply {
            this.title = title
            setDisplayHomeAsUpEnabled(true)
        }

        ui.paySpendingsContent.bindAdapterToLifecycle(lifecycle, controller)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow in the action bar navigates up and is consumed by returning true; other
        // items go to the superclass.
        if (item.itemId == android.R.id.home) {
            NavigationHandler.Impl.navigateUp(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onUiState(uiState: UiState) {
        // Any other state type throws ClassCastException.
        uiState as PaySpendingsUiState

        // The viewed event is tracked on every state delivered, not once per visit to the screen.
        analytics.track(SpendingsViewedEvent(uiState.trackingData))

        // All six sections are rebuilt from the same state, and all but the header also get the
        // event sink. The list is handed to the controller in this order.
        val categories = listOf(
            SpendingsHeaderModel(uiState),
            SpendingCategoriesModel(uiState, analytics),
            SpendingCategoryTrendsModel(uiState, analytics),
            SpendingRetailersModel(uiState, analytics),
            SpendingRetailerTrendsModel(uiState, analytics),
            BiggestExpensesModel(uiState, analytics)
        )

        controller.setModels(categories)
    }

    override fun onUiAction(action: UiAction) {
        // The same cast rule applies as for states: any other action type throws
        // ClassCastException.
        action as PaySpendingsAction

        when (action) {
            is PaySpendingsAction.OpenTransactionAction -> {
                // Every transaction opened from this screen gets this same display source,
                // together with its path.
                val source = TransactionDisplaySource.SPENDING_INSIGHTS_BIGGEST_EXPENSES
                val intent = Intent(this, PayTransactionDetailsActivity::class.java).apply {
                    putExtra("extra_transaction_identity", action.path)
                    putExtra("extra_display_source", source)
                }
                startActivity(intent)
            }

            is PaySpendingsAction.ShowCategoriesAction -> {
                // The four drill-down screens all receive the selected month under the same extra
                // key, so each target must read that key.
                val intent = Intent(this, PaySpendingCategoriesActivity::class.java)
                    .putExtra("intent_key_selected_month", action.selectedMonth)
                startActivity(intent)
            }

            is PaySpendingsAction.ShowRetailersAction -> {
                val intentRetailers = Intent(this, PaySpendingRetailersActivity::class.java)
                    .putExtra("intent_key_selected_month", action.selectedMonth)
                startActivity(intentRetailers)
            }

            is PaySpendingsAction.ShowCategoryTrendsAction -> {
                val intent = Intent(this, PaySpendingCategoryTrendsActivity::class.java)
                    .putExtra("intent_key_selected_month", action.selectedMonth)
                startActivity(intent)
            }

            is PaySpendingsAction.ShowRetailerTrendsAction -> {
                val intent = Intent(this, PaySpendingRetailerTrendsActivity::class.java)
                    .putExtra("intent_key_selected_month", action.selectedMonth)
                startActivity(intent)
            }
            // Idle is ignored.
            PaySpendingsAction.IdleAction -> Unit
        }
    }
}
