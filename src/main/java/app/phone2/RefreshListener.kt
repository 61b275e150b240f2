package app.phone2

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.offerlist.viewmodel.OfferListViewModel

/**
 * Pull-to-refresh on the offer list asks the view model to refresh.
 */
class RefreshListener(private val viewModel: OfferListViewModel) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        viewModel.refresh()
    }
}
