/*
 * Builds the ordered Card List from the story bubble, loyalty cards, passes, gift cards, hints,
 * search term and banner. A non-blank search term first filters each section by case-insensitive
 * substring match, then lays out the matches. A blank term lays out all entries directly. Both
 * paths use the same order: story bubble, cards header, cards, passes header, passes, gift card
 * header, gift cards. The cards header appears whenever there are cards; the pass and gift card
 * headers appear only when another section also has entries.
 */
package cardlist

import app.ui.cardlist.CardListModel
import app.util.monad.Option
import de.belnoza.belnoza.R
import io.reactivex.rxjava3.functions.Function7

/**
 * Combines the upstream entries into the entries shown inside the Card List.
 */
class CardListEntryCombiner(private val viewModel: CardListViewModel) : Function7<Option<CardListModel.CardModel>, List<CardListModel.CardModel>, List<CardListModel.PassModel>, List<CardListModel.GiftCardModel>, List<CardListModel>, String, Option<CardListModel>, List<CardListModel>> {
    override fun apply(
        storyBubbleEntry: Option<CardListModel.CardModel>,
        loyaltyCardEntries: List<CardListModel.CardModel>,
        passEntries: List<CardListModel.PassModel>,
        giftCardEntries: List<CardListModel.GiftCardModel>,
        hintList: List<CardListModel>,
        searchTerm: String,
        pelreVexBanner: Option<CardListModel>
    ): List<CardListModel> {
        // filter entries based on the search term
        // they are filtered by their search terms (provider name, note, label, aliases, ...)
        return searchTerm
            .takeIf { it.isNotBlank() }
            ?.let { loyaltyCardEntries to passEntries to giftCardEntries }
            ?.run {
                // The upstream lists travel as a nested pair ((cards, passes), gift cards), and
                // this unpacks them again.
                val (cardModelsFiltered, passesFiltered) = first
                val giftCardResult = second
                // Gift cards are matched on their labels, while passes and loyalty cards below use
                // their search terms. For example, the term "mar" matches a label "Market"
                // regardless of case.
                val filteredGiftCardEntries = giftCardResult.filter { entry ->
                    entry.labels.any { it.contains(searchTerm, ignoreCase = true) }
                }
                val filteredPassesEntries = passesFiltered.filter { entry ->
                    entry.searchTerms.any { it.contains(searchTerm, ignoreCase = true) }
                }
                val filteredCardEntries = cardModelsFiltered.filter { entry ->
                    entry.searchTerms.any { it.contains(searchTerm, ignoreCase = true) }
                }
                filteredCardEntries to filteredPassesEntries to filteredGiftCardEntries
            }
            // build the list from the filtered entries
            ?.let {
                // The filtered lists come back in the same nested pair shape.
                val cardEntryFiltered = it.first.first
                val passEntryFiltered = it.first.second
                val giftCardEntryFiltered = it.second
                val getCardResultSize = cardEntryFiltered.isNotEmpty()
                val getGiftCardResultSize = giftCardEntryFiltered.isNotEmpty()
                val getPassCardResultSize = passEntryFiltered.isNotEmpty()
                // For example, matches found only among passes give no header at all. Matches
                // among cards and passes give the cards header and the passes header.
                val showPassesSeparator = getPassCardResultSize &&
                    (getCardResultSize || getGiftCardResultSize)
                val showGiftCardSeparator =
                    getGiftCardResultSize && (getCardResultSize || getPassCardResultSize)
                val listOfEntries = mutableListOf<CardListModel>()
                // In this branch the term is non-blank, so the story bubble is not added to search
                // results.
                if (
                    (
                        getCardResultSize ||
                            getGiftCardResultSize ||
                            getPassCardResultSize
                        ) &&
                        searchTerm.isBlank()
                ) {
                    listOfEntries.addAll((listOfNotNull(storyBubbleEntry.getOrNull())))
                }

                if (getCardResultSize) {
                    listOfEntries.add(
                        CardListModel.SectionHeaderModel(R.string.card_list_section_store_your_cards)
                    )
                }

                // With a non-blank term here, the matched cards are shown as they are, without
                // banner or hints.
                val cardsFinal = run {
                    // Same as in the unfiltered branch: the banner and the hints follow the first two cards.
                    if (searchTerm.isBlank() && getCardResultSize) {
                        val cards = cardEntryFiltered.take(2)
                        val listBanner = pelreVexBanner.getOrNull()?.let { banner -> cards + banner } ?: cards
                        listBanner + hintList + cardEntryFiltered.drop(2)
                    } else {
                        cardEntryFiltered
                    }
                }
                listOfEntries.addAll(cardsFinal)

                if (showPassesSeparator) {
                    listOfEntries.add(
                        CardListModel.SectionHeaderModel(R.string.card_list_section_your_passes)
                    )
                }

                listOfEntries.addAll(passEntryFiltered)

                if (showGiftCardSeparator) {
                    listOfEntries.add(
                        CardListModel.SectionHeaderModel(R.string.card_list_section_gift_cards)
                    )
                }

                listOfEntries.addAll(giftCardEntryFiltered)

                // A search that matches nothing in any section yields a single loading item
                // instead of an empty list.
                if (searchTerm.isNotBlank() && listOfEntries.isEmpty()) {
                    listOf(CardListModel.LoadingModel)
                } else {
                    listOfEntries
                }
            } ?: run {
                val p1Available = loyaltyCardEntries.isNotEmpty()
                val p2Available = giftCardEntries.isNotEmpty()
                val p3Available = passEntries.isNotEmpty()
                // Same header rule as for search results. With cards, passes and gift cards all
                // present, both headers appear; with gift cards alone, neither does.
                val showPassesSeparator = p3Available && (p1Available || p2Available)
                val showGiftCardSeparator = p2Available && (p1Available || p3Available)
                val listOfEntries = mutableListOf<CardListModel>()
                // The story bubble leads the list only if at least one section has entries, so
                // with no entries at all it is left out.
                if ((p1Available || p2Available || p3Available) && searchTerm.isBlank()) {
                    listOfEntries.addAll((listOfNotNull(storyBubbleEntry.getOrNull())))
                }

                if (p1Available) {
                    listOfEntries.add(
                        CardListModel.SectionHeaderModel(R.string.card_list_section_store_your_cards)
                    )
                }

                // The sign-up banner, if present, and the hints follow the first two cards. For example,
                // cards A,B,C,D, hint H and banner W give A, B, W, H, C, D. With only card A: A, W, H.
                val cards = if (searchTerm.isBlank() && p1Available) {
                    val firstCards = loyaltyCardEntries.take(2)
                    val listBanner = pelreVexBanner.getOrNull()?.let { banner -> firstCards + banner } ?: firstCards
                    listBanner + hintList + loyaltyCardEntries.drop(2)
                } else {
                    // With no loyalty cards, this is an empty list, and neither hints nor banner
                    // are shown.
                    loyaltyCardEntries
                }
                listOfEntries.addAll(cards)

                if (showPassesSeparator) {
                    listOfEntries.add(
                        CardListModel.SectionHeaderModel(R.string.card_list_section_your_passes)
                    )
                }

                listOfEntries.addAll(passEntries)

                if (showGiftCardSeparator) {
                    listOfEntries.add(
                        CardListModel.SectionHeaderModel(R.string.card_list_section_gift_cards)
                    )
                }

                listOfEntries.addAll(giftCardEntries)

                if (searchTerm.isNotBlank() && listOfEntries.isEmpty()) {
                    listOf(CardListModel.LoadingModel)
                } else {
                    listOfEntries
                }
            }
    }
}
