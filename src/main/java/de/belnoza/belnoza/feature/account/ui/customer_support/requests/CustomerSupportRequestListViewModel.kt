/*
 * Loads one support category and exposes it as a single list UI state. The liveData block runs
 * once it is observed and asks the structure service for the filtered category of categoryId. It
 * then maps each request to a SupportRequestItem whose click sends OpenSupportRequest with that
 * request's id. A missing category, or one with no requests, goes through empty(), which logs an
 * error and sends CloseAction. ViewModelFactory lets the injector supply the service while the
 * caller passes the category id.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.requests

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.base.BaseViewModel
import support.requests.CustomerSupportRequestListUiState
import support.requests.SupportRequestItem
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.toImmutableList
import app.logging.Logger2
import common.monad.Option
import customer.support.CustomerSupportRequestStructureService

class CustomerSupportRequestListViewModel @AssistedInject constructor(
    private val requestStructureService: CustomerSupportRequestStructureService,
    @Assisted private val categoryId: Int,
) : BaseViewModel<CustomerSupportRequestListAction, CustomerSupportRequestListUiState>() {

    override val uiStates: LiveData<CustomerSupportRequestListUiState> = liveData {
        when (val category = requestStructureService.getCategory(categoryId, filtered = true)) {
            is Option.None -> empty()
            is Option.Some -> {
                // Each item's click lambda captures its own request, so a tap on the second item
                // sends OpenSupportRequest with the second request's id.
                val requests =
                    category.value.requests.map { request ->
                        SupportRequestItem(
                            title = request.title,
                            onClick = {
                                sendAction(
                                    CustomerSupportRequestListAction.OpenSupportRequest(request.id)
                                )
                            }
                        )
                    }.toImmutableList()
                if (requests.isEmpty()) empty()
                emit(
                    CustomerSupportRequestListUiState(
                        categoryTitle = category.value.title,
                        categoryDescription = category.value.description,
                        requests = requests
                    )
                )
            }
        }
    }

    @AssistedFactory
    interface ViewModelFactory {
        fun create(categoryId: Int): CustomerSupportRequestListViewModel
    }

    /**
     * Shared failure path for both a missing and an empty category; the activity answers
     * CloseAction by finishing with RESULT_CANCELED.
     */
    private fun empty() {
        Logger2.e(
            IllegalStateException("CS Requests are empty"),
            message = "CustomerSupportRequestListViewModel: Missing requests for category=$categoryId means less detailed cs requests"
        )
        sendAction(CustomerSupportRequestListAction.CloseAction)
    }
}
