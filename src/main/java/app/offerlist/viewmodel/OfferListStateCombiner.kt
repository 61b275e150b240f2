/*
 * Merges the latest sectioned offers, loading state, scheduled hints and coupon chips into one
 * offer list view state. With no offers in any section, the list holds only the empty placeholder.
 * Otherwise the rows follow a fixed order: coupon header and chips, featured offers, one hint, the
 * current offers header, then main and other offers. Hint buttons get OfferActionHandler and
 * OfferDismissHandler, which call back into the view model passed in.
 */
package app.offerlist.viewmodel

import app.hint.HintButton
import app.hint.HintState
import app.hint.toHintStyle
import app.hints.HintPlus
import app.hints.IconResource
import dto.json.RawLottieComposition
import app.offerlist.viewmodel.OfferListViewModel.Section
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintIllustration
import io.reactivex.rxjava3.functions.Function4

class OfferListStateCombiner(

    private val viewModel: OfferListViewModel

) : Function4<
    Map<Section, List<OfferListItem.OfferItem>>,
    LoadingState,
    List<HintPlus>,
    List<OfferListItem.AlreLinChip>,
        OfferListViewState> {

    override fun apply(
        offers: Map<Section, List<OfferListItem.OfferItem>>,
        loadingState: LoadingState,
        hints: List<HintPlus>,
        cardLinkedCoupons: List<OfferListItem.AlreLinChip>
    ): OfferListViewState {

        // A missing section counts as empty, so the map need not hold all three keys.
        val featuredOffers = offers[Section.FEATURED_OFFERS] ?: emptyList()
        val mainOffers = offers[Section.MAIN_OFFERS] ?: emptyList()
        val otherOffers = offers[Section.OTHER_OFFERS] ?: emptyList()

        // Chips and hints alone don't prevent the placeholder; they are dropped when all three
        // offer sections are empty.
        val items = if (featuredOffers.isEmpty() && mainOffers.isEmpty() && otherOffers.isEmpty()) {
            listOf(OfferListItem.EmptyList)
        } else {

            val result: MutableList<OfferListItem> = mutableListOf()

            val hintItem = if (hints.isNotEmpty()) {
                val list: MutableList<OfferListItem.Hint> = mutableListOf()
                // Every hint is converted, although only the first becomes a row. The map is used
                // only to fill list through add, and its result is discarded.
                hints.map { hintWithInteraction ->
                    val hint = hintWithInteraction.hint
                    val hintStyle = hint.icon.toHintStyle()

                    hint.wrappedContent.let { hintContent ->
                        val title = hintContent.title
                        val body = hintContent.message
                        val positiveText = hintContent.positiveButtonTitle
                        val negativeText = hintContent.dismissButtonTitle

                        list.add(
                            OfferListItem.Hint(
                                hint.hintId,
                                HintState(
                                    hintStyle = hintStyle,
                                    body = body,
                                    title = title,
                                    illustration = when (val illustration = hintContent.illustration) {
                                        is IconResource.LottieAnimation -> HintIllustration.LottieAnimation(
                                            RawLottieComposition(illustration.lottieData)
                                        )

                                        is IconResource.LottieResource -> HintIllustration.LottieResource(
                                            illustration
                                        )

                                        // A hint without an illustration shows none.
                                        null -> null
                                    },
                                    positiveAction = positiveText?.let {
                                        // Each button exists only when its title is non-null. The
                                        // positive button runs the hint's action; the negative
                                        // button hides the hint.
                                        HintButton(
                                            it,
                                            onClickAction = OfferActionHandler(
                                                viewModel,
                                                hint,
                                                hintWithInteraction
                                            )
                                        )
                                    },
                                    negativeAction = negativeText?.let {
                                        HintButton(
                                            it,
                                            onClickAction = OfferDismissHandler(
                                                viewModel,
                                                hintWithInteraction
                                            )
                                        )
                                    },
                                )
                            )
                        )
                    }
                }
                // Only the first hint is shown. For example, three scheduled hints give a single
                // Hint row for the first one.
                list.firstOrNull()
            } else null

            // The coupon header appears only when there is at least one chip.
            if (cardLinkedCoupons.isNotEmpty()) {
                result += OfferListItem.SectionHeader(R.string.card_linked_coupon_offer_header)
            }
            result += cardLinkedCoupons
            result += featuredOffers
            // The hint sits between the featured offers and the current offers header.
            hintItem?.let { h -> result += h }
            // Featured offers alone get no header. For example, 1 chip, 2 featured, 1 hint, 0 main
            // and 3 other give 9 rows: coupon header, chip, 2 featured, hint, current header and 3
            // other.
            if (mainOffers.isNotEmpty() || otherOffers.isNotEmpty()) {
                result += OfferListItem.SectionHeader(R.string.offer_list_header_current_offers)
            }
            result += mainOffers
            result += otherOffers

            // toList makes a new list, so later changes to result don't reach the state.
            result.toList()
        }

        // Only REFRESHING shows the spinner; every other loading state hides it.
        return OfferListViewState(
            showLoading = loadingState == LoadingState.REFRESHING,
            listEntries = items
        )
    }
}
