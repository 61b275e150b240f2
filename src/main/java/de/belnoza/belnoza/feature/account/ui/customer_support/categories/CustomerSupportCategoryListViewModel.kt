package de.belnoza.belnoza.feature.account.ui.customer_support.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.providers2.CategoryListUiState
import app.providers2.RequestCategory
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CategoryListAction.CompletedAction
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CategoryListAction.OpenCategoryAction
import kotlinx.collections.immutable.toImmutableList
import logging.Logger
import app.base.BaseViewModel
import customer.support.CustomerSupportRequestStructureService
import text.plainText

internal class CustomerSupportCategoryListViewModel(
    private val requestStructureService: CustomerSupportRequestStructureService,
) : BaseViewModel<CategoryListAction, CategoryListUiState>() {

    /**
     * The block starts when the LiveData is first observed and emits a single state.
     */
    val uiStateLiveData = liveData<CategoryListUiState> {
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
                // An empty structure skips category choice: the error is logged and
                // CompletedAction moves straight to the next step.
                if (it.isEmpty()) {
                    Logger.e(
                        IllegalStateException("CS Request Structure is empty"),
                        "CustomerSupportCategoryListViewModel: Missing request structure means less detailed cs requests"
                    )
                    sendAction(CompletedAction)
                }
            }
            .also { emit(CategoryListUiState(categories = it)) }
    }

    override fun getUiStates(): LiveData<CategoryListUiState> = uiStateLiveData

    interface ViewModelCreator {
        fun create(): CustomerSupportCategoryListViewModel
    }

}
