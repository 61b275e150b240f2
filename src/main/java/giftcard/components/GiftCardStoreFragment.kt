/*
 * Hosts the gift card store screen: a Compose view draws the view model's state, while the
 * fragment keeps the options-menu search item in step with that state. State comes in through
 * onUiState, which copies the expanded and visible flags into fields and invalidates the menu so
 * that onPrepareOptionsMenu can show, hide, expand or collapse the search item. Input goes out:
 * menu expand and collapse, pausing and query text go to the view model's search channels, and
 * pull-to-refresh sends a request for the current feed URI. One-off actions arriving in onUiAction
 * show a toast or start activities.
 */
package giftcard.components

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import de.belnoza.R
import de.belnoza.ui.giftcards.overview.transactions.GiftCardTransactionsActivity
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailActivity
import app.base.MviFragment
import app.injection.AppComponent
import app.di.AppComponentImpl
import app.navigation.ProductDetailOrigin
import app.sync.RefreshRequest
import app.ui.Refreshable
import app.ui.theme.Theme
import app.ui.util.UrlOpener
import analytics.events.ScannerClosedEvent

class GiftCardStoreFragment : MviFragment<GiftCardStoreAction, GiftCardStoreState>(), Refreshable {

    /**
     * Built lazily through GiftCardStoreViewModelFactory, which reads viewModelFactory, so inject
     * must set that field before viewModel is first read or the lateinit access throws.
     */
    override val viewModel: GiftCardStoreViewModel by viewModels {
        GiftCardStoreViewModelFactory(this)
    }

    /**
     * Inflated the first time the search item is selected and cleared in onDestroyView, so the
     * menu item can start with no action view.
     */
    private var searchView: SearchView? = null

    lateinit var viewModelFactory: GiftCardStoreViewModel.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which matches
            // the lifetime of the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val storeState by viewModel.state.collectAsState()
                Theme {
                    GiftCardStoreScreenContent(storeState, ::onRefreshed, null)
                }
            }
        }
    }

    private fun onRefreshed() {
        // Reads the feed URI at the moment of refresh, so the request targets whichever feed is
        // current.
        val uri = viewModel.feedUriProvider.get().currentUri()
        viewModel.refreshRequests.send(RefreshRequest(uri))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchView = null
    }

    /**
     * Last flags seen in onUiState, which onPrepareOptionsMenu applies to the search item.
     */
    var searchExpanded: Boolean = false
    var searchVisible: Boolean = false

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.gift_card_store_menu, menu)
        val item = menu.findItem(R.id.searchItem)
        item.actionView = searchView
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                // Collapsing only reports search as hidden and leaves searchExpanded unchanged
                // until onUiState sets it.
                viewModel.searchVisibleState.send(false)
                return true
            }

            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                viewModel.searchVisibleState.send(true)
                searchExpanded = true
                return true
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.viewTransactions -> {
                viewModel.refreshLink.get().send(ScannerClosedEvent())
                viewModel.send(GiftCardStoreAction.OpenTransactions)
            }
            R.id.searchItem -> {
                // The action view is inflated once, and later selections reuse it.
                if (item.actionView == null) {
                    searchView = LayoutInflater.from(activity).inflate(R.layout.product_searchview, null, false) as SearchView
                    searchView!!.setOnQueryTextListener(SearchQueryListener(this))
                    item.actionView = searchView
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Handled items consume the event.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Reports search as hidden whenever the screen is paused.
        viewModel.searchVisibleState.send(false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val searchItem = menu.findItem(R.id.searchItem)
        searchItem.isVisible = searchVisible
        // Compares the wanted flag with the item's current expansion: (true, false) expands,
        // (false, true) collapses, and equal pairs do nothing, so no extra expand or collapse is
        // fired.
        when (searchExpanded to searchItem.isActionViewExpanded) {
            true to false -> searchItem.expandActionView()
            false to true -> searchItem.collapseActionView()
        }
    }

    override fun inject() {
        viewModelFactory = (AppComponent.instance as AppComponentImpl).giftCardStoreViewModelFactoryProvider.get()
    }

    override fun onUiAction(action: GiftCardStoreAction) {
        when (action) {
            GiftCardStoreAction.ShowToast -> {
                Toast.makeText(context, R.string.giftcard_store_product_error, Toast.LENGTH_SHORT).apply {
                    // Centred at the bottom, offset 80 pixels up from the edge.
                    setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 80)
                    show()
                }
            }
            is GiftCardStoreAction.OpenLink -> UrlOpener.openUrlString(requireActivity(), null)
            is GiftCardStoreAction.OpenProductDetail -> startActivity(GiftCardProductDetailActivity.createIntent(requireActivity(), action.productUri, ProductDetailOrigin.GIFT_CARD_STORE))
            is GiftCardStoreAction.OpenTransactions -> startActivity(Intent(requireActivity(), GiftCardTransactionsActivity::class.java))
        }
    }

    override fun onUiState(state: GiftCardStoreState) {
        // The comparison runs before apply overwrites the fields, so it shows whether the state
        // changed; for example, stored visible false with state visible true gives true.
        val shouldInvalidateMenu = (searchExpanded != state.expanded || searchVisible != state.visible).apply {
            searchExpanded = state.expanded
            searchVisible = state.visible
        }
        if (shouldInvalidateMenu) {
            // Invalidating makes the system call onPrepareOptionsMenu again with the new flags.
            activity?.invalidateOptionsMenu()
        }
    }

    override fun onRefreshRequested() {
        viewModel.refreshRequested.value = true
    }

}
