/*
 * Builds the gift card store's UI state from synced products, the refresh SyncState, an optional
 * search term, a search flag and pending hints. Three cases are checked in order: no products
 * gives a single placeholder, a present search term gives one flat list of matching products, and
 * otherwise products are grouped into placement sections followed by at most one hint. Product
 * rows come from viewModel.createProductItem, and hint buttons call back into the view model.
 */
package app.giftcard.ui

import app.giftcard.ui.GiftCardProductsViewModel.ListEntry
import app.giftcard.ui.GiftCardProductsViewModel.Section
import app.giftcard.ui.GiftCardProductsViewModel.ViewMode
import app.hint.HintButton
import app.hint.HintState
import app.hint.toHintStyle
import app.hints.HintPlus
import app.hints.IconResource
import app.sync6.SyncedData
import app.util.monad.Option
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintIllustration
import app.localization.pickLocalized
import app.model.GiftCardProduct
import app.model.GiftCardProductSpecialPlacement
import dto.json.RawLottieComposition

class StoreStateCombiner(private val viewModel: GiftCardProductsViewModel) :
    io.reactivex.rxjava3.functions.Function6<List<SyncedData<GiftCardProduct>>, SyncState, Option<String?>, Boolean, List<HintPlus>, Boolean, GiftCardStoreUiState> {

    override fun apply(
        products: List<SyncedData<GiftCardProduct>>,
        refreshState: SyncState,
        searchOption: Option<String?>,
        isSearching: Boolean,
        hints: List<HintPlus>,
        shouldShowSearchIcon: Boolean,
    ): GiftCardStoreUiState {
        // An option that holds null is treated the same as an absent term.
        val search = searchOption.getOrNull()
        val scrollToTopState = viewModel.scrollToTopState

        return when {
            // Empty products win over search: the placeholder is shown and the search icon hidden
            // even while a term is set. In this and both other branches only a REFRESHING sync
            // turns on isLoading, so ERROR shows as not loading.
            products.isEmpty() -> GiftCardStoreUiState(
                isLoading = refreshState == SyncState.REFRESHING,
                isSearching = false,
                shouldShowSearchIcon = false,
                listEntries = listOf(ListEntry.Placeholder),
                shouldShowSectionsAndHeader = scrollToTopState
            )

            // Any non-null term enters search mode; an empty term matches every product, since
            // every string contains the empty string.
            search != null -> {
                // Search mode: a flat list of the products whose name or slogan contains the term.
                val filtered = products.filter { syncedProduct ->
                    val prod = syncedProduct.data
                    // A missing name or slogan compares as an empty string, and the slogan is
                    // localized with pickLocalized before matching, both case-insensitively.
                    prod.productName.orEmpty().contains(search, ignoreCase = true) ||
                    prod.advertisementSloganRegistered?.let { pickLocalized(it) }.orEmpty().contains(search, ignoreCase = true)
                }
                // Results always use LIST mode and Section.OTHER; the incoming isSearching flag is
                // passed through, while the state below reports isSearching true because a term is
                // present.
                val items = filtered.map { syncedProduct ->
                    viewModel.createProductItem(ViewMode.LIST, Section.OTHER, syncedProduct, isSearching)
                }
                GiftCardStoreUiState(
                    isLoading = refreshState == SyncState.REFRESHING,
                    isSearching = true,
                    shouldShowSearchIcon = true,
                    listEntries = listOf(ListEntry.SearchResults(items)),
                    shouldShowSectionsAndHeader = scrollToTopState,
                )
            }

            else -> {
                // Each product joins one section per distinct placement, or OTHER when it has
                // none, and section order comes from ProductSortComparator. Example: A with
                // TopGiftCards, Recommended and two Custom placements maps to TOP_GIFT_CARDS,
                // RECOMMENDED, OTHER after distinct; B with no placements maps to OTHER; grouping
                // gives TOP_GIFT_CARDS [A], RECOMMENDED [A], OTHER [A, B], so A appears three
                // times but once per section.
                val sections = products.flatMap { product ->
                    product.data.specialPlacements.orEmpty().map { placement ->
                        when (placement) {
                            is GiftCardProductSpecialPlacement.TopGiftCardsPlacement -> Section.TOP_GIFT_CARDS
                            is GiftCardProductSpecialPlacement.RecommendedPlacement -> Section.RECOMMENDED
                            is GiftCardProductSpecialPlacement.PopularNowPlacement -> Section.POPULAR_NOW
                            is GiftCardProductSpecialPlacement.OnlineShoppingPlacement -> Section.ONLINE_SHOPPING
                            is GiftCardProductSpecialPlacement.OnlineServicesPlacement -> Section.ONLINE_SERVICES
                            is GiftCardProductSpecialPlacement.CustomPlacement -> Section.OTHER
                        }
                    }.ifEmpty { listOf(Section.OTHER) }.distinct().map { section ->
                        section to product
                    }
                }.groupBy(
                    keySelector = { it.first },
                    valueTransform = { it.second }
                ).toList().sortedWith(ProductSortComparator()).map { (section, products) ->
                    val viewMode = when (section) {
                        // TOP_GIFT_CARDS, POPULAR_NOW and ONLINE_SERVICES render as cards; the
                        // other three sections render as list rows.
                        Section.TOP_GIFT_CARDS -> ViewMode.CARD
                        Section.RECOMMENDED -> ViewMode.LIST
                        Section.POPULAR_NOW -> ViewMode.CARD
                        Section.ONLINE_SHOPPING -> ViewMode.LIST
                        Section.ONLINE_SERVICES -> ViewMode.CARD
                        Section.OTHER -> ViewMode.LIST
                    }
                    val title = when (section) {
                        Section.TOP_GIFT_CARDS -> R.string.gift_card_store_section_top_gift_cards
                        Section.RECOMMENDED -> R.string.gift_card_store_section_recommended
                        Section.POPULAR_NOW -> R.string.gift_card_store_section_popular_now
                        Section.ONLINE_SHOPPING -> R.string.gift_card_store_section_online_shopping
                        Section.OTHER -> R.string.gift_card_store_section_other
                        Section.ONLINE_SERVICES -> R.string.gift_card_store_section_online_services
                    }
                    ListEntry.Section(
                        title = ListEntry.SectionHeader(title),
                        products = products.map { product ->
                            viewModel.createProductItem(viewMode, section, product, isSearching)
                        }
                    )
                }
                // Only the first hint becomes an entry; an empty hint list adds nothing.
                val hintEntries = hints
                    .take(1)
                    .map { hintWithInteraction ->
                        val hint = hintWithInteraction.hint
                        val hintContent = hint.wrappedContent
                        // Each button exists only when its title is non-null; the positive one
                        // runs ActionLambda and the dismiss one reports the hint to
                        // viewModel.onHintDismissed.
                        val positiveButton = hintContent.positiveButtonTitle?.let { posButtonText ->
                            HintButton(posButtonText, ActionLambda(viewModel, hint, hintWithInteraction))
                        }
                        val negativeButton = hintContent.dismissButtonTitle?.let { negButtonText ->
                            HintButton(negButtonText) { viewModel.onHintDismissed(hintWithInteraction) }
                        }
                        ListEntry.Hint(
                            HintState(
                                hintStyle = hint.icon.toHintStyle(),
                                body = hintContent.message,
                                title = hintContent.title,
                                illustration = when (val illustration = hintContent.illustration) {
                                    // A Lottie resource is wrapped as it is, whereas raw animation
                                    // data is first wrapped in a RawLottieComposition.
                                    null -> null
                                    is IconResource.LottieResource -> HintIllustration.LottieResource(illustration)
                                    is IconResource.LottieAnimation -> HintIllustration.LottieAnimation(
                                        RawLottieComposition(illustration.lottieData)
                                    )
                                },
                                positiveAction = positiveButton,
                                negativeAction = negativeButton,
                            )
                        )
                    }

                // The search icon shows here and in search mode, that is whenever at least one
                // product exists.
                GiftCardStoreUiState(
                    isLoading = refreshState == SyncState.REFRESHING,
                    isSearching = false,
                    shouldShowSearchIcon = true,
                    // the hint follows the sections
                    listEntries = sections + hintEntries,
                    shouldShowSectionsAndHeader = scrollToTopState,
                )
            }
        }
    }

}
