/*
 * Lists all pay transactions grouped under section headers, with a toolbar search field that sends
 * each query change to the view model. onUiState either shows the no-results container or fills
 * the recycler with one header model per group followed by its transaction item models. onUiAction
 * opens the details screen for a tapped transaction. The isSearchActive flag, set by the search
 * listener, decides which DisplaySource that intent carries. The lazy binding can only be read
 * after setContentView in onCreate.
 */
package de.belnoza.pay.ui.transactions.alltransactions

import adapters.ModelsAdapter
import app.tracking.EventSink
import analyticsevents.TransactionsListDisplayedEvent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import databinding.PayAllTransactionsBinding
import de.belnoza.pay.ui.transactiondetails.PayTransactionDetailsActivity
import de.belnoza.belnoza.pay.R
import display.DisplaySource
import formatting.toHeaderText
import injection.InjectorHolder
import javax.inject.Inject
import keyboard.hideSoftKeyboard
import listitems.SectionHeaderModel
import listitems.TransactionItemModel
import searchevents.TransactionSearchOpenedEvent
import transactionsstate.PayAllTransactionsUiState
import transactionsstate.TransactionsListRunnable
import app.viewbinding.ViewLookup
import ui.mvi.BaseMviActivity
import ui.mvi.UiAction
import ui.mvi.UiState

class PayAllTransactionsActivity : BaseMviActivity<UiAction, UiState, PayAllTransactionsViewModel>() {

    @Inject
    lateinit var viewModelFactory: PayAllTransactionsViewModel.PayAllTransactionsViewModelFactory

    /**
     * Read in onCreate right after super.onCreate, so inject() must have run by then. Otherwise
     * the lateinit access throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analytics: EventSink

    /**
     * Created on first access by viewModels through PayAllTransactionsViewModelProvider. It also
     * receives the query actions sent from the search listener.
     */
    internal val allTransactionsViewModel: PayAllTransactionsViewModel by viewModels {
        PayAllTransactionsViewModelProvider(this)
    }

    /**
     * True only while the last query had non-blank text. For example, a query of two spaces gives
     * false, so details then open with TRANSACTIONS_LIST.
     */
    private var isSearchActive: Boolean = false

    // Resolves the views of the content layout; reports the first required view that is missing.
    private val binding: PayAllTransactionsBinding by lazy {
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val contentGroup = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val rootView = contentGroup.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        // Each view found moves missingId to the next required id, so the error names the first
        // absent one. For example, if the container and lottie exist but the title does not, the
        // message names no_search_results_title. The lottie and title views are only checked for
        // presence and are not stored.
        var missingId = R.id.no_search_results_container
        val noSearchResultsContainer =
            ViewLookup.findChildViewById(R.id.no_search_results_container, rootView) as ConstraintLayout?
        if (noSearchResultsContainer != null) {
            missingId = R.id.no_search_results_lottie
            if (ViewLookup.findChildViewById(R.id.no_search_results_lottie, rootView) as LottieAnimationView? != null) {
                missingId = R.id.no_search_results_title
                if (ViewLookup.findChildViewById(R.id.no_search_results_title, rootView) as MaterialTextView? != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewLookup.findChildViewById(R.id.toolbar, rootView) as MaterialToolbar?
                    if (toolbar != null) {
                        missingId = R.id.transactions_list
                        val transactionsList =
                            ViewLookup.findChildViewById(R.id.transactions_list, rootView) as RecyclerView?
                        if (transactionsList != null) {
                            // This cast throws ClassCastException if the layout root is not a
                            // LinearLayout.
                            rootView as LinearLayout
                            return@lazy PayAllTransactionsBinding(noSearchResultsContainer, toolbar, transactionsList)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    private val adapter = ModelsAdapter()

    override fun inject() {
        InjectorHolder.component()
            .inject(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked on every onCreate, before any view exists, so it fires again when the activity
        // is recreated.
        analytics.track(TransactionsListDisplayedEvent())

        setContentView(R.layout.activity_pay_all_transactions)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.pay_transactions_see_all_header)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.transactionsList.adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.transactions_all_menu, menu)

        val menuItem = menu.findItem(R.id.menu_button_search)
        // Assumes the search menu item's action view is an appcompat SearchView; any other type
        // fails this cast.
        val searchView = menuItem.actionView as SearchView
        searchView.setOnSearchClickListener {
            analytics.track(TransactionSearchOpenedEvent())
        }
        searchView.queryHint = getString(R.string.pay_transactions_search_hint)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit hides the keyboard and then forwards the query exactly like a text change.
            // Returning true in both callbacks stops SearchView from applying its default
            // handling.
            override fun onQueryTextSubmit(query: String?): Boolean {
                hideSoftKeyboard(this@PayAllTransactionsActivity)
                onQueryChanged(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                onQueryChanged(newText)
                return true
            }

            private fun onQueryChanged(query: String?) {
                // A null, empty or blank query clears the flag.
                isSearchActive = query?.isNotBlank() == true

                // The raw query, including null, goes to the view model. The flag above is already
                // updated before any resulting details action arrives.
                allTransactionsViewModel.setUiAction(
                    PayAllTransactionsQueryAction
                        .QueryTextChangedAction(
                            query
                        )
                )
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Detaching the adapter makes the RecyclerView drop its link to it before the activity is
        // destroyed.
        binding.transactionsList.adapter = null
        super.onDestroy()
    }

    override val viewModel: PayAllTransactionsViewModel get() = allTransactionsViewModel

    /**
     * Up finishes with the transition instead of navigating to a parent. Other items go to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            ActivityCompat.finishAfterTransition(this)
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun onUiAction(uiAction: UiAction) {
        when (val action = uiAction as PayAllTransactionsAction) {
            is PayAllTransactionsAction.OpenTransactionDetailsAction -> {
                // The search flag distinguishes details opened from a search result from those
                // opened from the plain list.
                val displaySource = when (isSearchActive) {
                    true -> DisplaySource.TRANSACTIONS_LIST_SEARCH
                    false -> DisplaySource.TRANSACTIONS_LIST
                }

                val intent = PayTransactionDetailsActivity.PayTransactionDetailsIntentFactory
                    .createIntent(this, action.path, displaySource)

                startActivity(intent)
            }
        }
    }

    override fun onUiState(uiState: UiState) {
        uiState as PayAllTransactionsUiState

        // With no groups, only the no-results container is visible. The adapter keeps its previous
        // models, and they are simply hidden.
        if (uiState.items.isEmpty()) {
            binding.noSearchResultsContainer.visibility = View.VISIBLE
            binding.transactionsList.visibility = View.GONE
        } else {
            binding.noSearchResultsContainer.visibility = View.GONE
            binding.transactionsList.visibility = View.VISIBLE

            // Posts a TransactionsListRunnable with a 10 ms delay on every non-empty state. It
            // runs later from the view's message queue, not inside this call.
            binding.transactionsList.postDelayed(
                TransactionsListRunnable(this),
                10L
            )

            val models = arrayListOf<EpoxyModel<*>>()

            // Each entry adds one header from its key, then one item per transaction, each with
            // its own click listener. For example, groups of 3 and 1 transactions give 2 + 4 = 6
            // models.
            uiState.items.forEach { (key, value) ->
                // Add section header
                models.add(SectionHeaderModel(key.toHeaderText(resources)))

                // Add content
                models.addAll(
                    value.map { transaction ->
                        TransactionItemModel(
                            transaction,
                            PayAllTransactionsItemClickListener(this)
                        )
                    }
                )
            }

            // Replaces the adapter's whole model list each time.
            adapter.setModels(models)
        }
    }
}
