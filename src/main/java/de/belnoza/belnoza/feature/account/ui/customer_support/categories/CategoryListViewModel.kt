/*
 * Loads support categories, maps each to a RequestCategory whose click sends an
 * OpenSupportRequestCategory action with that category's id, and emits the list once as UI state.
 * An empty list is logged and sends a cancel action, but is still emitted.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.categories

import androidx.lifecycle.liveData
import kotlinx.collections.immutable.toImmutableList
import logging.Logger
import ui.mvi.BaseViewModel
import app.support2.CustomerSupportCategoryService
import app.support.ui.CustomerSupportCategoryListUiState
import app.support.ui.RequestCategory
import text.asPlainText
import kotlin.coroutines.EmptyCoroutineContext

class CategoryListViewModel(
    private val requestStructureService: CustomerSupportCategoryService
) : BaseViewModel<CategoryListAction, CustomerSupportCategoryListUiState>() {

    /**
     * The block starts with the first active observer and is cancelled only after 5 seconds
     * without one, so short observer gaps don't reload.
     */
    val uiState = liveData(context = EmptyCoroutineContext, timeoutInMs = 5_000) {
        val requestStructure = requestStructureService.loadCategories(true).map {
            RequestCategory(it.title.asPlainText(), it.description, it.icon) {
                sendAction(CategoryListAction.OpenSupportRequestCategory(it.id))
            }
        }.toImmutableList()
        if (requestStructure.isEmpty()) {
            Logger.e(
                IllegalStateException("CS Request Structure is empty"),
                "CustomerSupportCategoryListViewModel: Missing request structure means less detailed cs requests"
            )
            // Execution continues, so the empty state below is emitted anyway.
            sendAction(CategoryListAction.CancelledAction)
        }
        emit(
            CustomerSupportCategoryListUiState(
                requestStructure
            )
        )
    }

    override fun getState() = uiState

    interface CategoryListViewModelFactory {
        fun create(): CategoryListViewModel
    }
}
