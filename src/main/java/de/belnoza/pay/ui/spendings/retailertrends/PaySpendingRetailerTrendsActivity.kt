/*
 * Shows a screen with a toolbar and a list of retailer trends, fed by an MVI view model. onCreate
 * sets the content view, then makes the toolbar the action bar with an up arrow. The lazy binding
 * looks views up inside that content view, so it must not be read before setContentView. Each
 * state sent to onUiState rebuilds the list from state.retailerTrends, and the home item navigates
 * back.
 */
package de.belnoza.pay.ui.spendings.retailertrends

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import ui.mvi.BaseMviActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import javax.inject.Inject
import layouts.ActivityPaySpendingRetailerTrendsBinding
import navigation.NavigationHandler
import trends.SpendingsRetailerTrendsAction
import trends.SpendingsRetailerTrendsAdapter
import trends.SpendingsRetailerTrendsState
import app.viewbinding.ViewLookup

class PaySpendingRetailerTrendsActivity :
    BaseMviActivity<SpendingsRetailerTrendsAction, SpendingsRetailerTrendsState, PaySpendingRetailerTrendsViewModel>() {

    @Inject
    lateinit var viewModelFactory: PaySpendingRetailerTrendsViewModel.Factory

    /**
     * The view model is created on first access, using the factory object built from this
     * activity.
     */
    override val viewModel: PaySpendingRetailerTrendsViewModel by viewModels {
        PaySpendingRetailerTrendsDependencies(this)
    }

    // Binds the views of the content view set in onCreate
    private val binding: ActivityPaySpendingRetailerTrendsBinding by lazy {
        // The content frame's first child is the root of the layout set in onCreate.
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val rootView = content.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // missingId tracks the lookup that failed, so the error names it; for example, if the
        // appbar is found but the recycler view is not, the message names the recycler view ID.
        var missingId = R.id.appbar
        if ((ViewLookup.findChildView(R.id.appbar, rootView) as AppBarLayout?) != null) {
            missingId = R.id.pay_spending_retailer_trends_recycler_view
            val recyclerView =
                ViewLookup.findChildView(R.id.pay_spending_retailer_trends_recycler_view, rootView) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.toolbar
                val toolbar = ViewLookup.findChildView(R.id.toolbar, rootView) as MaterialToolbar?
                if (toolbar != null) {
                    // This cast fails with ClassCastException if the layout root is not a
                    // LinearLayout.
                    rootView as LinearLayout
                    return@lazy ActivityPaySpendingRetailerTrendsBinding(recyclerView, toolbar)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_spending_retailer_trends)

        val currentTitle = getString(R.string.spendings_retailer_trends_title)

        // This is the first read of binding, which is why it comes after setContentView.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            title = currentTitle
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The up arrow enabled in onCreate reports this ID.
            android.R.id.home -> {
                NavigationHandler.Impl.navigateBack(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onUiAction(action: SpendingsRetailerTrendsAction) {
    }

    override fun onUiState(state: SpendingsRetailerTrendsState) {
        // A new adapter replaces the old one on every state, so the list is rebuilt rather than
        // updated in place.
        val spendingsRetailerTrendsAdapter =
            SpendingsRetailerTrendsAdapter(
                this,
                state.retailerTrends
            )
        binding.recyclerView.adapter = spendingsRetailerTrendsAdapter
    }

    override fun inject() = InjectorHolder.get().inject(this)
}
