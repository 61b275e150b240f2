/*
 * Loads the filtered support categories once and maps each one to a clickable list entry. Each
 * entry's click sends OpenCategoryAction carrying that category's id. If the list is empty, the
 * view model logs an error and sends CompletedAction, so the activity skips the picker. It still
 * emits a state, possibly with an empty list, through uiStateLiveData. Instances come from
 * ViewModelCreator.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.providers2.CustomerSupportCategoryListUiState
import app.providers2.RequestCategory
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CategoryListAction.CompletedAction
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CategoryListAction.OpenCategoryAction
import kotlinx.collections.immutable.toImmutableList
import logging.Logger
import app.base.BaseViewModel
import customer.support.CustomerSupportRequestStructureService
import app.imagery.plainText

internal class CustomerSupportCategoryListViewModel(
    private val requestStructureService: CustomerSupportRequestStructureService,
) : BaseViewModel<CategoryListAction, CustomerSupportCategoryListUiState>() {

    /**
     * The liveData builder runs this block when the LiveData first gets an active observer.
     */
    val uiStateLiveData = liveData<CustomerSupportCategoryListUiState> {
        requestStructureService.getCategories(filtered = true)
            .map {
                RequestCategory(
                    title = it.title.plainText(),
                    description = it.description,
                    icon = it.icon,
                    onClick = { sendAction(OpenCategoryAction(it.id)) }
                )
            }
            .toImmutableList()
            .also {
                // An empty structure means there is nothing to choose, so the flow continues
                // straight to completion.
                if (it.isEmpty()) {
                    Logger.e(
                        IllegalStateException("CS Request Structure is empty"),
                        "CustomerSupportCategoryListViewModel: Missing request structure means less detailed cs requests"
                    )
                    sendAction(CompletedAction)
                }
            }
            .also { emit(CustomerSupportCategoryListUiState(categories = it)) }
    }

    override val uiStates: LiveData<CustomerSupportCategoryListUiState> get() = uiStateLiveData

    interface ViewModelCreator {
        fun create(): CustomerSupportCategoryListViewModel
    }

}
