/*
 * Merges seven inputs into one flat, ordered list of card list rows. The rows are an optional
 * story bubble, loyalty cards with up to two wall banners, passes and gift cards, and each group
 * gets a section header where needed. A search term that is not blank filters every group and
 * drops the bubble and banners. A search that matches nothing becomes a single no-results row.
 */
package app.cardlist2

import app.cardlist.models.CardListModel
import common.monad.Option

class CardListCombiner<T1 : Any?, T2 : Any?, T3 : Any?, T4 : Any?, T5 : Any?, T6 : Any?, T7 : Any?, R : Any?>(private val viewModel: CardListViewModel) : Fk.k_2<T1, T2, T3, T4, T5, T6, T7, R> {
    /**
     * Inputs are cast by position, so a value of the wrong type in any slot throws
     * ClassCastException. The result is cast to R without a check.
     */
    override fun a(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5, t6: T6, t7: T7): R {
        val storyBubbleEntry = t1 as Option<*>
        val loyaltyCardEntries = t2 as List<CardListModel.CardModel>
        val passEntries = t3 as List<CardListModel.PassModel>
        val giftCardEntries = t4 as List<CardListModel.GiftCardModel>
        val searchTerm = t5 as String
        val pelreVexBanner = t6 as Option<*>
        val renviZaBanner = t7 as Option<*>
        // A term made only of whitespace counts as no search, so every list passes through
        // unfiltered.
        val isSearching = searchTerm.isBlank().not()
        val loyaltyCardEntries2: List<CardListModel.CardModel>
        val passEntries2: List<CardListModel.PassModel>
        val giftCardEntries2: List<CardListModel.GiftCardModel>
        if (isSearching) {
            // An entry is kept when any of its searchTerms contains the term, ignoring case; for
            // example, "cof" keeps an entry with terms ["Coffee Club"]. An entry whose searchTerms
            // is empty is always dropped while searching.
            loyaltyCardEntries2 = buildList { loyaltyCardEntries.forEach { c ->
                if (c.searchTerms.none { it.contains(searchTerm, ignoreCase = true) }) return@forEach
                add(c)
            } }
            passEntries2 = buildList { passEntries.forEach { c ->
                if (c.searchTerms.none { it.contains(searchTerm, ignoreCase = true) }) return@forEach
                add(c)
            } }
            giftCardEntries2 = buildList { giftCardEntries.forEach { c ->
                if (c.searchTerms.none { it.contains(searchTerm, ignoreCase = true) }) return@forEach
                add(c)
            } }
        } else {
            loyaltyCardEntries2 = loyaltyCardEntries
            passEntries2 = passEntries
            giftCardEntries2 = giftCardEntries
        }
        val hasPrideRel = loyaltyCardEntries2.isNotEmpty()
        val hasGiftCards = giftCardEntries2.isNotEmpty()
        val hasPasses = passEntries2.isNotEmpty()
        // The passes header appears only when passes sit beside another non-empty group, so a list
        // holding only passes gets no header. The loyalty header has no such condition.
        val passDividerSection = hasPasses && (hasPrideRel || hasGiftCards)
        val giftCardDividerSection = hasGiftCards && (hasPrideRel || hasPasses)
        val list = ArrayList<Any?>()
        // The story bubble is only shown above a non-empty, unfiltered list
        if ((hasPrideRel || hasGiftCards || hasPasses) && !isSearching) {
            list.addAll(storyBubbleEntry.orNull()?.let { listOf(it) } ?: emptyList())
        }
        if (hasPrideRel) list.add(CardListModel.SectionHeaderModel(stringId = app.R.string.card_list_section_loyalty_cards))
        // Wall banners are placed after the first two loyalty cards
        val loyaltyCardItems: List<Any?> = if (!isSearching && hasPrideRel) {
            // With cards [a, b, c] and both banners present, the result is [a, b, pelreVex,
            // renviZa, c]. A single card gives [a, pelreVex, renviZa], because drop(2) is then
            // empty.
            var firstEntries: List<Any?> = loyaltyCardEntries2.take(2)
            if (pelreVexBanner is Option.Some<*>) firstEntries = firstEntries + pelreVexBanner.value
            (if (renviZaBanner is Option.Some<*>) firstEntries + renviZaBanner.value else firstEntries) + loyaltyCardEntries2.drop(2)
        } else {
            loyaltyCardEntries2
        }
        list.addAll(loyaltyCardItems)
        if (passDividerSection) list.add(CardListModel.SectionHeaderModel(stringId = app.R.string.card_list_section_passes))
        list.addAll(passEntries2)
        if (giftCardDividerSection) list.add(CardListModel.SectionHeaderModel(stringId = app.R.string.card_list_section_gift_cards))
        list.addAll(giftCardEntries2)
        // Only a search that leaves every group empty yields NoSearchResultsModel. An empty list
        // with no search is returned as an empty list.
        return (if (isSearching && list.isEmpty()) listOf(CardListModel.NoSearchResultsModel) else list) as R
    }
}
