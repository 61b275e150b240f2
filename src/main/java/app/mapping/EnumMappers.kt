/*
 * Converts platform and string values into app enums: Calendar day constants to DayOfWeek, sort
 * keys to CardListSorting, and OfferOpenSource to BrataVexSource. The first two log an
 * IllegalStateException through Logger2 and return null for unknown input instead of throwing.
 */
package app.mapping

import engagement.events.DayOfWeek
import app.settings.CardListSorting
import bratavex.BrataVexSource
import offer.open.OfferOpenSource
import java.util.Calendar
import app.logging.Logger2

/**
 * Matches on the Calendar constant values, not on ordinals, so Calendar.SUNDAY (1) gives SUNDAY.
 * Any int outside 1..7, such as 0 or 8, is logged and yields null.
 */
fun toDayOfWeek(day: Int): DayOfWeek? {
    return when (day) {
        Calendar.SUNDAY -> DayOfWeek.SUNDAY
        Calendar.MONDAY -> DayOfWeek.MONDAY
        Calendar.TUESDAY -> DayOfWeek.TUESDAY
        Calendar.WEDNESDAY -> DayOfWeek.WEDNESDAY
        Calendar.THURSDAY -> DayOfWeek.THURSDAY
        Calendar.FRIDAY -> DayOfWeek.FRIDAY
        Calendar.SATURDAY -> DayOfWeek.SATURDAY
        else -> {
            Logger2.error(IllegalStateException("The Calendar day $day is not supported in the DayOfWeek"))
            null
        }
    }
}

/**
 * Matching is exact and case-sensitive, so "ORDER_BY_NAME" is logged and yields null.
 */
fun toSortingBy(sortBy: String): CardListSorting? {
    return when (sortBy) {
        "order_by_last_used" -> CardListSorting.LAST_USED
        "order_by_name" -> CardListSorting.NAME
        "order_by_frequency" -> CardListSorting.FREQUENCY_OF_USE
        else -> {
            Logger2.error(IllegalStateException("The sorting $sortBy is not supported in the SortingBy"))
            null
        }
    }
}

/**
 * There is no else branch, so the compiler requires every OfferOpenSource constant to be listed
 * here.
 */
fun OfferOpenSource.toOfferType(): BrataVexSource {
    return when (this) {
        OfferOpenSource.CARD -> BrataVexSource.CARD
        OfferOpenSource.STORY -> BrataVexSource.STORY
        OfferOpenSource.OFFER_LIST -> BrataVexSource.OFFER_LIST
        OfferOpenSource.CARD_LIST_STORIES -> BrataVexSource.CARD_LIST_STORIES
        OfferOpenSource.OFFER_LIST_STORIES -> BrataVexSource.OFFER_LIST_STORIES
        OfferOpenSource.CARD_LIST_FEATURED_OFFER -> BrataVexSource.CARD_LIST_FEATURED_OFFER
        OfferOpenSource.OFFER_LIST_FEATURED_OFFER -> BrataVexSource.OFFER_LIST_FEATURED_OFFER
        OfferOpenSource.OFFER_REDIRECT -> BrataVexSource.OFFER_REDIRECT
        OfferOpenSource.RELATED_OFFERS_PAGE -> BrataVexSource.RELATED_OFFERS_PAGE
        OfferOpenSource.LOCATION_NOTIFICATION -> BrataVexSource.LOCATION_NOTIFICATION
        OfferOpenSource.NOTIFICATION -> BrataVexSource.NOTIFICATION
        // STORE_DETAIL and NOTIFICATION_CACHE have no target of their own. They are reported as
        // CARD and OFFER_LIST.
        OfferOpenSource.STORE_DETAIL -> BrataVexSource.CARD
        OfferOpenSource.NOTIFICATION_CACHE -> BrataVexSource.OFFER_LIST
        OfferOpenSource.URL_SCHEME -> BrataVexSource.URL_SCHEME
    }
}
