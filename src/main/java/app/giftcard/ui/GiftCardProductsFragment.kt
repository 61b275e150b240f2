/*
 * Hosts the gift card store screen: a Compose view renders the view model's uiState with
 * pull-to-refresh, while the options menu offers search and a link to transaction history. Search
 * state flows both ways: menu expand and collapse report to viewModel.searchActive, and onUiState
 * copies isSearching and shouldShowSearchIcon into searchExpanded and searchVisible, then
 * invalidates the menu so onPrepareOptionsMenu can show, expand or collapse the search item.
 * One-off ViewEvents arrive in onUiAction and show a toast, open a URL or start another activity.
 * A pull-to-refresh requests a sync and pushes its job id to viewModel.refreshRequests.
 */
package app.giftcard.ui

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
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.designsystem.bubble.AppTheme
import app.events.giftcard2.GiftCardProductDisplaySource
import androidx.compose.runtime.livedata.observeAsState
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.sync5.SyncJobId
import de.belnoza.belnoza.R
import de.belnoza.ui.giftcards.overview.transactions.GiftCardTransactionsActivity
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailActivity
import app.ui.util.openUrlString
import app.analytics.events.SwitchEvent2
import ui.mvi.BaseMviFragment
import ui.scroll.ScrollToTopTarget

class GiftCardProductsFragment : BaseMviFragment<ViewEvent, GiftCardStoreUiState, GiftCardProductsViewModel>(), ScrollToTopTarget {
    /**
     * Inflated lazily the first time the search item is selected, and cleared in onDestroyView so
     * it does not outlive the fragment's view.
     */
    private var searchView: SearchView? = null
    /**
     * Last search-icon visibility and expansion taken from the UI state or the expand listener;
     * onPrepareOptionsMenu applies both to the menu item.
     */
    private var searchVisible = false
    private var searchExpanded = false

    /**
     * Set in initViews and read by GiftCardViewModelFactory when the view model is first created,
     * so initViews must run before viewModel is accessed, or reading this lateinit throws.
     */
    internal lateinit var viewModelFactory: GiftCardProductsViewModel.Factory
    private val viewModelLazy: Lazy<GiftCardProductsViewModel> = viewModels { GiftCardViewModelFactory(this) }
    public override val viewModel: GiftCardProductsViewModel get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.gift_card_marketplace_menu, menu)
        val searchItem: MenuItem = menu.findItem(R.id.menu_button_search)
        // Until the search item has been selected once, searchView is still null here and the item
        // gets no action view.
        searchItem.actionView = searchView
        // Expanding also records searchExpanded, so the next onPrepareOptionsMenu does not
        // collapse the item again; collapsing only reports to the view model, and searchExpanded
        // follows once a later UI state changes isSearching.
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                viewModel.searchActive.onNext(false)
                return true
            }

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                viewModel.searchActive.onNext(true)
                searchExpanded = true
                return true
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())
        // Frees the composition when the fragment's view tree lifecycle is destroyed, not merely
        // when the ComposeView is detached.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            // observeAsState yields null until uiState has emitted, so pullRefresh receives a
            // nullable state.
            val state by viewModel.uiState.observeAsState()
            AppTheme {
                pullRefresh(
                    state,
                    onRefreshed = ::onRefreshed,
                )
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchView = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_button_history -> {
            viewModel.reporter.get().dispatch(SwitchEvent2(0))
            // The view model receives Back; onUiAction handles that event by starting the
            // transactions activity.
            viewModel.onViewEvent(ViewEvent.Back)
            true
        }

        R.id.menu_button_search -> {
            // An existing action view means the SearchView is already installed, so the click is
            // consumed without inflating another one.
            if(item.actionView != null) {
                true
            } else {
                val searchView = LayoutInflater.from(activity).inflate(R.layout.search_view_layout, null, false) as SearchView
                this.searchView = searchView
                searchView.setOnQueryTextListener(SearchTextListener(this))
                item.actionView = searchView
                true
            }
        }

        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground always marks search inactive in the view model.
        viewModel.searchActive.onNext(false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val searchMenuItem = menu.findItem(R.id.menu_button_search)
        searchMenuItem.isVisible = searchVisible
        // bring the action view in line with the requested search state
        when (Pair(searchExpanded, searchMenuItem.isActionViewExpanded)) {
            Pair(true, false) -> {
                searchMenuItem.expandActionView()
            }

            Pair(false, true) -> {
                searchMenuItem.collapseActionView()
            }
        }
    }


    override fun initViews() {
        // The cast throws if the app component is any implementation other than AppComponentImpl.
        viewModelFactory = (AppComponent.instance as AppComponentImpl)
            .giftCardProductsViewModelFactoryProvider.get()
    }

    override fun onUiAction(action: ViewEvent) {
        when (action) {
            ViewEvent.Retry -> {
                val toast = Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT)
                // Centred horizontally at the bottom edge, shifted 80 pixels upward.
                toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, 80)
                toast.show()
            }

            is ViewEvent.OpenUrl -> {
                requireActivity().openUrlString(action.url)
            }

            is ViewEvent.OpenProductDetail -> {
                startActivity(
                    GiftCardProductDetailActivity.IntentBuilder.createIntent(
                        fromContext = requireActivity(),
                        giftCardProductIdentity = action.productIdentity,
                        displaySource = GiftCardProductDisplaySource.GIFT_CARD_STORE,
                    )
                )
            }

            ViewEvent.Back -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        GiftCardTransactionsActivity::class.java
                    )
                )
            }
        }
    }

    override fun onUiState(state: GiftCardStoreUiState) {
        // The menu is rebuilt only when one of the two flags changes, so other state updates do
        // not invalidate it.
        if (searchExpanded != state.isSearching || searchVisible != state.shouldShowSearchIcon) {
            searchExpanded = state.isSearching
            searchVisible = state.shouldShowSearchIcon
            activity?.invalidateOptionsMenu()
        }
    }

    override fun scrollToTop() {
        // StoreStateCombiner and ErrorStateMapper put this scrollToTopState into every state they
        // build as shouldShowSectionsAndHeader.
        viewModel.scrollToTopState.value = true
    }

    private fun onRefreshed() {
        // requestSync returns the job's uri; wrapped in a SyncJobId it is the input type that
        // LoadProductsMapper turns into SyncState updates.
        val uri = viewModel.syncStore.get().requestSync()
        viewModel.refreshRequests.onNext(
            SyncJobId(uri)
        )
    }

}
