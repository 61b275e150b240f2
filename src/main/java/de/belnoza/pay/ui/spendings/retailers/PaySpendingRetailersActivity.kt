/*
 * Shows the list of all retailers: a toolbar with a title and an up arrow above a list built from
 * RetailersState's items and summary. The layout is set in onCreate before the lazily resolved
 * binding is first read. Each state passed to onUiState replaces the adapter.
 */
package de.belnoza.pay.ui.spendings.retailers

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import javax.inject.Inject
import k60.RetailersBinding
import o00.RetailersAction
import o00.RetailersAdapter
import o00.RetailersState
import ui.mvi.BaseMviActivity
import app.viewbinding.ViewLookup

class PaySpendingRetailersActivity : BaseMviActivity<RetailersAction, RetailersState, RetailersViewModel>() {

    @Inject
    lateinit var injector: RetailersViewModel.RetailersInjector

    /**
     * The viewModels delegate keeps this instance across configuration changes. It is created by a
     * factory that receives this activity.
     */
    override val viewModel: RetailersViewModel by viewModels { RetailersViewModelFactory(this) }

    /**
     * The lookup is resolved on first access, which must follow setContentView. Otherwise the
     * content frame has no child and an AssertionError is thrown.
     */
    private val binding: RetailersBinding by lazy {
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val contentView = content.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        // Binds the layout; reports the first required child view that is missing
        var missingId = R.id.appbar
        // missingId advances after each view is found. For example, a found app bar and recycler
        // view with no toolbar reports R.id.toolbar in the exception.
        if ((ViewLookup.findChildViewById(R.id.appbar, contentView) as AppBarLayout?) != null) {
            missingId = R.id.pay_spending_retailers_recycler_view
            val recyclerView =
                ViewLookup.findChildViewById(R.id.pay_spending_retailers_recycler_view, contentView) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.toolbar
                val toolbar = ViewLookup.findChildViewById(R.id.toolbar, contentView) as MaterialToolbar?
                if (toolbar != null) {
                    contentView as LinearLayout
                    return@lazy RetailersBinding(recyclerView, toolbar)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(missingId))
    }

    override fun inject() = InjectorHolder.get().inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_spending_retailers)

        val title = getString(R.string.spendings_retailer_all_title)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            this.title = title
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finishAfterTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onUiState(state: RetailersState) {
        // Every new state replaces the whole adapter, which is built from both the item list and
        // the summary.
        binding.recyclerView.adapter =
            RetailersAdapter(state.items, state.summary)
    }

    override fun onUiAction(action: RetailersAction) {
    }
}
