/*
 * Turns a failure in the store's state stream into a fallback UI state: the error is logged and an
 * idle, non-searching state with no list entries and no search icon is returned, still carrying
 * the view model's scrollToTopState.
 */
package app.giftcard.ui

/**
 * Maps an error during view state composition to an empty state.
 */
class ErrorStateMapper(
    private val viewModel: GiftCardProductsViewModel
) : io.reactivex.rxjava3.functions.Function<Throwable, GiftCardStoreUiState> {
    override fun apply(throwable: Throwable): GiftCardStoreUiState {
        app.logging.Logger2.e(throwable, "GiftCardProductsViewModel: error during view state composition")
        return GiftCardStoreUiState(
            isLoading = false,
            isSearching = false,
            shouldShowSearchIcon = false,
            listEntries = emptyList(),
            shouldShowSectionsAndHeader = viewModel.scrollToTopState
        )
    }

}
